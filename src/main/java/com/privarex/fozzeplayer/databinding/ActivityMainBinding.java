/*
 * Binds the main screen layout, whose player bar is bound through LayoutPlayerBarBinding and
 * exposed as the nested playerBar holder. inflate creates the tree and passes its root to bind,
 * which resolves the bar, the tab strip, the pager and a linear layout by id in that order. It
 * stops at the first missing one with an exception that names it, and otherwise builds the holder
 * in one constructor call.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout playerBarLl;

  @NonNull
  public final LayoutPlayerBarBinding playerBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order differs from field order: the last argument, contentLayout, becomes
   * playerBarLl.
   */
  public ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutPlayerBarBinding playerBar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.playerBarLl = contentLayout;
    this.playerBar = playerBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root for bind; when attachToParent is true the
    // view is added by hand, so parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.mainAct_player_bar;
      // Looked up as a plain View and handed to LayoutPlayerBarBinding.bind on the next step
      // rather than stored directly; that nested bind runs before mainAct_tab is checked, so
      // anything it throws surfaces first.
      View playerBar = ViewBindings.findChildViewById(rootView, id);
      if (playerBar == null) {
        break missingId;
      }
      LayoutPlayerBarBinding binding_playerBar = LayoutPlayerBarBinding.bind(playerBar);

      id = R.id.mainAct_tab;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.mainAct_viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.playerBar_ll;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, binding_playerBar, tabLayout,
          viewPager, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
