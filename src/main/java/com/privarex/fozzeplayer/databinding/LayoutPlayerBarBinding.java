/*
 * Holds typed references to the views of a player bar layout whose root is a LinearLayout: a next
 * button, a play/pause button, a cover image and a title. The static bind method looks up each
 * child by id in a fixed order, and builds the binding only when all four are found. If any lookup
 * comes back empty, bind stops there and throws an exception that names that id. getRoot returns
 * the root view so the caller can attach it.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privarex.fozzeplayer.R;

public final class LayoutPlayerBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final ImageView audioCover;

    @NonNull
    public final TextView audioTitle;

    public LayoutPlayerBarBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView) {
        this.root = linearLayout;
        this.nextButton = imageView;
        this.playPauseButton = imageView2;
        this.audioCover = imageView3;
        this.audioTitle = textView;
    }

    @NonNull
    public static LayoutPlayerBarBinding bind(@NonNull View view) {
        // i is set before each lookup, so when a lookup returns null the exception below names the
        // id that was not found.
        int i = R.id.player_bar_next;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.player_bar_next);
        if (imageView != null) {
            i = R.id.player_bar_play;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.player_bar_play);
            if (imageView2 != null) {
                i = R.id.player_bar_album;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.player_bar_album);
                if (imageView3 != null) {
                    i = R.id.player_bar_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.player_bar_title);
                    if (textView != null) {
                        // The given view itself is cast to LinearLayout, so bind must receive the
                        // layout's root view; a view of any other type makes this cast throw.
                        return new LayoutPlayerBarBinding((LinearLayout) view, imageView, imageView2, imageView3, textView);
                    }
                }
            }
        }
        // getResourceName turns the failing numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
