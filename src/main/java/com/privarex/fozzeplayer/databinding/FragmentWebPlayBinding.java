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

/**
 * All nine child views are required. bind returns an instance only when every one of them is found
 * under the given root.
 */
public final class FragmentWebPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton webPlayFraDeleteIb;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView webPlayFraHistoryTip;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final RecyclerView webPlayFraRv;

  @NonNull
  public final EditText urlInput;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView statusText;

  public FragmentWebPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull RecyclerView recyclerView, @NonNull EditText urlInput,
      @NonNull LinearLayout controlsLayout, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.webPlayFraDeleteIb = backButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.webPlayFraHistoryTip = labelThree;
    this.labelFour = labelFour;
    this.webPlayFraRv = recyclerView;
    this.urlInput = urlInput;
    this.controlsLayout = controlsLayout;
    this.statusText = statusText;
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
    // Lookups run in a fixed order. The code after the block turns the id left in id into a
    // resource name for the message.
    missingId: {
      id = R.id.webPlayFra_delete_ib;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.webPlayFra_disable_tip;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.webPlayFra_empty_tv;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.webPlayFra_history_tip;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.webPlayFra_openTo_tv;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.webPlayFra_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.webPlayFra_search_et;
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
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view NullPointerException.
      return new FragmentWebPlayBinding((ConstraintLayout) rootView, backButton, labelOne, labelTwo,
          labelThree, labelFour, recyclerView, urlInput, controlsLayout, statusText);
    }
    // Resolving the name needs the id to exist in the app's resources; getResourceName throws
    // Resources.NotFoundException otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
