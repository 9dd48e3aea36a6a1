/*
 * Activity that hosts the send-eKey pager. In onCreate it reads the lock id from the intent, looks
 * up the lock, and creates a presenter from the lock's name and available key count. The presenter
 * then either shows the limit dialog or calls init, which builds the page list and the pager.
 * Pages report success back here, and the presenter decides whether to insert the scheduled page,
 * move to the next page, or finish. The adapter reads the pages from the same fragments list.
 */
package com.nortafen.kevo.sendekey;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.BaseActivity;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.sendekey.emailform.EmailFormFragment;
import com.nortafen.kevo.sendekey.reviewekey.ReviewEkeyFragment;
import com.nortafen.kevo.sendekey.scheduledekey.SetScheduledEkeyFragment;
import com.nortafen.kevo.sendekey.selectekeytype.SelectEkeyTypeFragment;
import com.nortafen.kevo.views.FragmentListPager;
import com.nortafen.sdk.residential.legacy.model.Ekey;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.Lazy;
import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

public class SendEkeyActivity extends BaseActivity
    implements
    SendEkeyFragmentPagerAdapter.FragmentProvider,
    ResultFragment.ResultHandler,
    AbstractSendEkeyFragment.EkeyProvider,
    SendEKeyPresenter.SendEKeyView {

    private ViewPager viewPager;
    private SendEkeyFragmentPagerAdapter adapter;
    private ArrayList<ResultFragment> fragments;
    private Ekey ekey;
    private SendEKeyPresenter presenter;

    /**
     * Injected as a Lazy, so the LockManager is only resolved at the first get() in onCreate.
     */
    @Inject Lazy<LockManager> lazyLockManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that lazyLockManager is set before anything
        // reads it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_ekey);

        final Bundle extras = getIntent().getExtras();
        // A missing lock id extra makes this throw a NullPointerException, and so do missing
        // extras.
        final UUID lockId = (UUID) Objects.requireNonNull(extras.getSerializable("com.nortafen.kevo.LOCK_ID_KEY"));
        final LockInterface lock = lazyLockManager.get().getLock(lockId);

        presenter = new SendEKeyPresenterImpl(lockId, lock.getName(), lock.getAvailableKeyCount());
        presenter.onAttach(this);
    }

    /**
     * The order matters: the scheduled page is inserted at index 2, which places it between the
     * type selection page and the review page.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        EmailFormFragment emailFormFragment = new EmailFormFragment();
        emailFormFragment.setResultHandler(this);
        SelectEkeyTypeFragment selectEkeyTypeFragment = new SelectEkeyTypeFragment();
        selectEkeyTypeFragment.setResultHandler(this);
        ReviewEkeyFragment reviewEkeyFragment = new ReviewEkeyFragment();
        reviewEkeyFragment.setResultHandler(this);

        fragments.add(emailFormFragment);
        fragments.add(selectEkeyTypeFragment);
        fragments.add(reviewEkeyFragment);
    }

    /**
     * requireNonNull throws if the theme provides no action bar.
     */
    private void bindUi() {
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.pager);
        // The adapter reads the fragments list through this activity, so initFragments must run
        // first.
        adapter = new SendEkeyFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
    }

    @Override public void addScheduledKeyFragment(){
        ResultFragment fragment = new SetScheduledEkeyFragment();
        fragment.setResultHandler(this);
        // notifyDataSetChanged, together with the adapter returning POSITION_NONE, makes the pager
        // rebuild its pages so the new one appears at index 2.
        fragments.add(2, fragment);
        adapter.notifyDataSetChanged();
    }

    @Override public void handleFailure() { }

    /**
     * The result bundle and the pager argument are ignored. getNumFragments() is evaluated before
     * the presenter can insert the scheduled page.
     */
    @Override public void handleSuccess(Bundle result, FragmentListPager fragmentListPager) {
        presenter.handleSuccess(ekey.getPermissionType(), getNumFragments());
    }

    @Override
    public int getNumFragments() {
        return fragments.size();
    }

    @Override
    public ResultFragment getFragment(int i) {
        return fragments.get(i);
    }

    @Override
    public Ekey getEkeyParcelable() {
        return ekey;
    }

    /**
     * The dialog cannot be dismissed without pressing OK, and OK finishes the activity. The pager
     * is never built on this path.
     */
    @Override
    public void showEKeyLimitDialog(){
        new AlertDialog.Builder(this)
            .setTitle(R.string.ekey_limit_reached_title)
            .setMessage(R.string.ekey_limit_reached_msg)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
            .setCancelable(false)
            .create()
            .show();
    }

    /**
     * The eKey is stored before any pages exist, so every page can read it through
     * getEkeyParcelable.
     */
    @Override
    public void init(Ekey ekey) {
        this.ekey = ekey;
        initFragments();
        bindUi();
    }

    @Override
    public void setPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }
}
