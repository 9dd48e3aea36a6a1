/*
 * Binds default_help_section, wiring a DefaultHelpViewModel's help item actions into the included
 * help_default_list_items binding. A bit mask, mDirtyFlags, records what changed: setViewModel,
 * invalidateAll and change notifications from the included binding set bits under the object's
 * lock, requestRebind schedules work, and executeBindings reads and clears the mask, then pushes
 * values down. The included binding is invalidated and executed along with this one, so both stay
 * in step.
 */
package com.nortafen.kevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public class DefaultHelpSectionBindingImpl extends DefaultHelpSectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots are used: 0 is the root ScrollView, 1 the LinearLayout holding the
        // include, 2 the included help_default_list_items binding, which is registered under view
        // index 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"help_default_list_items"},
            new int[] {2},
            new int[] {R.layout.help_default_list_items});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public DefaultHelpSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once, filling the three-slot array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DefaultHelpSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves tracking slot 0, which onFieldChange maps to the
        // included binding.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            , (com.nortafen.kevo.databinding.HelpDefaultListItemsBinding) bindings[2]
            );
        this.expandableHelp.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass pushes the current view model,
        // even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with 0x4; since
                // executeBindings tests against 0x6, a full invalidate still triggers
                // setHelpActions (0x4 & 0x6 = 0x4).
                mDirtyFlags = 0x4L;
        }
        helpDefaultItems.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included binding also counts, so callers waiting on this binding
        // see work queued in either one.
        if (helpDefaultItems.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 19 is accepted; any other id returns false so the caller knows the
        // variable was not applied.
        if (19 == variableId) {
            setViewModel((com.nortafen.kevo.help.DefaultHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.nortafen.kevo.help.DefaultHelpViewModel ViewModel) {
        // The field is written before the dirty bit so the rebind that follows reads the new
        // model; no observer is registered on the model, so changes inside it are picked up only
        // on the next setViewModel or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHelpDefaultItems((com.nortafen.kevo.databinding.HelpDefaultListItemsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHelpDefaultItems(com.nortafen.kevo.databinding.HelpDefaultListItemsBinding HelpDefaultItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies outside the 0x6 mask tested in executeBindings, so a change
                    // reported only by the included binding does not resend help actions.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a flag set during the pass is kept for the next
            // one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nortafen.kevo.help.DefaultHelpViewModel viewModel = mViewModel;
        com.nortafen.kevo.help.HelpItemActions viewModelHelpItemActions = null;
        // 0x6 combines the view-model bit and the invalidate-all bit; for example, after
        // setViewModel the mask yields 0x2 and the actions are read, while a change only in the
        // included binding yields 0x1 & 0x6 = 0 and nothing is read.
        long dirtyFlagsOrViewModelNull = dirtyFlags & 0x6L;

        if (dirtyFlagsOrViewModelNull != 0) {



                if (viewModel != null) {
                    // read viewModel.helpItemActions
                    viewModelHelpItemActions = viewModel.getHelpItemActions();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null view model passes null actions down, replacing whatever the included binding
            // held before.
            this.helpDefaultItems.setHelpActions(viewModelHelpItemActions);
        }
        // Runs the included binding's own pending work after its actions have been set, within
        // this same pass.
        executeBindingsOn(helpDefaultItems);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpDefaultItems
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
