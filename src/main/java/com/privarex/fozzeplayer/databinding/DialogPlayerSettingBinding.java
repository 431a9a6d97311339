package com.privarex.fozzeplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

/**
 * Binding for the player settings dialog: six LinearLayout containers, two icons and a text view,
 * all required.
 */
public final class DialogPlayerSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout audio;

  @NonNull
  public final TextView customText;

  @NonNull
  public final LinearLayout favourite;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final LinearLayout logo;

  @NonNull
  public final LinearLayout play;

  @NonNull
  public final LinearLayout repeat;

  @NonNull
  public final ImageView repeatIcon;

  @NonNull
  public final LinearLayout shuffle;

  /**
   * Parameters come in bind's lookup order: the six LinearLayouts, then the two ImageViews, then
   * the TextView. Same-typed arguments swapped by position would compile and bind the wrong views.
   */
  public DialogPlayerSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audio,
      @NonNull LinearLayout favourite, @NonNull LinearLayout logo, @NonNull LinearLayout play,
      @NonNull LinearLayout repeat, @NonNull LinearLayout shuffle,
      @NonNull ImageView favouriteIcon, @NonNull ImageView repeatIcon,
      @NonNull TextView customText) {
    this.rootView = rootView;
    this.audio = audio;
    this.customText = customText;
    this.favourite = favourite;
    this.favouriteIcon = favouriteIcon;
    this.logo = logo;
    this.play = play;
    this.repeat = repeat;
    this.repeatIcon = repeatIcon;
    this.shuffle = shuffle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent, so the result is never attached.
   */
  @NonNull
  public static DialogPlayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the root is returned rather than parent. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_player_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // If any of the nine lookups returns null, a NullPointerException naming that ID is thrown and
    // no binding is built.
    missingId: {
      id = R.id.dialog_setting_audio;
      LinearLayout audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.dialog_setting_rate;
      LinearLayout favourite = ViewBindings.findChildViewById(rootView, id);
      if (favourite == null) {
        break missingId;
      }

      id = R.id.dialog_setting_rotate_x;
      LinearLayout logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.dialog_setting_rotate_y;
      LinearLayout play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.dialog_setting_subtitle;
      LinearLayout repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.dialog_setting_timer;
      LinearLayout shuffle = ViewBindings.findChildViewById(rootView, id);
      if (shuffle == null) {
        break missingId;
      }

      id = R.id.rotate_x_iv;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.rotate_y_iv;
      ImageView repeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatIcon == null) {
        break missingId;
      }

      id = R.id.setting_countdown_timer;
      TextView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new DialogPlayerSettingBinding((LinearLayout) rootView, audio, favourite, logo, play,
          repeat, shuffle, favouriteIcon, repeatIcon, customText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
