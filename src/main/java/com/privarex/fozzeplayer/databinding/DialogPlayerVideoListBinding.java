/*
 * Binds the video list dialog to a ListView and a title TextView under a LinearLayout root.
 * inflate builds dialog_player_video_list and sends the root to bind. bind requires both children
 * before calling the constructor. The one-argument inflate creates the view detached, with no
 * parent.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class DialogPlayerVideoListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView dialogListView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Parameters follow bind's lookup order, list view first and title second; the two differ in
   * type, so a swap fails to compile.
   */
  public DialogPlayerVideoListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dialogListView, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogListView = dialogListView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attachToParent false: the three-argument form returns a detached root and
    // never calls addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below attaches it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_player_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerVideoListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // If dialog_list_view is absent the break fires with id still at that value, so dialog_title
    // is never searched and the message names the list view's ID.
    missingId: {
      // Same ID as dialogListView in DialogPlayerSettingListBinding. Lookups are confined to
      // rootView's tree.
      id = R.id.dialog_list_view;
      ListView dialogListView = ViewBindings.findChildViewById(rootView, id);
      if (dialogListView == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type fails with
      // ClassCastException.
      return new DialogPlayerVideoListBinding((LinearLayout) rootView, dialogListView, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
