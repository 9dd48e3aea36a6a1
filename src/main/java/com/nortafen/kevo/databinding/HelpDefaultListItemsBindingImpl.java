/*
 * Wires the four help rows to a HelpItemActions object through click listeners that look up the
 * current actions on every tap. The constructor maps the views, creates one listener per row with
 * a numeric source id, and calls invalidateAll so that the first executeBindings attaches the
 * listeners. setHelpActions and setVariable only record the new actions and request a rebind.
 * Because the listeners dereference mHelpActions when clicked, swapping the actions needs no
 * rewiring. The dirty flags are read and written under a lock on this.
 */
package com.nortafen.kevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HelpDefaultListItemsBindingImpl extends HelpDefaultListItemsBinding implements com.nortafen.kevo.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapping uses only the tagged views and includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Source ids: mCallback4 is 1, mCallback5 is 2, mCallback6 is 3 and mCallback7 is 4.
     * executeBindings pairs each one with a row, and _internalCallbackOnClick dispatches on the
     * id.
     */
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;

    public HelpDefaultListItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings gathers the four tagged views from all roots into an array whose indexes the
        // private constructor relies on.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private HelpDefaultListItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Array order differs from field order: index 0 is supportCenter, 1 is userGuides, 2 is
        // legalCenter and 3 is openSourceLicenses.
        super(bindingComponent, roots[0], 0
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[2]
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[3]
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[0]
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[1]
            );
        // The tags used during mapping are cleared from each row and then from the roots.
        this.legalCenter.setTag(null);
        this.openSourceLicenses.setTag(null);
        this.supportCenter.setTag(null);
        this.userGuides.setTag(null);
        setRootTag(roots);
        mCallback7 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 1);
        // Sets the listener flag so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending helpActions flag is dropped. Nothing
                // is lost, because flag 0x1 changes no view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is helpActions. Any other id returns false, so the caller knows the value
        // was not taken.
        if (5 == variableId) {
            setHelpActions((com.nortafen.kevo.help.HelpItemActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHelpActions(@Nullable com.nortafen.kevo.help.HelpItemActions HelpActions) {
        // The field is stored before the flag is set, so a tap after this line already sees the
        // new actions.
        this.mHelpActions = HelpActions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 are told of the change before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this
            // method marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only flag 0x2 does any work. For example, the constructor sets 0x2 and the listeners
        // attach; a later setHelpActions sets only 0x1, and this method just clears it.
        if ((dirtyFlags & 0x2L) != 0) {

            // legalCenter gets source 3, openSourceLicenses 4, supportCenter 1 and userGuides 2.
            this.legalCenter.setOnClickListener(mCallback6);
            this.openSourceLicenses.setOnClickListener(mCallback7);
            this.supportCenter.setOnClickListener(mCallback4);
            this.userGuides.setOnClickListener(mCallback5);
        }
    }
    /**
     * Source 2, the userGuides row. mHelpActions is read into a local once, so the null check and
     * the call use the same reference. A null actions object makes the tap a no-op.
     */
    private void _internalCallbackOnClick0(int sourceId , android.view.View callbackArg_0) {
        com.nortafen.kevo.help.HelpItemActions helpActions = mHelpActions;
        // helpActions != null
        boolean helpActionsJavaLangObjectNull = false;



        helpActionsJavaLangObjectNull = (helpActions) != (null);
        if (helpActionsJavaLangObjectNull) {




            helpActions.userGuidesTapped();
        }
    }
    /**
     * Source 1, the supportCenter row; it does nothing while no actions object is set.
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        com.nortafen.kevo.help.HelpItemActions helpActions = mHelpActions;
        // helpActions != null
        boolean helpActionsJavaLangObjectNull = false;



        helpActionsJavaLangObjectNull = (helpActions) != (null);
        if (helpActionsJavaLangObjectNull) {




            helpActions.supportCenterTapped();
        }
    }
    /**
     * Source 4, the openSourceLicenses row; it does nothing while no actions object is set.
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        com.nortafen.kevo.help.HelpItemActions helpActions = mHelpActions;
        // helpActions != null
        boolean helpActionsJavaLangObjectNull = false;



        helpActionsJavaLangObjectNull = (helpActions) != (null);
        if (helpActionsJavaLangObjectNull) {




            helpActions.openSourceLicencesTapped();
        }
    }
    /**
     * Source 3, the legalCenter row; it does nothing while no actions object is set.
     */
    private void _internalCallbackOnClick3(int sourceId , android.view.View callbackArg_0) {
        com.nortafen.kevo.help.HelpItemActions helpActions = mHelpActions;
        // helpActions != null
        boolean helpActionsJavaLangObjectNull = false;



        helpActionsJavaLangObjectNull = (helpActions) != (null);
        if (helpActionsJavaLangObjectNull) {




            helpActions.legalCenterTapped();
        }
    }
    /**
     * Entry point for every listener. Case numbers do not match the helper suffixes: a tap on
     * legalCenter arrives as 3 and runs _internalCallbackOnClick3, while 4 runs
     * _internalCallbackOnClick2. An id with no case is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 4: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick0(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick3(sourceId, callbackArg_0);
                break;
            }
            case 1: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpActions
        flag 1 (0x2L): null
    flag mapping end*/
}
