/*
 * Binds the help section to its view model and forwards the view model's HelpItemActions into an
 * included help-list binding. Three row listeners call the view model's tap handlers and read
 * mViewModel at click time. The included list gets its actions pushed whenever the view model is
 * set or everything is invalidated. executeBindings reads the dirty flags under the lock, updates
 * the child's variable, wires the listeners when needed, and then runs the child's own pending
 * bindings. invalidateAll and hasPendingBindings both reach into the child, so the pair is
 * refreshed and queried together.
 */
package com.nortafen.kevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KevoHelpSectionBindingImpl extends KevoHelpSectionBinding implements com.nortafen.kevo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots. Slot 1, the inner LinearLayout, includes help_default_list_items,
        // whose binding lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"help_default_list_items"},
            new int[] {5},
            new int[] {com.nortafen.kevo.R.layout.help_default_list_items});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Binding of the included list; its helpActions variable is set from executeBindings here.
     */
    @NonNull
    private final com.nortafen.kevo.databinding.HelpDefaultListItemsBinding mboundView11;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback9;

    public KevoHelpSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot order: 0 is the scroll view root, 1 the inner LinearLayout, 2 doorHanding, 3
        // resetCalibration, 4 troubleshootBluetooth and 5 the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private KevoHelpSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[3]
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[4]
            );
        this.doorHanding.setTag(null);
        this.expandableHelp.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.nortafen.kevo.databinding.HelpDefaultListItemsBinding) bindings[5];
        // Registers this binding as the child's container, so rebind requests from the child are
        // routed through this binding.
        setContainedBinding(this.mboundView11);
        this.resetCalibration.setTag(null);
        this.troubleshootBluetooth.setTag(null);
        setRootTag(root);
        // Source ids: mCallback9 is 1, mCallback10 is 2 and mCallback11 is 3.
        mCallback10 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone still re-reads the actions, because executeBindings tests 0x3
                // for that step.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so its listeners are rewired along with these.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, since this binding's executeBindings
        // runs it.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 19 is viewModel; any other id returns false.
        if (19 == variableId) {
            setViewModel((com.nortafen.kevo.help.KwiksetHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.nortafen.kevo.help.KwiksetHelpViewModel ViewModel) {
        // Stored before the flag is set, so a tap after this line already reaches the new view
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a concurrent setter's flag for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.nortafen.kevo.help.KwiksetHelpViewModel viewModel = mViewModel;
        // viewModel.getHelpItemActions()
        com.nortafen.kevo.help.HelpItemActions viewModelGetHelpItemActions = null;

        // Either flag triggers a fresh read. A null view model leaves the actions null, which the
        // child accepts, and its row taps then do nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getHelpItemActions()
                    viewModelGetHelpItemActions = viewModel.getHelpItemActions();
                }
        }
        // Listeners are attached only on a full invalidation; they read mViewModel when tapped, so
        // a new view model needs no rewiring.
        if ((dirtyFlags & 0x2L) != 0) {

            this.doorHanding.setOnClickListener(mCallback9);
            this.resetCalibration.setOnClickListener(mCallback10);
            this.troubleshootBluetooth.setOnClickListener(mCallback11);
        }
        // For example, setViewModel(vm) sets 0x1, and here vm.getHelpItemActions() is passed to
        // the child. The actions are fetched only on a rebind, so a later change inside vm reaches
        // the child only after another setViewModel or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView11.setHelpActions(viewModelGetHelpItemActions);
        }
        // Runs after setHelpActions, so the child applies the value just pushed in the same pass.
        executeBindingsOn(mboundView11);
    }
    /**
     * Source 1, the doorHanding row; a null view model makes the tap do nothing.
     */
    private void _internalCallbackOnClick0(int sourceId , android.view.View callbackArg_0) {
        com.nortafen.kevo.help.KwiksetHelpViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.doorHandlingTapped();
        }
    }
    /**
     * Source 3, the troubleshootBluetooth row; a null view model makes the tap do nothing.
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        com.nortafen.kevo.help.KwiksetHelpViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.troubleShootBluetoothTapped();
        }
    }
    /**
     * Source 2, the resetCalibration row; a null view model makes the tap do nothing.
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        com.nortafen.kevo.help.KwiksetHelpViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.resetCalibrationTapped();
        }
    }
    /**
     * Case 3 runs helper 1 and case 1 runs helper 0, while case 2 matches its helper. An id with
     * no case is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 1: {
                _internalCallbackOnClick0(sourceId, callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
