/*
 * Flattens titled sections into one list for a RecyclerView, where a null slot stands for either a
 * section header or a divider between items. Header positions are recorded in a map from position
 * to title. Each position's view type follows from whether its slot is null and whether the
 * position is in that map. Content and divider views come from the two supplied factories, while
 * headers use a built-in layout. Replacing the data rebuilds both structures and redraws the whole
 * list.
 */
package com.nortafen.kevo.views;

import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.kevo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView.Adapter that is flexible enough to support headers, dividers, and an arbitrary type of item.
 */
public class HeaderListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ViewHolderFactory mContentViewFactory;
    private ViewHolderFactory mDividerViewFactory;
    private ArrayMap<Integer, String> mHeaders = new ArrayMap<>();
    /**
     * One slot per row: each content item, plus a null for each header and each divider, so its
     * size is the row count.
     */
    protected ArrayList<T> mFlattenedData = new ArrayList<>();

    /**
     * Interface describing a way to create {@link RecyclerView.ViewHolder} of a given type,
     * and how to bind them when produced.
     */
    public interface ViewHolderFactory<T>
    {
        RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
        void bindViewHolder(RecyclerView.ViewHolder holder, T o);
    }

    public HeaderListAdapter(ViewHolderFactory contentViewFactory, ViewHolderFactory dividerViewFactory, List<Pair<String, T[]>> rawData)
    {
        mContentViewFactory = contentViewFactory;
        mDividerViewFactory = dividerViewFactory;
        setData(rawData);
    }

    public void setData(List<Pair<String, T[]>> data)
    {
        mHeaders.clear();
        mFlattenedData.clear();
        if (data != null)
        {
            for (Pair<String, T[]> section : data)
            {
                int currentSize = mFlattenedData.size();
                T[] content = section.second;
                // Sections with no items are skipped entirely, header included. Example:
                // [("A",[x,y]),("B",[]),("C",[z])] becomes [null,x,null,y,null,z], with header A
                // at 0, header C at 4, and the null at 2 as a divider.
                if (content.length > 0)
                {
                    mHeaders.put(currentSize, section.first);
                    mFlattenedData.add(null);
                    int contentLength = content.length;
                    for (int i = 0; i < contentLength; i++)
                    {
                        mFlattenedData.add(content[i]);
                        // Dividers go only between items, never after a section's last item.
                        if (i < contentLength - 1)
                            mFlattenedData.add(null);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        // Types are 0 for header, 1 for content and 2 for divider, as returned by getItemViewType.
        // Any other type yields no holder.
        if (viewType == 1)
        {
            holder = mContentViewFactory.createViewHolder(parent);
        }
        else if (viewType == 0)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header, parent, false);
            holder = new HeaderViewHolder(view);
        }
        else if (viewType == 2)
        {
            holder = mDividerViewFactory.createViewHolder(parent);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked") // ViewHolderFactory.bindViewHolder() is unchecked, so warning is suppressed
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        if (holder == null)
            return;

        // Dividers (type 2) are not bound, so the divider factory's bind method is never called
        // here.
        int typeId = holder.getItemViewType();
        if (typeId == 1)
        {
            T data = mFlattenedData.get(position);
            mContentViewFactory.bindViewHolder(holder, data);
        }
        else if (typeId == 0)
        {
            String headerValue = mHeaders.get(position);
            ((HeaderViewHolder)holder).setText(headerValue);
        }
    }

    @Override
    public int getItemCount()
    {
        return mFlattenedData.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // A null element inside a section's array is also stored as null, so it is shown as a
        // divider rather than as content.
        if (mFlattenedData.get(position) == null)
        {
            if (mHeaders.containsKey(position))
                return 0; // header
            else
                return 2; // divider
        }
        else
            return 1; // content
    }

    /**
     * Expects the header layout to contain a TextView with the id text.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mTextView;

        public HeaderViewHolder(View itemView)
        {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text);
        }

        public void setText(String text)
        {
            mTextView.setText(text);
        }
    }
}
