/*
 * Binds the player settings dialog. bind resolves nine required children and then the constructor
 * stores them in final fields. They are six LinearLayouts (audio, rate, rotate X, rotate Y,
 * subtitle, timer), two ImageViews (rotate_x_iv, rotate_y_iv) and a TextView
 * (setting_countdown_timer). inflate creates dialog_player_setting and routes its root through
 * bind; the one-argument form inflates it detached. getRoot gives the LinearLayout root.
 */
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

public final class DialogPlayerSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from R.id.dialog_setting_audio.
   */
  @NonNull
  public final LinearLayout audio;

  @NonNull
  public final TextView settingCountdownTimer;

  @NonNull
  public final LinearLayout dialogSettingRate;

  @NonNull
  public final ImageView rotateXIv;

  @NonNull
  public final LinearLayout dialogSettingRotateX;

  @NonNull
  public final LinearLayout dialogSettingRotateY;

  @NonNull
  public final LinearLayout dialogSettingSubtitle;

  @NonNull
  public final ImageView rotateYIv;

  @NonNull
  public final LinearLayout dialogSettingTimer;

  /**
   * Parameters follow bind's lookup order, the alphabetical order of the IDs. Six adjacent
   * LinearLayout parameters and two ImageViews mean a swapped pair still compiles and silently
   * binds the wrong row or icon.
   */
  public DialogPlayerSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audio,
      @NonNull LinearLayout dialogSettingRate, @NonNull LinearLayout dialogSettingRotateX,
      @NonNull LinearLayout dialogSettingRotateY, @NonNull LinearLayout dialogSettingSubtitle,
      @NonNull LinearLayout dialogSettingTimer, @NonNull ImageView rotateXIv,
      @NonNull ImageView rotateYIv, @NonNull TextView settingCountdownTimer) {
    this.rootView = rootView;
    this.audio = audio;
    this.settingCountdownTimer = settingCountdownTimer;
    this.dialogSettingRate = dialogSettingRate;
    this.rotateXIv = rotateXIv;
    this.dialogSettingRotateX = dialogSettingRotateX;
    this.dialogSettingRotateY = dialogSettingRotateY;
    this.dialogSettingSubtitle = dialogSettingSubtitle;
    this.rotateYIv = rotateYIv;
    this.dialogSettingTimer = dialogSettingTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the explicit addView below is the only attaching step, taken just
    // when attachToParent is true.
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
    // A break leaves id at the failed lookup and jumps to the throw. For example, if
    // dialog_setting_subtitle is absent, the break fires after four successful lookups with id at
    // R.id.dialog_setting_subtitle. dialog_setting_timer, both ImageViews and
    // setting_countdown_timer are then never searched.
    missingId: {
      id = R.id.dialog_setting_audio;
      LinearLayout audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.dialog_setting_rate;
      LinearLayout dialogSettingRate = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRate == null) {
        break missingId;
      }

      id = R.id.dialog_setting_rotate_x;
      LinearLayout dialogSettingRotateX = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRotateX == null) {
        break missingId;
      }

      id = R.id.dialog_setting_rotate_y;
      LinearLayout dialogSettingRotateY = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingRotateY == null) {
        break missingId;
      }

      id = R.id.dialog_setting_subtitle;
      LinearLayout dialogSettingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_setting_timer;
      LinearLayout dialogSettingTimer = ViewBindings.findChildViewById(rootView, id);
      if (dialogSettingTimer == null) {
        break missingId;
      }

      id = R.id.rotate_x_iv;
      ImageView rotateXIv = ViewBindings.findChildViewById(rootView, id);
      if (rotateXIv == null) {
        break missingId;
      }

      id = R.id.rotate_y_iv;
      ImageView rotateYIv = ViewBindings.findChildViewById(rootView, id);
      if (rotateYIv == null) {
        break missingId;
      }

      id = R.id.setting_countdown_timer;
      TextView settingCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (settingCountdownTimer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new DialogPlayerSettingBinding((LinearLayout) rootView, audio, dialogSettingRate,
          dialogSettingRotateX, dialogSettingRotateY, dialogSettingSubtitle, dialogSettingTimer,
          rotateXIv, rotateYIv, settingCountdownTimer);
    }
    // getResourceName turns the int into its full resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
