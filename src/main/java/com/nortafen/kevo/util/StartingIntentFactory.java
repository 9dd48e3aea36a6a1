package com.nortafen.kevo.util;

import android.content.Context;
import android.content.Intent;

import com.nortafen.kevo.activities.MainActivity;
import com.nortafen.kevo.activities.MarketingActivity;
import com.nortafen.kevo.activities.SecurityQuestionsActivity;
import com.nortafen.kevo.activities.WelcomeActivity;
import com.nortafen.kevo.notification.push.PushNotificationManager;
import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.sdk.residential.legacy.AccountManager;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;

import javax.inject.Inject;

/**
 * Picks the first screen from the stored account: marketing when signed out, then the e-mail and
 * security-question gates, and the lock list once both are passed.
 */
public class StartingIntentFactory {

    private final Context context;
    private final AccountManager accountManager;
    private final UniKeyDatabase uniKeyDatabase;

    /**
     * The constructor is package-private, so instances come from injection. The push manager it
     * takes is not kept.
     */
    @Inject
    StartingIntentFactory(Context context,
                          AccountManager accountManager,
                          UniKeyDatabase uniKeyDatabase,
                          PushNotificationManager pushNotificationManager) {
        this.context = context;
        this.accountManager = accountManager;
        this.uniKeyDatabase = uniKeyDatabase;
    }

    /**
     * The intent replaces the whole task, so a restart leaves no screen of the earlier session
     * behind.
     */
    public Intent make() {
        // Declared final with one assignment per branch, so the compiler checks that every path
        // picks a screen.
        final Class<?> activityClass;
        Account account = accountManager.getAccount();
        // A missing account means signed out. The verification gates are only read for a stored
        // account.
        if (account == null) {
            activityClass = MarketingActivity.class;
        } else {
            // The codes read by RUniKey.AccountManager: 0 = e-mail not confirmed, 1 = security
            // questions not set; any other value (also no profile stored yet) passes both gates.
            int verificationCode = uniKeyDatabase.getVerificationCode(account.getUserId());
            // Only the exact values 0 and 1 stop at a gate. Any other code, negative ones
            // included, goes straight to the lock list.
            if (verificationCode == 0) {
                activityClass = WelcomeActivity.class;
            } else if (verificationCode == 1) {
                activityClass = SecurityQuestionsActivity.class;
            } else {
                activityClass = MainActivity.class;
            }
        }

        Intent intent = new Intent(context, activityClass);
        // CLEAR_TASK only takes effect together with NEW_TASK. NEW_TASK also lets this intent
        // start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
