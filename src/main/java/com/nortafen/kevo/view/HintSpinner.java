package com.nortafen.kevo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * HintSpinner is a Spinner that installs its own built-in item selection listener
 * and keeps the listener given by callers separately.
 */
public class HintSpinner extends Spinner {

    /**
     * Holds the caller's listener; the listener actually registered with the Spinner is always the
     * HintSpinnerListener.
     */
    AdapterView.OnItemSelectedListener selectionListener = null;

    public HintSpinner(Context context) {
        super(context);

        initListener();
    }

    public HintSpinner(Context context, int mode) {
        super(context, mode);

        initListener();
    }

    public HintSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        initListener();
    }

    public HintSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initListener();
    }

    public HintSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initListener();
    }

    public HintSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode) {
        super(context, attrs, defStyleAttr, defStyleRes, mode);

        initListener();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public HintSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, defStyleRes, mode, popupTheme);

        initListener();
    }

    /**
     * Every constructor calls this so the built-in listener is installed no matter how the view is
     * created; it uses super because this class's setter only stores the listener.
     */
    private void initListener()
    {
        super.setOnItemSelectedListener(new HintSpinnerListener(this));
    }

    /**
     * Override setOnItemSelectedListener so calling this does not blow away the built-in listener
     * @param listener the OnItemSelectedListener to bind to this spinner
     */
    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
    {
        //instead of blowing away the built in listener,
        //we want to hang on to what we were given so we can call it
        selectionListener = listener;
    }
}
