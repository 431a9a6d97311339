/*
 * Binds a ConstraintLayout-rooted web-play screen: an edit field inside its row, a delete button,
 * a list, and five text views for a title, two tips, an empty state and an open-to label. bind
 * resolves the nine children in a fixed order and constructs the binding. Callers then read its
 * public final fields, and getRoot returns the root. A binding returned by bind holds a non-null
 * view in each field, and the fields cannot be reassigned afterwards.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class FragmentWebPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton webPlayFraDeleteIb;

  @NonNull
  public final TextView webPlayFraDisableTip;

  @NonNull
  public final TextView webPlayFraEmptyTv;

  @NonNull
  public final TextView webPlayFraHistoryTip;

  @NonNull
  public final TextView webPlayFraOpenToTv;

  @NonNull
  public final RecyclerView webPlayFraRv;

  /**
   * When built by bind, this is filled from webPlayFra_search_et.
   */
  @NonNull
  public final EditText urlInput;

  /**
   * When built by bind, this is filled from webPlayFra_search_ll, so the field name does not
   * follow the id.
   */
  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView webPlayFraTitle;

  public FragmentWebPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton webPlayFraDeleteIb, @NonNull TextView webPlayFraDisableTip,
      @NonNull TextView webPlayFraEmptyTv, @NonNull TextView webPlayFraHistoryTip,
      @NonNull TextView webPlayFraOpenToTv, @NonNull RecyclerView webPlayFraRv,
      @NonNull EditText urlInput, @NonNull LinearLayout controlsLayout,
      @NonNull TextView webPlayFraTitle) {
    this.rootView = rootView;
    this.webPlayFraDeleteIb = webPlayFraDeleteIb;
    this.webPlayFraDisableTip = webPlayFraDisableTip;
    this.webPlayFraEmptyTv = webPlayFraEmptyTv;
    this.webPlayFraHistoryTip = webPlayFraHistoryTip;
    this.webPlayFraOpenToTv = webPlayFraOpenToTv;
    this.webPlayFraRv = webPlayFraRv;
    this.urlInput = urlInput;
    this.controlsLayout = controlsLayout;
    this.webPlayFraTitle = webPlayFraTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebPlayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order below decides which id is reported when several are missing. For example,
      // with both webPlayFra_rv and webPlayFra_title absent, the message names webPlayFra_rv.
      id = R.id.webPlayFra_delete_ib;
      ImageButton webPlayFraDeleteIb = ViewBindings.findChildViewById(rootView, id);
      if (webPlayFraDeleteIb == null) {
        break missingId;
      }

      id = R.id.webPlayFra_disable_tip;
      TextView webPlayFraDisableTip = ViewBindings.findChildViewById(rootView, id);
      if (webPlayFraDisableTip == null) {
        break missingId;
      }

      id = R.id.webPlayFra_empty_tv;
      TextView webPlayFraEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (webPlayFraEmptyTv == null) {
        break missingId;
      }

      id = R.id.webPlayFra_history_tip;
      TextView webPlayFraHistoryTip = ViewBindings.findChildViewById(rootView, id);
      if (webPlayFraHistoryTip == null) {
        break missingId;
      }

      id = R.id.webPlayFra_openTo_tv;
      TextView webPlayFraOpenToTv = ViewBindings.findChildViewById(rootView, id);
      if (webPlayFraOpenToTv == null) {
        break missingId;
      }

      id = R.id.webPlayFra_rv;
      RecyclerView webPlayFraRv = ViewBindings.findChildViewById(rootView, id);
      if (webPlayFraRv == null) {
        break missingId;
      }

      id = R.id.webPlayFra_search_et;
      // The generic lookup result is cast to EditText on assignment, so a different widget type
      // under this id throws ClassCastException, not NullPointerException.
      EditText urlInput = ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      id = R.id.webPlayFra_search_ll;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.webPlayFra_title;
      TextView webPlayFraTitle = ViewBindings.findChildViewById(rootView, id);
      if (webPlayFraTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only now, after all nine lookups have succeeded.
      return new FragmentWebPlayBinding((ConstraintLayout) rootView, webPlayFraDeleteIb,
          webPlayFraDisableTip, webPlayFraEmptyTv, webPlayFraHistoryTip, webPlayFraOpenToTv,
          webPlayFraRv, urlInput, controlsLayout, webPlayFraTitle);
    }
    // The name lookup runs only on this failure path. It resolves the last id tried into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
