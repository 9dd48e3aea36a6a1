/*
 * Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity of
 * com.google.android.gms:play-services-oss-licenses, which the registry does not serve. The
 * project only starts it (from the help screens); it shows the open-source licences screen title.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The open-source licences menu screen.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the title only, no licences.
        setTitle("Open source licenses");
    }
}
