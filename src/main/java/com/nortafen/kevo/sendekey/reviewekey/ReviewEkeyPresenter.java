/*
 * Presenter for the eKey review screen. attach subscribes to the Ekey's observable to rebuild the
 * detail text on each change. It also subscribes to the result provider's string stream, which
 * ends the waiting state and picks a success, already-sent or failure dialog. detach clears the
 * view and disposes both subscriptions, so it needs an earlier attach. sendEkeyRequest starts the
 * send through RUniKey and puts the view into its waiting state.
 */
package com.nortafen.kevo.sendekey.reviewekey;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.nortafen.kevo.R;
import com.nortafen.kevo.util.TimeLimitedUtil;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.legacy.model.Ekey;
import com.nortafen.sdk.support.util.Assert;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ReviewEkeyPresenter {
  private View view;
  private SendEkeyResultProvider sendEkeyResultProvider;

  private Disposable ekeySubscription;
  private Disposable sendEkeyResultDisposable;

  ReviewEkeyPresenter(SendEkeyResultProvider sendEkeyResultProvider) {
    this.sendEkeyResultProvider = sendEkeyResultProvider;
  }

  void attach(final View view, Ekey ekey) {
    this.view = view;

    // Subscribe to ekey model changes and update details text accordingly
    ekeySubscription = ekey.getObservable().subscribe(new Consumer<Ekey>() {
      @Override public void accept(Ekey ekey) throws Exception {
        // Resources come from the view's Context, which the fragment supplies through its
        // inherited getContext.
        Resources resources = view.getContext().getResources();
        String detailString = getDetailString(resources, ekey);
        view.updateDetailText(detailString);
      }
    });

    sendEkeyResultDisposable = sendEkeyResultProvider.getSendEkeyResultObservable().subscribe(new Consumer<String>() {
      @Override public void accept(String ekeyResult) throws Exception {
        // Every result first undoes the waiting state set by sendEkeyRequest, and only then picks
        // a dialog.
        view.hideProgressDialog();
        view.setSendEKeyButtonEnabled(true);
        // Results are matched by exact string, and any other value reaches Assert.never().
        switch (ekeyResult) {
          case "success":
            // Defer to the view to show the success dialog
            view.showSuccessDialog();
            break;
          case "already sent":
            view.showAlreadySentFailureDialog();
            break;
          case "failure":
            view.showGenericFailureDialog();
            break;
          default:
            // Should never happen
            Assert.never();
        }
      }
    });
  }

  void detach() {
    view = null;
    // The consumers hold the view passed to attach rather than the field, so disposing them is
    // what stops calls to that view after detach.
    ekeySubscription.dispose();
    sendEkeyResultDisposable.dispose();
  }

  void sendEkeyRequest(Ekey ekey) {
    // The button is disabled and the progress dialog shown after this call. They are reset only in
    // the result consumer set up in attach.
    RUniKey.INSTANCE.sendEKey(ekey);
    view.setSendEKeyButtonEnabled(false);
    view.showProgressDialog();
  }

  // Helper method to generate the detail string from an ekey object
  String getDetailString(Resources resources, Ekey ekey) {
    // Stays empty when the Ekey is null, has no permission type, or has a type not matched below.
    String detailString = "";

    if (ekey != null && !TextUtils.isEmpty(ekey.getPermissionType())) {
      String email = ekey.getEmail();
      String lockName = ekey.getLockName();

      String permissionType = ekey.getPermissionType();
      switch (permissionType) {
        case "Admin":
          detailString = resources.getString(R.string.send_admin_ekey, email, lockName);
          break;
        case "TimeLimited":
          // TimeLimited keys are described from their start and end: the available days, plus a
          // time range unless the bundle counts as all day.
          Bundle dateTimeData = TimeLimitedUtil.getScheduledDataBundle(ekey.getStart(), ekey.getEnd());
          String daysDetail = TimeLimitedUtil.getDayOfWeekDetail(
                  dateTimeData.getString("com.nortafen.kevo.avaliabledays"));
          if (TimeLimitedUtil.isAllDay(dateTimeData)) {
            detailString = resources.getString(R.string.send_all_day_scheduled_ekey, email, lockName, daysDetail);
          } else {

            detailString =
                    resources.getString(R.string.send_time_limited_scheduled_ekey, email, lockName, daysDetail, TimeLimitedUtil.getScheduleTimeRange(dateTimeData));
          }
          break;
        case "Guest":
          detailString = resources.getString(R.string.send_anytime_ekey, email, lockName);
          break;
        case "Free":
          // Free keys show the current time. The formatter uses the default time zone, so this
          // instant is printed in device-local time.
          Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
          detailString = resources.getString(R.string.send_guest_ekey, email, lockName, getTimeString(currentDate));
          break;
        default:
      }
    }

    return detailString;
  }

  String getTimeString(Calendar calendar) {
    // Locale.US keeps the AM/PM marker in English. For example, an instant at 14:05 in the
    // formatter's zone prints as 2:05 PM.
    SimpleDateFormat dateFormatter = new SimpleDateFormat("h:mm a", Locale.US);
    return dateFormatter.format(calendar.getTime());
  }

  interface View {
    void showProgressDialog();
    void hideProgressDialog();
    void showSuccessDialog();
    void updateDetailText(String detailText);
    void setSendEKeyButtonEnabled(boolean enabled);
    void showGenericFailureDialog();
    void showAlreadySentFailureDialog();
    Context getContext();
  }

  interface SendEkeyResultProvider {
    Observable<String> getSendEkeyResultObservable();
  }
}
