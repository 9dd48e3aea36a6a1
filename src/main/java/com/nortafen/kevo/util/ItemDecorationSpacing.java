package com.nortafen.kevo.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the items of a list laid out in a number of columns (1 for a plain list):
 * the gap between columns is shared out so every column keeps the same width, and each row after
 * the first gets the gap above it.
 */
public class ItemDecorationSpacing extends RecyclerView.ItemDecoration {

    private final int columns;
    private final int spacing;

    public ItemDecorationSpacing(int columns, int spacing) {
        this.columns = columns;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % columns;
        outRect.left = column * spacing / columns;
        outRect.right = spacing - (column + 1) * spacing / columns;
        if (position >= columns) {
            outRect.top = spacing;
        }
    }
}
