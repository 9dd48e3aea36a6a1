/*
 * Compound view that inflates lock_unlock_button through data binding into itself, takes a view
 * model through its setter, and routes clicks to both itself and its inner button.
 */
package com.nortafen.kevo.lockdetail.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.nortafen.kevo.R;
import com.nortafen.kevo.databinding.LockUnlockButtonBinding;

public class LockUnlockButton extends RelativeLayout
{
    private final LockUnlockButtonBinding binding;

    public LockUnlockButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.lock_unlock_button, this, true);
    }

    public void setViewModel(LockUnlockButtonViewModel viewModel)
    {
        binding.setViewModel(viewModel);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        super.setOnClickListener(listener);
        // The same listener also goes on the inner lockUnlockButton because a clickable child
        // consumes its own taps, which would otherwise never reach this container.
        binding.lockUnlockButton.setOnClickListener(listener);
    }
}
