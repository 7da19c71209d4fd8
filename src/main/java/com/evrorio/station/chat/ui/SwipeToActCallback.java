/*
 * Connects a RecyclerView's swipe gestures to AdapterChat: a left or right swipe passes the swiped
 * row's position to actOnItem, while drag-to-reorder is refused.
 */
package com.evrorio.station.chat.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.chat.AdapterChat;

/**
 * SwipeToActCallback -> class that captures the onSwiped event from the ItemTouchHelper.Callback
 * and asks the adapter to act on the swiped item.
 */
public class SwipeToActCallback extends ItemTouchHelper.SimpleCallback {

    private AdapterChat mAdapter;

    public SwipeToActCallback(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    public SwipeToActCallback(AdapterChat mAdapter) {
        // Both drag and swipe directions are left and right.
        super(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.mAdapter = mAdapter;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every move, so dragging never reorders rows.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Can be RecyclerView.NO_POSITION (-1) if the row is removed before layout finishes, and
        // it is passed on as is.
        int position = viewHolder.getAdapterPosition();
        mAdapter.actOnItem(position);
    }




}
