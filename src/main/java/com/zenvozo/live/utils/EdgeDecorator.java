package com.zenvozo.live.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the given spacing in pixels at the edges of a vertical list: above the first item and
 * below the last one, so the list does not touch the screen's edges when scrolled to either end.
 */
public class EdgeDecorator extends RecyclerView.ItemDecoration {

    private final int edgePadding;

    public EdgeDecorator(int edgePadding) {
        this.edgePadding = edgePadding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        if (position == 0) {
            outRect.top = edgePadding;
        }
        if (itemCount > 0 && position == itemCount - 1) {
            outRect.bottom = edgePadding;
        }
    }
}
