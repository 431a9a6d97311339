/*
 * Binds a ConstraintLayout-rooted video screen: a tab strip, a title, two icons, a swipe-refresh
 * wrapper, a content list and an included empty-state block. bind finds each child below the root
 * and wraps the empty-state view in its own LayoutItemEmptyBinding. It then hands everything to
 * the constructor, and getRoot returns the root it was given. Because of the nested binding, bind
 * succeeds only if the empty-state view also contains its own required children.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView videoFraContentRv;

  /**
   * This is a nested binding, not a plain view, so callers reach the empty-state icon and texts
   * through this field's own fields.
   */
  @NonNull
  public final LayoutItemEmptyBinding videoFraEmptyView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout videoFraTab;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter names differ from the fields they fill: recyclerView goes to videoFraContentRv,
   * emptyLayout to videoFraEmptyView, and tabLayout to videoFraTab.
   */
  public FragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LayoutItemEmptyBinding emptyLayout,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.videoFraContentRv = recyclerView;
    this.videoFraEmptyView = emptyLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.refreshLayout = refreshLayout;
    this.videoFraTab = tabLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.videoFra_content_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.videoFra_emptyView;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. If the empty-state view lacks
      // one of its own children, that call throws with the inner id and the outer checks below
      // never run.
      LayoutItemEmptyBinding binding_emptyLayout = LayoutItemEmptyBinding.bind(emptyLayout);

      // leftIcon is filled from videoFra_listMode_iv, and rightIcon below from videoFra_search_iv.
      id = R.id.videoFra_listMode_iv;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.videoFra_search_iv;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.videoFra_swipe;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.videoFra_tab;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.videoFra_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentVideoBinding((ConstraintLayout) rootView, recyclerView,
          binding_emptyLayout, leftIcon, rightIcon, refreshLayout, tabLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
