/*
 * Base holder whose bind creates one DefaultViewHelper for the holder on its first call, keeps it
 * in binder and passes it to the subclass's bindData on every call.
 */
package com.privarex.fozzeplayer.components.adapter.slimadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import viewhelper.DefaultViewHelper;
import viewhelper.ViewHelper;

public abstract class SlimViewHolder<D> extends RecyclerView.ViewHolder {
    public ViewHelper binder;
    public SparseArray<View> views = new SparseArray<>();

    public SlimViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(D data, ViewHelper viewBinder, int position);

    /**
     * The helper is made lazily and reused, so bindData always gets the same binder for a given
     * holder. Setting binder before the first bind replaces the default.
     */
    public final void bind(D data, int position) {
        if(binder == null) {
            binder = new DefaultViewHelper(this);
        }

        bindData(data, binder, position);
    }
}
