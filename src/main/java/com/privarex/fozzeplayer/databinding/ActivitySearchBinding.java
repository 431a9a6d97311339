/*
 * Holds typed references to the search screen's views so callers do not repeat view lookups.
 * inflate builds the activity_search layout and passes its root to bind. bind looks up five
 * required children: a back ImageView, a RecyclerView, a TextView, an EditText and a LinearLayout.
 * It then hands them to the constructor, and getRoot returns the ConstraintLayout root. All view
 * fields are final, so a binding never changes once built.
 */
package com.privarex.fozzeplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privarex.fozzeplayer.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.searchAct_search_ll.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView searchActBackIv;

  /**
   * Bound from R.id.searchAct_content_rv.
   */
  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final TextView searchActOpenToTv;

  /**
   * Bound from R.id.searchAct_search_et.
   */
  @NonNull
  public final EditText titleEdit;

  public ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchActBackIv, @NonNull RecyclerView searchList,
      @NonNull TextView searchActOpenToTv,
      @NonNull EditText titleEdit, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.searchActBackIv = searchActBackIv;
    this.searchList = searchList;
    this.searchActOpenToTv = searchActOpenToTv;
    this.titleEdit = titleEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params; the
    // root is added by hand when attachToParent is set, and in both cases the binding comes from
    // bind.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break from this labeled block skips the return and falls to the throw with id still
    // holding the failed lookup. For example, if searchAct_back_iv and searchAct_content_rv are
    // found but searchAct_openTo_tv is not, id stays at R.id.searchAct_openTo_tv. The later IDs
    // are never searched.
    missingId: {
      id = R.id.searchAct_back_iv;
      ImageView searchActBackIv = ViewBindings.findChildViewById(rootView, id);
      if (searchActBackIv == null) {
        break missingId;
      }

      id = R.id.searchAct_content_rv;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.searchAct_openTo_tv;
      TextView searchActOpenToTv = ViewBindings.findChildViewById(rootView, id);
      if (searchActOpenToTv == null) {
        break missingId;
      }

      id = R.id.searchAct_search_et;
      EditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.searchAct_search_ll;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ActivitySearchBinding((ConstraintLayout) rootView, searchActBackIv, searchList,
          searchActOpenToTv, titleEdit, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
