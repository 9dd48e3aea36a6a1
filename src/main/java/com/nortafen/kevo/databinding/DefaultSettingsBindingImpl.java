package com.nortafen.kevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;
import com.nortafen.kevo.accountsettings.DefaultSettingsViewModel;

public class DefaultSettingsBindingImpl extends DefaultSettingsBinding implements com.nortafen.kevo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the scroll view needs an id mapping; it takes slot 4 of the five-slot array, while
        // slots 0 to 3 hold the root and the three bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public DefaultSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DefaultSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.nortafen.kevo.view.ConfigurableListItem) bindings[2]
            , (android.widget.ScrollView) bindings[4]
            );
        this.appVersion.setTag(null);
        this.copyright.setTag(null);
        this.editMyAccount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The listener is created once and reused; it is attached only on a pass where bit 0x4 is
        // set, not on every rebind.
        mCallback8 = new com.nortafen.kevo.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setViewModel((com.nortafen.kevo.accountsettings.DefaultSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DefaultSettingsViewModel ViewModel) {
        // updateRegistration moves observation to the new model in slot 0, so property changes
        // from a previous model stop reaching onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 means the whole model changed, which refreshes every model-derived text in
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DefaultSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DefaultSettingsViewModel ViewModel, int fieldId) {
        // fieldId 0 is treated like a new model (bit 0x1); 18 maps to bit 0x2, which refreshes
        // only the user name; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserName = null;
        java.lang.String viewModelVersionName = null;
        com.nortafen.kevo.accountsettings.DefaultSettingsViewModel viewModel = mViewModel;
        java.lang.String viewModelCopyright = null;
        long dirtyFlagsOrViewModelNull = dirtyFlags & 0x7L;

        if (dirtyFlagsOrViewModelNull != 0) {



                // With a null model the three strings stay null and are still written below,
                // blanking those views.
                if (viewModel != null) {
                    if ((dirtyFlags & 0x5L) != 0) {
                        // read viewModel.versionName
                        viewModelVersionName = viewModel.getVersionName();
                        // read viewModel.copyright
                        viewModelCopyright = viewModel.getCopyright();
                    }
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Reached on the first pass because the constructor's invalidateAll sets 0x4.
            this.editMyAccount.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.appVersion.setSecondaryText(viewModelVersionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, viewModelCopyright);
        }
        if (dirtyFlagsOrViewModelNull != 0) {

            // The user name is rewritten on any change, matching the 0x7 check above.
            this.editMyAccount.setSecondaryText(viewModelUserName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.nortafen.kevo.accountsettings.DefaultSettingsViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // A tap while no model is set does nothing; sourceId is not checked because this binding
        // creates only one click listener.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.navigateToEditDetails();
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.userName
        flag 2 (0x4L): null
    flag mapping end*/
}
