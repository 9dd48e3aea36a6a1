/*
 * Holds the title, message and cancelable flag shared by every dialog builder and writes them into
 * a Bundle under fixed keys, leaving each subclass to choose the fragment class in create().
 */
package com.nortafen.common.presentation.dialog.builder;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogBuilder 
{
    private String title;
    private String message;
    /**
     * Dialogs are not cancelable unless setCancelable(true) is called before create().
     */
    private boolean isCancelable = false;
    
    public BaseDialogBuilder setTitle( String title )
    {
        this.title = title;
        return this;
    }
    
    public BaseDialogBuilder setMessage( String message )
    {
        this.message = message;
        return this;
    }
    
    public BaseDialogBuilder setCancelable( boolean isCancelable )
    {
        this.isCancelable = isCancelable;
        return this;
    }

    protected void appendFields( Bundle bundle )
    {
        bundle.putString( "TITLE_KEY", title );
        bundle.putString( "MESSAGE_KEY", message );
        bundle.putBoolean( "CANCELABLE_KEY", isCancelable );
    }

    public abstract DialogFragment create();
}
