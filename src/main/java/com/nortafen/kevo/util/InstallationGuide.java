/*
 * Saves the chosen lock hardware and then opens its installation guide in a viewer app. start
 * blocks until the data store has written the selection, then fires an ACTION_VIEW intent for a
 * link chosen by brand.
 */
package com.nortafen.kevo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nortafen.kevo.R;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;
import com.nortafen.sdk.common.sync.DataStore;

import java.util.Objects;

public class InstallationGuide {

    private final Context context;
    private final DataStore<HardwareSelection> lockSelectionModelDataStore;

    InstallationGuide(Context context, DataStore<HardwareSelection> lockSelectionModelDataStore) {
        this.context = context;
        this.lockSelectionModelDataStore = lockSelectionModelDataStore;
    }

    @SuppressLint("CheckResult")
    public void start(HardwareSelection hardwareSelection) {
        // blockingGet holds the calling thread until the store finishes or rethrows its error, so
        // a failed store means no guide is opened.
        lockSelectionModelDataStore.store(hardwareSelection).blockingGet();

        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                getInstallGuideLink(hardwareSelection.getBrand(), hardwareSelection.getProductName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Uri getInstallGuideLink(String brandName, String productName) {
        // Objects.equals also accepts a null brand, which falls through to the string-resource
        // link.
        if (Objects.equals(brandName, "haven")) {
            return Uri.parse("https://install.partnerlock.example/install?install=connect");
        }
        // user_guide_url has no format slots (the help screen reads it bare), so the brand and product go unused.
        return Uri.parse(context.getString(R.string.user_guide_url, brandName, productName));
    }

}
