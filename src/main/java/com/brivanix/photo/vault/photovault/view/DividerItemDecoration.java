/*
 * An item decoration that reserves a gap after each list item and paints the theme's divider into
 * it. getItemOffsets reserves the drawable's intrinsic height below each item (vertical) or its
 * intrinsic width to the right (horizontal). The draw methods then fill that same strip for each
 * attached child, so both sides must keep using the same intrinsic size.
 */
package com.brivanix.photo.vault.photovault.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.view.View;

/**
 * Draws the theme's list divider after each child. RecyclerView.VERTICAL puts it below each child,
 * and RecyclerView.HORIZONTAL puts it to the right.
 */
public class DividerItemDecoration extends ItemDecoration {
    /**
     * This is the only attribute requested, so index 0 in the TypedArray below refers to it.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        this.divider = array.getDrawable(0);
        // TypedArray instances are pooled, so this one is recycled as soon as the drawable has
        // been read.
        array.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL and VERTICAL are accepted; any other value throws, so the draw paths never
        // see it.
        if ((orientation != RecyclerView.HORIZONTAL) && (orientation != RecyclerView.VERTICAL))
            throw new IllegalArgumentException("invalid orientation");
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        // Only VERTICAL draws vertically; HORIZONTAL takes the horizontal path.
        if (this.orientation == RecyclerView.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            this.drawHorizontal(canvas, parent);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // The divider spans the parent's width inside its horizontal padding, whatever the child's
        // own width is.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Only children currently attached to the parent are visited, so items that are not laid
        // out get no divider drawn.
        for (int index = 0; ; index++) {
            if (index >= childCount)
                return;
            View child = parent.getChildAt(index);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin. For example, bottom 120, margin
            // 8 and intrinsic height 2 give a divider from 128 to 130.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }

    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // This mirrors drawVertical: the divider spans the padded height and sits to the right of
        // each child's right margin.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int index = 0; ; index++) {
            if (index >= childCount)
                return;
            View child = parent.getChildAt(index);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + this.divider.getIntrinsicWidth();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int size;
        if (this.orientation == RecyclerView.VERTICAL) {

            size = this.divider.getIntrinsicHeight();
            // Only the bottom edge gets an offset, which is where drawVertical paints the divider.
            outRect.set(0, 0, 0, size);
        } else {
            size = this.divider.getIntrinsicWidth();
            outRect.set(0, 0, size, 0);
        }
    }
}
