/*
 * Asks the user to answer three security questions. onCreate starts a profile poller and fetches
 * the question groups; the response fills one question pager per group and records each question's
 * server id in questionIds. On submit, the three answers are validated, keyed by the id of the
 * question each pager shows, and sent; on success the form gives way to a progress view. The
 * poller's onUpdate restarts the app once the account reports the questions as verified, and
 * signing out ends the session.
 */
package com.nortafen.kevo.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nortafen.kevo.R;
import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.databinding.ActivitySecurityQuestionBinding;
import com.nortafen.kevo.network.Session;
import com.nortafen.kevo.util.ProfilePoller;
import com.nortafen.kevo.view.TextPagerView;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.support.logging.Unilog;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityQuestionsActivity extends BaseActivity implements ProfilePoller.UpdateHandler {

	private ProfilePoller mProfilePoller = new ProfilePoller(this);
	@Inject Session session;

	/**
	 * One array of server question ids per pager, in the same order as that pager's items; each
	 * row stays null until a successful fetch fills it.
	 */
	private int[][] questionIds = new int[3][];

	private ActivitySecurityQuestionBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);

		binding = ActivitySecurityQuestionBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Add a title to the page
		Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.security_questions_activity_title);

		mProfilePoller.initialize(this);
		// The result arrives in onFetchAnswersResult, which fills the pagers and questionIds.
		RUniKey.NetworkRequestManager.INSTANCE.fetchSecurityQuestionsAnswers(this::onFetchAnswersResult);

		binding.signout.setOnClickListener(this::onSignOut);
		binding.submitButton.setOnClickListener(this::onSubmit);
	}

	@Override
	protected void onResume() {
		mProfilePoller.initialize(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Polling runs only while the activity is resumed: onPause shuts it down and onResume
		// starts it again.
		mProfilePoller.shutdown(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void onSignOut(View v) {
		session.end(0);
		this.finish();
	}

	void onSubmit(View view) {
		final HashMap<Integer, String> answers = new HashMap<>();

		if (!answersAreValid(answers)) {
			return;
		}

		try {
			// The button is disabled before sending to prevent repeat submits; it is enabled again
			// if building the request throws or the server reports failure.
			binding.submitButton.setEnabled(false);
			sendAnswersToServer(answers);
		} catch (JSONException e) {
			binding.submitButton.setEnabled(true);
			Unilog.wtf(e, "something crazy happened! ");
		}
	}

	@Override
	public void onUpdate(Account account) {
		// Called by the poller with each refreshed account; once verification is reported, the
		// whole app restarts and this screen finishes.
		if (RUniKey.AccountManager.INSTANCE.securityQuestionsVerified(account)) {
			Application.restart(this);
			finish();
		}
	}

	private void sendAnswersToServer(HashMap<Integer, String> answers) throws JSONException {
		RUniKey.NetworkRequestManager.INSTANCE.sendSecurityQuestionsAnswers(answers,
				this::onSendAnswersResult);
	}

	private Unit onSendAnswersResult(Boolean success) {
		// On success the form is hidden behind a progress view while the poller waits for the
		// account to show the questions as verified.
		if (success) {
			binding.progress.setVisibility(View.VISIBLE);
			binding.questionForm.setVisibility(View.GONE);
		} else {
			binding.submitButton.setEnabled(true);
		}
		// The callback's Kotlin return type is Unit; null is returned from Java as its value.
		return null;
	}

	private TextPagerView[] getQuestionViews() {
		return new TextPagerView[]{
				binding.question1pager,
				binding.question2pager,
				binding.question3pager
		};
	}

	private EditText[] getAnswerViews() {
		return new EditText[]{
				binding.answer1,
				binding.answer2,
				binding.answer3
		};
	}

	private Unit onFetchAnswersResult(Boolean success, JSONObject response) {
		if (success) {
			try {
				TextPagerView[] questionViews = getQuestionViews();
				JSONArray questionGroups = response.getJSONArray("questionGroups");
				// Iterates once per pager, not once per group: fewer than three groups makes
				// getJSONObject throw JSONException, which is logged and skips the lines that show
				// the form.
				for (int i = 0; i < questionViews.length; i++) {
					JSONArray options = questionGroups.getJSONObject(i).getJSONArray("questions");
					// Example: a group whose questions have ids 11 and 42 gives questionIds[i] =
					// {11, 42}, with pager items in the same order, so pager position 1 later maps
					// to id 42.
					questionIds[i] = new int[options.length()];
					List<String> items = new ArrayList<>();

					for (int j = 0; j < options.length(); j++) {
						JSONObject jsonQuestion = options.getJSONObject(j);
						items.add(jsonQuestion.getString("question"));
						questionIds[i][j] = jsonQuestion.getInt("id");
					}

					// Each adapter captures only its own group's items list, so each pager reads
					// only that group's questions.
					TextPagerView.TextPagerViewAdapter adapter = new TextPagerView.TextPagerViewAdapter() {
						@Override
						public String getItem(int position) {
							return items.get(position);
						}

						@Override
						public int getItemCount() {
							return items.size();
						}
					};

					questionViews[i].setAdapter(adapter);
				}

				binding.questionForm.setVisibility(View.VISIBLE);
				binding.progress.setVisibility(View.GONE);
			} catch (JSONException e) {
				Unilog.wtf(e, "Failed to parse question options from server!");
			}
		} else {
			// A failed fetch only re-enables submit; the pagers are left without adapters and
			// questionIds stays unfilled.
			binding.submitButton.setEnabled(true);

		}
		return null;
	}

	/**
	 * Fills the map while checking. The first answer shorter than three characters after trimming
	 * gets the error message and focus, and the method returns false without checking the later
	 * answers. Example: "  ab " trims to "ab" and is rejected.
	 */
	private boolean answersAreValid(HashMap<Integer, String> answers) {
		TextPagerView[] questionViews = getQuestionViews();
		EditText[] answerViews = getAnswerViews();

		for (int i = 0; i < questionViews.length; i++) {
			String answer = answerViews[i].getText().toString().trim();
			if (TextUtils.isEmpty(answer) || answer.length() < 3) {
				answerViews[i].setError("Your answer must be at least three characters long.");
				answerViews[i].requestFocus();
				return false;
			}

			// Keys each answer by the server id of the question its pager currently shows, which
			// needs questionIds filled by a successful fetch; if two pagers show the same id, only
			// one entry remains.
			answers.put(questionIds[i][questionViews[i].getCurrentItemPosition()], answer);
		}

		return true;
	}
}
