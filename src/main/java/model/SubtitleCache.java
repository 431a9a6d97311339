package model;

import android.graphics.Bitmap;

/**
 * A subtitle image from the player, shown from startTime (ms) for duration ms.
 */
public class SubtitleCache {
    private final Bitmap bitmap;
    private final int startTime;
    private final int duration;

    public SubtitleCache(Bitmap bitmap, int startTime, int duration) {
        this.bitmap = bitmap;
        this.startTime = startTime;
        this.duration = duration;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }
}
