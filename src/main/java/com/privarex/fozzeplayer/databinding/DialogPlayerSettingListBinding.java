/*
 * inflate builds dialog_player_setting_list, and bind resolves the cancel icon, content text, list
 * and title in that order before the constructor stores them. getRoot returns the LinearLayout
 * root. The list and title IDs are shared with DialogPlayerVideoListBinding, which binds only
 * those two.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

/**
 * Binding for the list dialog with a cancel icon, content text, ListView and title. All four are required.
 */
public final class DialogPlayerSettingListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dialogCancel;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final ListView dialogListView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Arguments come in bind's lookup order; dialogContent and dialogTitle are both TextView, so
   * swapping them compiles and binds the wrong view.
   */
  public DialogPlayerSettingListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogCancel, @NonNull TextView dialogContent,
      @NonNull ListView dialogListView, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogContent = dialogContent;
    this.dialogListView = dialogListView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, only when attachToParent is true, and bind
    // runs in both cases.
    View root = inflater.inflate(R.layout.dialog_player_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerSettingListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves id at the failed lookup. For example, if dialog_cancel is found but
    // dialog_content is not, id stays at R.id.dialog_content and the list view and title are never
    // searched.
    missingId: {
      id = R.id.dialog_cancel;
      ImageView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // dialogListView and dialogTitle use the same IDs as in DialogPlayerVideoListBinding. Each
      // lookup searches only this root's tree, so the two layouts do not clash.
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
      return new DialogPlayerSettingListBinding((LinearLayout) rootView, dialogCancel, dialogContent,
          dialogListView, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
