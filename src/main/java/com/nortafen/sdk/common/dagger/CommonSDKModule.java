/*
 * Supplies device and app singletons to the graph: default shared preferences, a main-thread
 * Handler, a device name string, the configured device model, app label and version info, and a
 * DeviceIdentifiers bundle built from those. AppVersionInfo flows from providesAppVersions into
 * provideDeviceIdentifiers. Dagger's generated factories throw if any of these methods returns
 * null.
 */
package com.nortafen.sdk.common.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.nortafen.sdk.AppVersionInfo;
import com.nortafen.sdk.ApplicationInfo;
import com.nortafen.sdk.Configuration;
import com.nortafen.sdk.common.DeviceIdentifiers;
import com.nortafen.sdk.common.compatibility.model.DeviceModel;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.crypto.PublicCertAndPrivateKeys;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Maybe;

import java.util.Arrays;

import javax.inject.Provider;
import javax.inject.Singleton;

@Module(includes = CommonNetworkModule.class)
public abstract class CommonSDKModule {

    @Provides
    @Singleton
    static SharedPreferences sharedPreferences(final Context context) {
        // use application preferences
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    static String providesDeviceName() {
        // This is an unqualified String binding, and the fields are joined without escaping, so
        // manufacturer A, model B and product C give "A,B,C".
        return Build.MANUFACTURER +
                "," +
                Build.MODEL +
                "," +
                Build.PRODUCT;
    }


    @Provides
    @Singleton
    static Handler provideHandler() {
        // Runnables posted through this Handler run on the main thread, whichever thread posts
        // them.
        return new Handler(Looper.getMainLooper());
    }

    @Provides
    @Singleton
    static DeviceModel deviceModel(final Configuration configuration) {
        // A null model from the configuration makes Dagger throw when this binding is first
        // requested.
        return configuration.getDeviceModel();
    }


    @Provides
    @Singleton
    static AppVersionInfo providesAppVersions(Context context) {

        String versionName = "";
        String versionCode = "";
        String name;
        PackageManager packageManager = context.getPackageManager();
        name = packageManager.getApplicationLabel(context.getApplicationInfo()).toString();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName != null ? packageInfo.versionName : "";
            // For example, a version code of 42 becomes "42".
            versionCode = String.valueOf(PackageInfoCompat.getLongVersionCode(packageInfo));
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed, so the label is kept and both version fields stay empty
            // strings.
            e.printStackTrace();
        }

        return new AppVersionInfo(name, versionName, versionCode);
    }

    @Provides
    @Singleton
    static DeviceIdentifiers provideDeviceIdentifiers(final ApplicationInfo applicationInfo, final AppVersionInfo appVersionInfo, final SdkDataStore sdkDataStore) {
        // device id is the UUID of the stored session certificate, or null when there is none
        Provider<String> deviceIdProvider = () -> {
            // This runs on every get() call and blocks the caller until the stored session
            // resolves, so a certificate saved after this singleton is built is still picked up.
            String retValue = sdkDataStore
                    .getSessionAuthentication()
                    .flatMap(sessionAuthentication -> {
                        PublicCertAndPrivateKeys certificate = sessionAuthentication.getCertificate();
                        if (certificate != null) {
                            return Maybe.just(certificate.getUuid().toString());
                        }
                        return Maybe.empty();
                    }).blockingGet();

            return retValue;
        };

        String versionName;

        versionName = appVersionInfo.getVersionName();
        String appVersion = applicationInfo.getAppVersion();
        // An app version set in ApplicationInfo takes priority; otherwise the package versionName
        // is used, so null and "2.1" give "2.1".
        if (appVersion == null) {
            appVersion = versionName;
        }

        // The arguments are positional and must follow the DeviceIdentifiers constructor order;
        // the SDK level is passed as a string, so 33 becomes "33".
        return new DeviceIdentifiers(
                appVersion,
                "3.10.0",
                versionName,
                String.valueOf(Build.VERSION.SDK_INT),
                Build.MANUFACTURER,
                Build.MODEL,
                deviceIdProvider,
                appVersionInfo.getName(),
                Arrays.asList(appVersionInfo.getVersionCode(), String.valueOf(-1))
        );

    }

}
