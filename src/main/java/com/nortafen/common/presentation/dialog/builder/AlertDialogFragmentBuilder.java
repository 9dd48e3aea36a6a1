/*
 * Collects button labels, an icon resource id and an extras Bundle on top of the title, message
 * and cancelable flag kept by the base builder, and packs them all into the arguments of a new
 * AlertDialogFragment. Setters only store values. Nothing is written until create() calls
 * appendFields, which lets the base class write its keys first and then adds this class's keys to
 * the same Bundle.
 */
package com.nortafen.common.presentation.dialog.builder;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.nortafen.common.presentation.dialog.AlertDialogFragment;

public class AlertDialogFragmentBuilder extends SimpleAlertDialogBuilder
{
    private String positiveText;
    private String neutralText;
    private String negativeText;
    private int iconResId;
    private int viewResId;
    private Bundle extras;
    
    /**
     * setTitle, setMessage and setCancelable are declared on BaseDialogBuilder and return that
     * type, so a fluent chain must call these setters before the inherited ones.
     */
    public AlertDialogFragmentBuilder setPositiveButton( String text )
    {
        this.positiveText = text;
        return this;
    }
    
    public AlertDialogFragmentBuilder setNeutralButton( String text )
    {
        this.neutralText = text;
        return this;
    }
    
    public AlertDialogFragmentBuilder setNegativeButton( String text )
    {
        this.negativeText = text;
        return this;
    }
    
    public AlertDialogFragmentBuilder setIconResourceId( int resId )
    {
        this.iconResId = resId;
        return this;
    }

    public AlertDialogFragmentBuilder setExtras( Bundle extras )
    {
        this.extras = extras;
        return this;
    }

    @Override
    protected void appendFields( Bundle bundle )
    {
        super.appendFields( bundle );
        bundle.putString( "POSITIVE_TEXT_KEY", positiveText );
        bundle.putString( "NEUTRAL_EXTRA_KEY", neutralText );
        bundle.putString( "NEGATIVE_TEXT_KEY", negativeText );
        bundle.putInt( "ICON_RES_ID_KEY", iconResId );
        bundle.putInt( "VIEW_ID_KEY", viewResId );
        bundle.putBundle( "BUNDLE_EXTRA_KEY", extras );
    }

    @Override
    public DialogFragment create()
    {
        Bundle bundle = new Bundle();
        appendFields( bundle );
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments( bundle );
        return dialogFragment;
    }
}
