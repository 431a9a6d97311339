/*
 * Names events that carry no payload; the single constant marks a video progress update.
 */
package com.privarex.fozzeplayer.event;

public class NullDataEvent {
    public enum Event {
        EVENT_UPDATE_VIDEO_PROGRESS
    }
}
