/*
 * GridLayoutManager that derives its span count from a target column width, recomputing it on the
 * first layout pass after the width changes. It starts with one span, and the constructor's
 * setColumnWidth call marks the count for recomputation.
 */
package com.evrorio.station.chat.gallery;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

    private boolean columnWidthChanged = true;
    private int columnWidth;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        setColumnWidth(columnWidth);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Zero, negative or unchanged widths are ignored, so no recomputation is triggered.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            // usable space along the span axis, minus padding on both sides
            int parentWidth = (getOrientation() == RecyclerView.VERTICAL) ?
                    getWidth() - getPaddingRight() :
                    getHeight() - getPaddingTop();
            int padding = (getOrientation() == RecyclerView.VERTICAL) ?
                    getPaddingLeft() :
                    getPaddingBottom();

            // For a vertical grid 1080 wide with 16 padding on each side and a column width of
            // 300, (1064 - 16) / 300 = 3 spans; max keeps at least one span when the space is
            // narrower than a column.
            int spanCount = Math.max(1, (parentWidth - padding) / columnWidth);

            setSpanCount(spanCount);
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
