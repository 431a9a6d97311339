/*
 * Minimal ViewBinding whose getRoot returns whatever LinearLayout is held in the public, non-final
 * rootView field.
 */
package com.privarex.fozzeplayer.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPlayerSettingListItemBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
