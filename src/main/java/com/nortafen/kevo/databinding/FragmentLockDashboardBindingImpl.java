/*
 * Keeps the lock dashboard views in step with a LockDashboardViewModel and a
 * LockDashboardClickActions handler. Setters and observed property changes only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits, then reads
 * and pushes only the values whose bits are set. The view model is observed at local field 0 and
 * its nested lock-button view model at local field 1, and changes on both come in through
 * onFieldChange. The two listener stubs forward clicks to whichever actions object was bound last,
 * and they are reused from one pass to the next.
 */
package com.nortafen.kevo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLockDashboardBindingImpl extends FragmentLockDashboardBinding  {

    /**
     * Both are null, so mapBindings finds every view through its binding slots and there is no
     * included layout to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mDashboardClickActionsOnLockButtonTappedAndroidViewViewOnClickListener;
    /**
     * The listener stubs are created the first time executeBindings needs them and are then kept,
     * so later passes only swap the actions object they forward to.
     */
    @Nullable
    private OnClickListenerImpl1 mDashboardClickActionsOnLockInteractionModeTappedAndroidViewViewOnClickListener;

    /**
     * mapBindings fills nine slots: index 0 is the root ConstraintLayout, and indexes 1 to 8 are
     * the views passed to the superclass below.
     */
    public FragmentLockDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLockDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observed local field ids handled in onFieldChange: 0 for the view
        // model and 1 for its lock-button view model.
        super(bindingComponent, root, 2
            , (com.nortafen.kevo.lockdetail.dashboard.BatteryView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.nortafen.kevo.lockdetail.dashboard.LockUnlockButton) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared once mapping has read them, so the views keep no tag left over from
        // mapping.
        this.batteryView.setTag(null);
        this.bluetoothIcon.setTag(null);
        this.localModeSelector.setTag(null);
        this.lockLogo.setTag(null);
        this.lockUnlockButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.missingPermissionText.setTag(null);
        this.remoteModeSelector.setTag(null);
        this.timeStampLabel.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass pushes every value, including
        // the false, 0 or null defaults when no view model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 13 alone is enough because every mask tested in executeBindings includes
                // 0x2000, so each block runs. This assignment replaces the all-ones start value
                // rather than adding to it.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a property change or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false and leave both bound fields unchanged.
        boolean variableSet = true;
        // 4 and 19 are the dashboardClickActions and viewModel property ids, as in their setters
        if (4 == variableId) {
            setDashboardClickActions((com.nortafen.kevo.lockdetail.dashboard.LockDashboardClickActions) variable);
        }
        else if (19 == variableId) {
            setViewModel((com.nortafen.kevo.lockdetail.dashboard.LockDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDashboardClickActions(@Nullable com.nortafen.kevo.lockdetail.dashboard.LockDashboardClickActions DashboardClickActions) {
        // Flag 0x4 reaches only the listener blocks, so replacing the actions leaves the views
        // driven by the view model untouched. Passing null clears the click listeners on the next
        // pass, because setValue then returns null.
        this.mDashboardClickActions = DashboardClickActions;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.nortafen.kevo.lockdetail.dashboard.LockDashboardViewModel ViewModel) {
        // Registering at local field 0 moves the change listener from any earlier view model to
        // this one, so its changes arrive as case 0 of onFieldChange. Flag 0x1 is part of every
        // view-model mask, so all view-model values are read again.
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
        // localFieldId is the slot that was given to updateRegistration. A true result tells the
        // base class that the binding is now dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.nortafen.kevo.lockdetail.dashboard.LockDashboardViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelLockButtonViewModel((com.nortafen.kevo.lockdetail.dashboard.LockUnlockButtonViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated binding resource ids of the view model's properties
    private boolean onChangeViewModel(com.nortafen.kevo.lockdetail.dashboard.LockDashboardViewModel ViewModel, int fieldId) {
        // Field id 0 sets 0x1, which re-reads every view-model value just as replacing the view
        // model does. Each later branch sets one flag from the mapping at the end of the class.
        // For example, fieldId 10 sets 0x8, and of the masks in executeBindings only 0x2009 and
        // the outer 0x3ffb share that bit, so only the lock logo is read and redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Ids not listed return false, so a property that no view reads causes no rebind.
        return false;
    }
    private boolean onChangeViewModelLockButtonViewModel(com.nortafen.kevo.lockdetail.dashboard.LockUnlockButtonViewModel LockButtonViewModel, int fieldId) {
        // Only field id 0 counts here. It sets 0x2, which makes executeBindings fetch the nested
        // view model again and hand it to the lock button again.
        if (fieldId == 0) {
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
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the view model is null, so the views then receive
        // false, 0 or null.
        boolean viewModelBluetoothIconVisible = false;
        java.lang.String viewModelTimeStamp = null;
        boolean viewModelRemoteModeEnabled = false;
        boolean viewModelMissingPermissions = false;
        int viewModelLockLogoId = 0;
        OnClickListenerImpl dashboardClickActionsOnLockButtonTapped = null;
        boolean viewModelBatteryViewVisible = false;
        com.nortafen.kevo.lockdetail.dashboard.LockDashboardClickActions dashboardClickActions = mDashboardClickActions;
        com.nortafen.kevo.lockdetail.dashboard.LockDashboardViewModel viewModel = mViewModel;
        boolean viewModelTimeStampVisible = false;
        OnClickListenerImpl1 dashboardClickActionsOnLockInteractionModeTapped = null;
        java.lang.Integer viewModelRpuModeColor = null;
        java.lang.Integer viewModelLocalModeColor = null;
        boolean viewModelLocalModeEnabled = false;
        java.lang.String viewModelMissingPermissionText = null;
        boolean viewModelModeSelectionVisible = false;
        com.nortafen.kevo.lockdetail.dashboard.LockUnlockButtonViewModel lockButtonViewModel = null;

        // 0x2004 is flag 2 plus flag 13, which means new click actions or a full invalidate.
        if ((dirtyFlags & 0x2004L) != 0) {

                // With no actions both locals stay null, and those nulls are set as the listeners
                // below, which removes click handling.
                if (dashboardClickActions != null) {
                    // read DashboardClickActions::onLockInteractionModeTapped
                    dashboardClickActionsOnLockInteractionModeTapped = (((mDashboardClickActionsOnLockInteractionModeTappedAndroidViewViewOnClickListener == null) ? (mDashboardClickActionsOnLockInteractionModeTappedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mDashboardClickActionsOnLockInteractionModeTappedAndroidViewViewOnClickListener).setValue(dashboardClickActions));
                    // read DashboardClickActions::onLockButtonTapped
                    dashboardClickActionsOnLockButtonTapped = (((mDashboardClickActionsOnLockButtonTappedAndroidViewViewOnClickListener == null) ? (mDashboardClickActionsOnLockButtonTappedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDashboardClickActionsOnLockButtonTappedAndroidViewViewOnClickListener).setValue(dashboardClickActions));
                }
            }
        // 0x3ffb is every flag except 0x4, so a change to the click actions alone skips all
        // view-model reads.
        if ((dirtyFlags & 0x3ffbL) != 0) {


                // Each mask is the property's own flag plus 0x1 (view model replaced or field 0
                // changed) and 0x2000 (invalidateAll). Here 0x2801 adds flag 11,
                // missingPermissionText.
                if (((dirtyFlags & 0x2801L) != 0) && (viewModel != null)) {
                    // read viewModel.missingPermissionText
                    viewModelMissingPermissionText = viewModel.getMissingPermissionText();
                }
                if (((dirtyFlags & 0x2021L) != 0) && (viewModel != null)) {
                    // read viewModel.localModeColor
                    viewModelLocalModeColor = viewModel.getLocalModeColor();
                }
                if (((dirtyFlags & 0x2401L) != 0) && (viewModel != null)) {
                    // read viewModel.timeStampVisible
                    viewModelTimeStampVisible = viewModel.isTimeStampVisible();
                }
                if (((dirtyFlags & 0x3001L) != 0) && (viewModel != null)) {
                    // read viewModel.missingPermissions
                    viewModelMissingPermissions = viewModel.isMissingPermissions();
                }
                if (((dirtyFlags & 0x2101L) != 0) && (viewModel != null)) {
                    // read viewModel.batteryViewVisible
                    viewModelBatteryViewVisible = viewModel.isBatteryViewVisible();
                }
                if (((dirtyFlags & 0x2041L) != 0) && (viewModel != null)) {
                    // read viewModel.remoteModeEnabled
                    viewModelRemoteModeEnabled = viewModel.isRemoteModeEnabled();
                }
                // These two values have no flag of their own, so they refresh only when the view
                // model is replaced, reports field 0, or everything is invalidated.
                if (((dirtyFlags & 0x2001L) != 0) && (viewModel != null)) {
                    // read viewModel.modeSelectionVisible
                    viewModelModeSelectionVisible = viewModel.isModeSelectionVisible();
                    // read viewModel.bluetoothIconVisible
                    viewModelBluetoothIconVisible = viewModel.isBluetoothIconVisible();
                }
                if (((dirtyFlags & 0x2011L) != 0) && (viewModel != null)) {
                    // read viewModel.localModeEnabled
                    viewModelLocalModeEnabled = viewModel.isLocalModeEnabled();
                }
                if (((dirtyFlags & 0x2201L) != 0) && (viewModel != null)) {
                    // read viewModel.timeStamp
                    viewModelTimeStamp = viewModel.getTimeStamp();
                }
                if (((dirtyFlags & 0x2009L) != 0) && (viewModel != null)) {
                    // read viewModel.lockLogoId
                    viewModelLockLogoId = viewModel.getLockLogoId();
                }
                if (((dirtyFlags & 0x2081L) != 0) && (viewModel != null)) {
                    // read viewModel.rpuModeColor
                    viewModelRpuModeColor = viewModel.getRpuModeColor();
                }
                // The fetch sits inside its own null check, so updateRegistration still runs, with
                // null, when there is no view model.
                if ((dirtyFlags & 0x2003L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.lockButtonViewModel
                        lockButtonViewModel = viewModel.getLockButtonViewModel();
                    }
                    // Registering at local field 1 follows whichever nested object is current, so
                    // its changes arrive through onChangeViewModelLockButtonViewModel.
                    updateRegistration(1, lockButtonViewModel);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2101L) != 0) {
            // All writes happen after all reads, and each block reuses the exact mask of its read,
            // so a view is touched only when its value was just read.
            com.nortafen.kevo.util.BindingAdapter.setVisibility(this.batteryView, viewModelBatteryViewVisible);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            com.nortafen.kevo.util.BindingAdapter.setVisibleOrGone(this.bluetoothIcon, viewModelBluetoothIconVisible);
            // Both mode selectors share one visibility value and, in the listener block below, one
            // click listener.
            com.nortafen.kevo.util.BindingAdapter.setVisibleOrGone(this.localModeSelector, viewModelModeSelectionVisible);
            com.nortafen.kevo.util.BindingAdapter.setVisibleOrGone(this.remoteModeSelector, viewModelModeSelectionVisible);
        }
        if ((dirtyFlags & 0x2004L) != 0) {
            this.localModeSelector.setOnClickListener(dashboardClickActionsOnLockInteractionModeTapped);
            this.lockUnlockButton.setOnClickListener(dashboardClickActionsOnLockButtonTapped);
            this.remoteModeSelector.setOnClickListener(dashboardClickActionsOnLockInteractionModeTapped);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            com.nortafen.kevo.util.BindingAdapter.setEnabled(this.localModeSelector, viewModelLocalModeEnabled);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            com.nortafen.kevo.util.BindingAdapter.setBackgroundTintList(this.localModeSelector, viewModelLocalModeColor);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            com.nortafen.kevo.util.BindingAdapter.setDrawable(this.lockLogo, viewModelLockLogoId);
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            // The button gets its own view model, which is null whenever the dashboard view model
            // is absent.
            this.lockUnlockButton.setViewModel(lockButtonViewModel);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            // Text and visibility of missingPermissionText use separate flags, 11 and 12, so
            // either one can change without the other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.missingPermissionText, viewModelMissingPermissionText);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            com.nortafen.kevo.util.BindingAdapter.setVisibility(this.missingPermissionText, viewModelMissingPermissions);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            com.nortafen.kevo.util.BindingAdapter.setEnabled(this.remoteModeSelector, viewModelRemoteModeEnabled);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            com.nortafen.kevo.util.BindingAdapter.setBackgroundTintList(this.remoteModeSelector, viewModelRpuModeColor);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeStampLabel, viewModelTimeStamp);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            com.nortafen.kevo.util.BindingAdapter.setVisibility(this.timeStampLabel, viewModelTimeStampVisible);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.nortafen.kevo.lockdetail.dashboard.LockDashboardClickActions value;
        /**
         * Returns null for null actions so that the caller sets no listener. Otherwise it returns
         * itself, so one instance is reused by only swapping value.
         */
        public OnClickListenerImpl1 setValue(com.nortafen.kevo.lockdetail.dashboard.LockDashboardClickActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the actions object stored by the most recent setValue call.
            this.value.onLockInteractionModeTapped(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Uses the same reuse scheme as OnClickListenerImpl1 but forwards to onLockButtonTapped,
         * and only the lock-unlock button uses it.
         */
        private com.nortafen.kevo.lockdetail.dashboard.LockDashboardClickActions value;
        public OnClickListenerImpl setValue(com.nortafen.kevo.lockdetail.dashboard.LockDashboardClickActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLockButtonTapped(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.lockButtonViewModel
        flag 2 (0x4L): dashboardClickActions
        flag 3 (0x8L): viewModel.lockLogoId
        flag 4 (0x10L): viewModel.localModeEnabled
        flag 5 (0x20L): viewModel.localModeColor
        flag 6 (0x40L): viewModel.remoteModeEnabled
        flag 7 (0x80L): viewModel.rpuModeColor
        flag 8 (0x100L): viewModel.batteryViewVisible
        flag 9 (0x200L): viewModel.timeStamp
        flag 10 (0x400L): viewModel.timeStampVisible
        flag 11 (0x800L): viewModel.missingPermissionText
        flag 12 (0x1000L): viewModel.missingPermissions
        flag 13 (0x2000L): null
    flag mapping end*/
}
