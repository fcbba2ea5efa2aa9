/*
 * Item decoration that first reserves space in getItemOffsets and then paints it in onDraw: a
 * bottom strip spanning the row plus its right gap, and a right strip the row's height. Both steps
 * ask excluded, so a skipped view type gets neither space nor paint.
 */
package com.example.shixun1.Utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider of the given colour, width px to the right of and height px below each row,
 * except rows of the excluded view types.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int width;
    private final int height;
    private final int[] excludedViewTypes;

    /**
     * The varargs may be empty, and then no view type is excluded.
     */
    public DefaultItemDecoration(int color, int width, int height, int... excludedViewTypes) {
        paint.setColor(color);
        this.width = width;
        this.height = height;
        this.excludedViewTypes = excludedViewTypes;
    }

    private boolean excluded(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        for (int type : excludedViewTypes) {
            if (holder.getItemViewType() == type) return true;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (excluded(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Only the right and bottom edges grow: width 2 and height 1 give each row 2 px on its
            // right and 1 px below.
            outRect.set(0, 0, width, height);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (excluded(view, parent)) continue;
            // The bottom strip reaches getRight() + width so the corner under the right gap is
            // filled as well.
            c.drawRect(view.getLeft(), view.getBottom(), view.getRight() + width, view.getBottom() + height, paint);
            c.drawRect(view.getRight(), view.getTop(), view.getRight() + width, view.getBottom(), paint);
        }
    }
}
