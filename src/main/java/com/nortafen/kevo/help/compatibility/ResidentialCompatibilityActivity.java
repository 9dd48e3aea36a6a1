/*
 * Compatibility screen that injects its dependencies from the application's component, built with
 * the launching intent. It logs an analytics event each time device compatibility info arrives.
 */
package com.nortafen.kevo.help.compatibility;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortafen.kevo.util.AppComponent;
import com.nortafen.presentation.compatibility.CompatibilityActivity;
import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo;

public class ResidentialCompatibilityActivity extends CompatibilityActivity {

    private void trackDeviceType() {
        // Joins manufacturer, model and product with commas into one parameter; for manufacturer
        // M, model X and product P the value is "M,X,P".
        String deviceType = Build.MANUFACTURER + "," + Build.MODEL + "," + Build.PRODUCT;
        Bundle event = new Bundle();
        event.putString("type", deviceType);
        FirebaseAnalytics.getInstance(this).logEvent("Show_Me_Compatibility", event);
    }

    @Override
    protected void injectDependencies() {
        ((AppComponent) getApplication()).compatibilityComponentBuilder().intent(getIntent()).build().inject(this);
    }

    @Override
    protected void onDeviceInfoReceived(DeviceCompatibilityInfo deviceInfo) {
        // The base class handles the info first, and tracking runs only afterwards, so an
        // exception thrown by the base class means no event is logged.
        super.onDeviceInfoReceived(deviceInfo);
        trackDeviceType();
    }
}
