/*
 * DiffUtil callback that compares oldItems with newItems through an ItemComparator. A null list
 * counts as size 0. Both lists and callback must be set before DiffUtil uses this object.
 */
package com.privarex.fozzeplayer.components.adapter.slimadapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class SlimDiffUtil extends DiffUtil.Callback {

    /**
     * DiffUtil asks isSameContent only for pairs where isSameItem returned true.
     */
    public interface ItemComparator {
        boolean isSameItem(Object oldItem, Object newItem);
        boolean isSameContent(Object oldItem, Object newItem);
    }

    public List<?> oldItems;
    public List<?> newItems;
    public ItemComparator callback;

    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        // callback must be non-null here. Positions come from DiffUtil within the reported sizes.
        return callback.isSameContent(oldItems.get(oldPos), newItems.get(newPos));
    }

    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
        return callback.isSameItem(oldItems.get(oldPos), newItems.get(newPos));
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }
}
