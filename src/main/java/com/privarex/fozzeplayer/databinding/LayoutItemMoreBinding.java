/*
 * Exposes a LinearLayoutCompat root through getRoot. rootView is public and not final, and no
 * factory or constructor here sets it.
 */
package com.privarex.fozzeplayer.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LayoutItemMoreBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
