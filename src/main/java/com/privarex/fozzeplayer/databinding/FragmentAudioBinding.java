/*
 * Binds the audio fragment's views. bind is the only factory, so callers pass a root they have
 * already inflated. It requires six children: a RecyclerView, an included empty-state layout, a
 * search ImageView, a SwipeRefreshLayout, a Material TabLayout and a title TextView. The included
 * layout is wrapped in its own LayoutItemEmptyBinding. getRoot returns the ConstraintLayout root.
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

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.audioFra_content_rv.
   */
  @NonNull
  public final RecyclerView audioList;

  /**
   * A nested binding built by LayoutItemEmptyBinding.bind from the view with ID
   * audioFra_emptyView, not a plain View.
   */
  @NonNull
  public final LayoutItemEmptyBinding empty;

  @NonNull
  public final ImageView audioFraSearchIv;

  /**
   * Bound from R.id.audioFra_swipe; tabLayout below comes from R.id.audioFra_tab.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView audioFraTitle;

  /**
   * Arguments are in bind's lookup order; no parameter type is a subtype of another, so a
   * misordered call fails to compile rather than binding the wrong view.
   */
  public FragmentAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView audioList, @NonNull LayoutItemEmptyBinding empty,
      @NonNull ImageView audioFraSearchIv, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView audioFraTitle) {
    this.rootView = rootView;
    this.audioList = audioList;
    this.empty = empty;
    this.audioFraSearchIv = audioFraSearchIv;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.audioFraTitle = audioFraTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves id at the failed lookup and jumps to the throw. For example, a missing
    // audioFra_swipe leaves id at R.id.audioFra_swipe, and audioFra_tab and audioFra_title are not
    // searched.
    missingId: {
      id = R.id.audioFra_content_rv;
      RecyclerView audioList = ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }

      // The included layout's root is found here and then bound on its own. Any failure inside
      // LayoutItemEmptyBinding.bind surfaces before audioFraSearchIv and the later views are looked
      // up.
      id = R.id.audioFra_emptyView;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The constructor stores this nested binding, not the raw included view, in the empty field.
      LayoutItemEmptyBinding binding_empty = LayoutItemEmptyBinding.bind(empty);

      // The ID is audioFra__search_iv, with two underscores.
      id = R.id.audioFra__search_iv;
      ImageView audioFraSearchIv = ViewBindings.findChildViewById(rootView, id);
      if (audioFraSearchIv == null) {
        break missingId;
      }

      id = R.id.audioFra_swipe;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.audioFra_tab;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.audioFra_title;
      TextView audioFraTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioFraTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; another type fails
      // with ClassCastException.
      return new FragmentAudioBinding((ConstraintLayout) rootView, audioList, binding_empty,
          audioFraSearchIv, refreshLayout, tabLayout, audioFraTitle);
    }
    // getResourceName turns the int into its full resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
