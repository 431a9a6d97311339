/*
 * Touch events that CLXPlayerView forwards from its gesture detector and its own up handling.
 */
package com.v2.clsdk.player;

import android.view.MotionEvent;

public interface CLXPlayerViewCallback {
    void onSingleTapConfirmed(MotionEvent e);
    void onDown(MotionEvent e);
    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    void onUp(MotionEvent event);
    void onDoubleTap(MotionEvent e);

}
