/*
 * Ties a ConstraintLayout-rooted screen to typed references for its title, its album text, a
 * button, two icons, a controls row, a swipe-refresh wrapper and a list. The static bind takes an
 * already inflated root, finds each child by id and passes them to the constructor, which stores
 * them in final fields. getRoot then returns that same root. A root that lacks any of the eight
 * ids makes bind throw, so it never returns a partly filled binding.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class FragmentPlayerDocumentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * When built by bind, this is the very object passed in as the root, cast to ConstraintLayout,
   * and not a separate child found by id, so it and rootView refer to one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton docFraDocIb;

  /**
   * When built by bind, this is filled from the view with id docFra_myFile_ll, so the field name
   * does not follow the id.
   */
  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * When built by bind, this is filled from docFra_search_ib.
   */
  @NonNull
  public final ImageView leftIcon;

  /**
   * When built by bind, this is filled from docFra_setting_ib.
   */
  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView docFraSysAlbum;

  @NonNull
  public final TextView docFraTitle;

  public FragmentPlayerDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageButton docFraDocIb,
      @NonNull LinearLayout controlsLayout, @NonNull RecyclerView recyclerView,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView docFraSysAlbum,
      @NonNull TextView docFraTitle) {
    this.rootView = rootView;
    this.container = container;
    this.docFraDocIb = docFraDocIb;
    this.controlsLayout = controlsLayout;
    this.recyclerView = recyclerView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.refreshLayout = refreshLayout;
    this.docFraSysAlbum = docFraSysAlbum;
    this.docFraTitle = docFraTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerDocumentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any child lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it still holds the id of the lookup that
      // failed.
      id = R.id.docFra_doc_ib;
      // findChildViewById searches below rootView and returns null when the id is absent. Its
      // generic result is cast to ImageButton on assignment, so a view of another type under this
      // id throws ClassCastException.
      ImageButton docFraDocIb = ViewBindings.findChildViewById(rootView, id);
      if (docFraDocIb == null) {
        break missingId;
      }

      id = R.id.docFra_myFile_ll;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.docFra_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.docFra_search_ib;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.docFra_setting_ib;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.docFra_swipe;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.docFra_sys_album;
      TextView docFraSysAlbum = ViewBindings.findChildViewById(rootView, id);
      if (docFraSysAlbum == null) {
        break missingId;
      }

      id = R.id.docFra_title;
      TextView docFraTitle = ViewBindings.findChildViewById(rootView, id);
      if (docFraTitle == null) {
        break missingId;
      }

      return new FragmentPlayerDocumentBinding((ConstraintLayout) rootView, container, docFraDocIb,
          controlsLayout, recyclerView, leftIcon, rightIcon, refreshLayout, docFraSysAlbum,
          docFraTitle);
    }
    // This is reached only through a break. getResourceName turns the failing id into its full
    // package:type/entry name. If both docFra_rv and docFra_title are missing, only docFra_rv is
    // reported, because it is tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
