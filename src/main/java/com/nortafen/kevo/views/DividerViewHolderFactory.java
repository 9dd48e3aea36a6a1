package com.nortafen.kevo.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An implementation of {@link HeaderListAdapter.ViewHolderFactory} that inflates and creates a view holder for objects
 * of type {@link Void}.
 */
public class DividerViewHolderFactory implements HeaderListAdapter.ViewHolderFactory<Void>
{
    /**
     * -1 until the constructor sets it. It is the layout inflated for each divider row.
     */
    int mLayoutId = -1;

    public DividerViewHolderFactory(int layoutId)
    {
        mLayoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new DividerViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Void o)
    {
        // Nothing to do; a divider is a divider
    }

    private static final class DividerViewHolder extends RecyclerView.ViewHolder
    {
        public DividerViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
