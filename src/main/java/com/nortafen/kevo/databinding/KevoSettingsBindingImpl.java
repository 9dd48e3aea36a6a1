package com.nortafen.kevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nortafen.kevo.R;

public class KevoSettingsBindingImpl extends KevoSettingsBinding implements com.nortafen.kevo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the views that have no binding expression, the progress bar and the scroll view,
        // fixed slots 6 and 7 in the bindings array, after the root at index 0 and the five bound
        // children at 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public KevoSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: the root, five bound children and the two id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private KevoSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; slot 0 holds the view model, registered by
        // updateRegistration in setViewModel.
        super(bindingComponent, root, 1
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[2]
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[3]
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ScrollView) bindings[7]
            );
        // Each mapped view's tag is cleared, and setRootTag then marks the root with this binding.
        this.appVersion.setTag(null);
        this.copyright.setTag(null);
        this.editMyAccount.setTag(null);
        this.editNotification.setTag(null);
        this.emailSubscriptions.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 2);
        // Sets the full-refresh flag, so the first executeBindings writes both the texts and the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so 0x2 replaces any pending bits; because
                // executeBindings tests both 0x3 and 0x2, every view is still refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the id of the viewModel variable, the same id passed to notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (19 == variableId) {
            setViewModel((com.nortafen.kevo.accountsettings.KevoSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.nortafen.kevo.accountsettings.KevoSettingsViewModel ViewModel) {
        // Moves the observer in slot 0 to the new model, replacing the one on any earlier model,
        // so the model's property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; changes reported for any other slot are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.nortafen.kevo.accountsettings.KevoSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.nortafen.kevo.accountsettings.KevoSettingsViewModel ViewModel, int fieldId) {
        // Field id 0 is the all-properties id, so it sets the text bit 0x1 and returns true to ask
        // for a rebind; a change to a single named property returns false and causes none.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetVersionName = null;
        com.nortafen.kevo.accountsettings.DefaultSettingsViewModel viewModel = mViewModel;
        java.lang.String viewModelGetCopyright = null;
        java.lang.String viewModelGetUserName = null;

        // Example: after setViewModel the flags are 0x1; 0x1 & 0x3 is non-zero, so the three
        // strings are re-read, while the listener block below is skipped because 0x1 & 0x2 is 0.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model the strings stay null, and the views are given null text.
                if (viewModel != null) {
                    // read viewModel.versionName
                    viewModelGetVersionName = viewModel.getVersionName();
                    // read viewModel.copyright
                    viewModelGetCopyright = viewModel.getCopyright();
                    // read viewModel.userName
                    viewModelGetUserName = viewModel.getUserName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.appVersion.setSecondaryText(viewModelGetVersionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, viewModelGetCopyright);
            this.editMyAccount.setSecondaryText(viewModelGetUserName);
        }
        // Listeners are set only on a full refresh, because the callbacks read mViewModel when a
        // click happens rather than holding a model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.editMyAccount.setOnClickListener(mCallback1);
            this.editNotification.setOnClickListener(mCallback2);
            this.emailSubscriptions.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids match those given to the callbacks in the constructor: 1 edits the
        // account, 2 edits notifications and 3 edits email subscriptions.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.nortafen.kevo.accountsettings.DefaultSettingsViewModel viewModel = mViewModel;
                boolean viewModelIsNotNull = false;
                // viewModel != null
                viewModelIsNotNull = (viewModel) != (null);


                if (viewModelIsNotNull) {




                    viewModel.navigateToEditDetails();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.nortafen.kevo.accountsettings.KevoSettingsViewModel viewModel = mViewModel;
                boolean viewModelIsNotNull = false;
                // viewModel != null
                viewModelIsNotNull = (viewModel) != (null);


                if (viewModelIsNotNull) {




                    viewModel.navigateToEditNotifications();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.nortafen.kevo.accountsettings.KevoSettingsViewModel viewModel = mViewModel;
                boolean viewModelIsNotNull = false;
                // viewModel != null
                viewModelIsNotNull = (viewModel) != (null);


                if (viewModelIsNotNull) {




                    viewModel.navigateToEditEmailSubscriptions();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
