/*
 * Binds a ResetLockCalibrationActivity to its inflated layout. The constructor looks up the
 * troubleshooting button and the description text by id and stores them in the activity. It wires
 * both buttons to the activity's click handlers through debounced listeners, then copies four
 * strings from the resources of the layout's context into the activity. unbind clears the two view
 * fields and both listeners, may run only once, and leaves the string fields as they are.
 */
package com.nortafen.kevo.lockdetail.settings;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortafen.kevo.R;

/**
 * View binding for {@link ResetLockCalibrationActivity}
 */
public class ResetLockCalibrationActivity_ViewBinding implements Unbinder {
    private ResetLockCalibrationActivity target;

    /**
     * Kept here so unbind can remove the listeners; the reset button has no field on the activity,
     * so this is the only reference to it.
     */
    private View calTroubleShootingView;
    private View resetCalButtonView;

    public ResetLockCalibrationActivity_ViewBinding(ResetLockCalibrationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the quoted text names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.calibration_troubleshooting, "field 'calTroubleShootingButton' and method 'onCalTroubleShootingButtonClicked'");
        target.calTroubleShootingButton = Utils.castView(view, R.id.calibration_troubleshooting, "field 'calTroubleShootingButton'", Button.class);
        calTroubleShootingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCalTroubleShootingButtonClicked(p0);
            }
        });
        target.resetCalDescription = Utils.findRequiredViewAsType(source, R.id.reset_cal_description, "field 'resetCalDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_reset_cal, "method 'onResetCalButtonClicked'");
        resetCalButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetCalButtonClicked(p0);
            }
        });

        Resources res = source.getContext().getResources();
        target.appName = res.getString(R.string.app_name);
        target.resetCalDescriptionText = res.getString(R.string.reset_cal_desc);
        target.calTroubleshootingText = res.getString(R.string.calibration_troubleshooting);
        target.calTroubleshootingUrl = res.getString(R.string.calibration_troubleshooting_url);
    }

    @Override
    public void unbind() {
        ResetLockCalibrationActivity target = this.target;
        // A second unbind finds the target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calTroubleShootingButton = null;
        target.resetCalDescription = null;

        this.calTroubleShootingView.setOnClickListener(null);
        this.calTroubleShootingView = null;
        this.resetCalButtonView.setOnClickListener(null);
        this.resetCalButtonView = null;
    }
}
