/*
 * Draws a stroked ring centred in the view with either a play triangle or two pause bars inside
 * it. The constructor reads colours and widths from the play attributes and falls back to defaults
 * scaled by screen density. showPlaying and showStopped only set the playing flag and call
 * invalidate, so the change shows on the next onDraw. onDraw works out all geometry from the
 * current width and height each time, so the button follows any resize.
 */
package com.privarex.fozzeplayer.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.privarex.fozzeplayer.R;

/**
 * The video screen's centre button: a ring with a play triangle while stopped, or two pause bars
 * while playing. Colours and line widths come from the `play` attributes.
 */
public class ENPlayView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path is reused and reset on every draw, so onDraw allocates nothing.
     */
    private final Path symbol = new Path();
    /**
     * Starts false, so the view shows the play triangle until showPlaying is called.
     */
    private boolean playing = false;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.play);
        ringPaint.setColor(a.getColor(R.styleable.play_play_bg_line_color, 0x66FFFFFF));
        // Default widths are 3dp for the ring and 4dp for the symbol, so at density 2 they become
        // 6 and 8 pixels.
        ringPaint.setStrokeWidth(a.getDimension(R.styleable.play_play_bg_line_width, 3 * density));
        linePaint.setColor(a.getColor(R.styleable.play_play_line_color, Color.WHITE));
        linePaint.setStrokeWidth(a.getDimension(R.styleable.play_play_line_width, 4 * density));
        a.recycle();
        ringPaint.setStyle(Paint.Style.STROKE);
        linePaint.setStyle(Paint.Style.STROKE);
        // Round caps and joins give the bar ends and triangle corners rounded tips.
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void showPlaying() {
        playing = true;
        invalidate();
    }

    public void showStopped() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off because a stroke straddles its path. For example, a 200×100
        // view with a 6px ring gives cx 100, cy 50 and radius 50 − 3 = 47.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth() / 2;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // The symbol fills the middle half of the ring.
        float half = radius / 2;
        symbol.reset();
        if (playing) {
            // With radius 47, half is 23.5, so the two bars sit at x 88.25 and 111.75 and run from
            // y 26.5 to 73.5.
            symbol.moveTo(cx - half / 2, cy - half);
            symbol.lineTo(cx - half / 2, cy + half);
            symbol.moveTo(cx + half / 2, cy - half);
            symbol.lineTo(cx + half / 2, cy + half);
        } else {
            // The triangle's left edge is at cx − half/2 and its tip at cx + half (x 123.5 in the
            // example). close() joins the last side so all three corners get the round join.
            symbol.moveTo(cx - half / 2, cy - half);
            symbol.lineTo(cx - half / 2, cy + half);
            symbol.lineTo(cx + half, cy);
            symbol.close();
        }
        canvas.drawPath(symbol, linePaint);
    }
}
