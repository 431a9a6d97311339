/*
 * Exposes a LinearLayout root through getRoot. rootView is public and not final, and no factory or
 * constructor here sets it.
 */
package com.privarex.fozzeplayer.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAudioNotificationBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
