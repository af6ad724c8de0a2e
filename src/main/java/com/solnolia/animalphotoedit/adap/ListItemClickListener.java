/*
 * Turns raw touches on a RecyclerView into tap and long-press callbacks that carry the adapter
 * position of the touched row. A GestureDetector classifies the touch stream;
 * onInterceptTouchEvent feeds it and reports taps, while the detector's long-press hook reports
 * long presses itself.
 */
package com.solnolia.animalphotoedit.adap;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemClickListener implements RecyclerView.OnItemTouchListener {
    public ItemClickCallback itemCallback;

    public GestureDetector gestureDetector;

    public ListItemClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback callback) {
        this.itemCallback = callback;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true on the finger-up of
                // a single tap, and that is what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up again from the press coordinates because the long press
                // fires after the down event.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && itemCallback != null) {
                    itemCallback.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit order, the detector sees an event only when a row is under
        // it and a callback exists. A true result intercepts the gesture, so the list does not
        // also handle it.
        if (childView != null && itemCallback != null && gestureDetector.onTouchEvent(e)) {
            itemCallback.onItemClick(childView, rv.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

    /**
     * Nothing is done after interception, since the tap was already reported in
     * onInterceptTouchEvent.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
