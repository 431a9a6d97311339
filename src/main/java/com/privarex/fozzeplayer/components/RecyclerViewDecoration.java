/*
 * Item decoration with two modes chosen by enabled. When enabled, it reserves dividerSize pixels
 * below each item and paints a divider drawable and/or a paint rectangle beside every visible
 * child; which edge depends on orientation. When disabled, it only applies the fixed
 * left/top/right/bottom offsets and draws nothing. All settings are public fields that callers
 * assign, and they default to zero, null and false.
 */
package com.privarex.fozzeplayer.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Offsets used only when enabled is false.
     */
    public int left, right, top, bottom;
    /**
     * Either dividerPaint or divider, or both, may be set. Each non-null one is painted over the
     * same bounds, and if both are null nothing is painted.
     */
    public Paint dividerPaint;
    public Drawable divider;
    public int dividerSize;
    public boolean enabled;
    /**
     * Only LinearLayoutManager.VERTICAL is checked; any other value draws vertical strips.
     */
    public int orientation;

    /**
     * Lines span the padded width and start just below each child's bottom margin. Used for a
     * VERTICAL list.
     */
    public final void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 200, bottomMargin 4 and dividerSize 2 give a line from y 204
            // to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (null != dividerPaint) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Strips span the padded height and start just right of each child's right margin. Used for
     * every orientation other than VERTICAL.
     */
    public final void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child right 300, rightMargin 0 and dividerSize 2 give a strip from x 300 to
            // 302.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (null != dividerPaint) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (enabled) {
            // When enabled, only the bottom offset is set, to dividerSize. The four offset fields
            // are ignored in this mode.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            // Example: left 8 with the rest 0 moves every item 8 pixels in from the left.
            outRect.set(left, top, right, bottom);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (enabled) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawHorizontal(c, parent);
            } else {
                drawVertical(c, parent);
            }
        }
    }

}
