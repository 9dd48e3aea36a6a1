package com.nortafen.kevo.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * The selection listener HintSpinner installs on itself; it hands each selection on to the
 * listener the caller gave the spinner, when there is one.
 */
class HintSpinnerListener implements AdapterView.OnItemSelectedListener
{
    /**
     * Each event reads the spinner's listener afresh, so a listener set after this one was
     * installed still gets calls.
     */
    private final HintSpinner spinner;

    HintSpinnerListener(HintSpinner spinner)
    {
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // With no caller listener, the selection is dropped.
        if (spinner.selectionListener != null)
            spinner.selectionListener.onItemSelected(parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        if (spinner.selectionListener != null)
            spinner.selectionListener.onNothingSelected(parent);
    }
}
