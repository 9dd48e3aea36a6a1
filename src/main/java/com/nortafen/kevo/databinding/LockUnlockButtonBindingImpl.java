/*
 * Pushes LockUnlockButtonViewModel state onto the lock button: enabled state, background and icon
 * drawables, icon animation, progress colour and animation, and label text. Each observed model
 * property owns one dirty bit from 0x2 to 0x20, 0x1 means the model itself or all of its
 * properties changed, and 0x40 means a full refresh. executeBindings reads and applies only the
 * values whose masks intersect the pending bits. The layout has several top-level roots, so the
 * constructor takes a view array and uses the first one as the binding's root.
 */
package com.nortafen.kevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LockUnlockButtonBindingImpl extends LockUnlockButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public LockUnlockButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 5 is the bindings array size: the button at 0, the progress bar at 1, the inner layout
        // at 2, the icon at 3 and the text at 4.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private LockUnlockButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding root, and one local field is observed, the view model in
        // slot 0.
        super(bindingComponent, roots[0], 1
            , (android.widget.ImageButton) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (com.nortafen.kevo.view.ProgressBarCircularDeterminate) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.lockUnlockButton.setTag(null);
        this.lockUnlockIcon.setTag(null);
        this.lockUnlockProg.setTag(null);
        this.lockUnlockText.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Passing the whole roots array tags every top-level root with this binding.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit; every mask tested in executeBindings contains it,
                // so all six view updates run.
                mDirtyFlags = 0x40L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the viewModel property id, as in setViewModel
        if (19 == variableId) {
            setViewModel((com.nortafen.kevo.lockdetail.dashboard.LockUnlockButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.nortafen.kevo.lockdetail.dashboard.LockUnlockButtonViewModel ViewModel) {
        // Moves the observer to the new model so that its property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is part of every mask in executeBindings, so a new model re-reads and re-applies
            // all values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.nortafen.kevo.lockdetail.dashboard.LockUnlockButtonViewModel) object, fieldId);
        }
        return false;
    }
    // maps changed view model properties (generated field ids) to dirty flags
    private boolean onChangeViewModel(com.nortafen.kevo.lockdetail.dashboard.LockUnlockButtonViewModel ViewModel, int fieldId) {
        // Field id 0 covers all properties at once and maps to the same bit as a new model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    // Id 8 owns bit 0x2, which only the 0x43 mask contains, so it refreshes just
                    // the button's enabled state.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    // Example: a change with id 15 sets 0x4; of the masks in executeBindings only
                    // 0x45 contains it, so only the progress animation is re-applied.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown property ids return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so changes made during this pass
            // schedule another one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetCurrentButtonText = null;
        int viewModelCurrentButtonBackgroundId = 0;
        boolean viewModelIsLockButtonEnabled = false;
        int viewModelCurrentLockIconId = 0;
        com.nortafen.kevo.lockdetail.dashboard.LockUnlockButtonViewModel viewModel = mViewModel;
        boolean viewModelLockIconAnimated = false;
        int viewModelCurrentProgressColor = 0;
        boolean viewModelShowProgress = false;

        // 0x7f is the union of all seven bits, so the read phase is skipped only when nothing is
        // pending.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each read uses the same mask as the view update that consumes it, so a value is read
            // only when its view will be written; without a model every value keeps its default of
            // null, 0 or false.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentButtonText
                    viewModelGetCurrentButtonText = viewModel.getCurrentButtonText();
                }
            }
            // The background and progress colour share mask 0x41 and have no bit of their own, so
            // they change only on a new model or a full refresh.
            if ((dirtyFlags & 0x41L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentButtonBackgroundId
                    viewModelCurrentButtonBackgroundId = viewModel.getCurrentButtonBackgroundId();
                    // read viewModel.currentProgressColor
                    viewModelCurrentProgressColor = viewModel.getCurrentProgressColor();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLockButtonEnabled()
                    viewModelIsLockButtonEnabled = viewModel.isLockButtonEnabled();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentLockIconId
                    viewModelCurrentLockIconId = viewModel.getCurrentLockIconId();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.lockIconAnimated
                    viewModelLockIconAnimated = viewModel.isLockIconAnimated();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showProgress
                    viewModelShowProgress = viewModel.getShowProgress();
                }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.lockUnlockButton.setEnabled(viewModelIsLockButtonEnabled);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            com.nortafen.kevo.util.BindingAdapter.setDrawable(this.lockUnlockButton, viewModelCurrentButtonBackgroundId);
            com.nortafen.kevo.util.BindingAdapter.setProgressCircularColor(this.lockUnlockProg, viewModelCurrentProgressColor);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            com.nortafen.kevo.util.BindingAdapter.setDrawable(this.lockUnlockIcon, viewModelCurrentLockIconId);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            com.nortafen.kevo.util.BindingAdapter.setAnimateDrawable(this.lockUnlockIcon, viewModelLockIconAnimated);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The progress animation receives false when there is no model.
            this.lockUnlockProg.toggleAnimation(viewModelShowProgress);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lockUnlockText, viewModelGetCurrentButtonText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
