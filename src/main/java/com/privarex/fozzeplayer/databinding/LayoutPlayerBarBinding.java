package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privarex.fozzeplayer.R;

/**
 * View binding for the player bar layout; each field is a child found by id in bind(), and root is
 * the bound view itself.
 */
public final class LayoutPlayerBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView prevButton;

    @NonNull
    public final TextView titleView;

    /**
     * Arguments are taken in the order next, play, prev, title and stored without checks.
     */
    public LayoutPlayerBarBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView) {
        this.root = linearLayout;
        this.nextButton = imageView;
        this.playButton = imageView2;
        this.prevButton = imageView3;
        this.titleView = textView;
    }

    @NonNull
    public static LayoutPlayerBarBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so the exception below names the first child that
        // was not found.
        int i = R.id.next_button;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.next_button);
        if (imageView != null) {
            i = R.id.play_button;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.play_button);
            if (imageView2 != null) {
                i = R.id.prev_button;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.prev_button);
                if (imageView3 != null) {
                    i = R.id.title_view;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title_view);
                    if (textView != null) {
                        // The root is cast to LinearLayout only after all four children are found.
                        return new LayoutPlayerBarBinding((LinearLayout) view, imageView, imageView2, imageView3, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
