/*
 * Adapter base that puts up to one extra row beside the rows a subclass binds: either an
 * empty-state row or a load-more footer. getItemCount adds the extra row, and getItemViewType maps
 * each position to -4 (empty), -3 (footer) or getBaseItemViewType. onCreateViewHolder inflates the
 * matching layout for that type. onBindViewHolder passes only real item rows to bindItem. setData
 * swaps the list, refreshes the view and tells an optional listener, and toJson turns MediaItem
 * data into a Gson string.
 */
package com.privarex.fozzeplayer.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.privarex.fozzeplayer.R;
import com.google.gson.Gson;

import app.util.RetryHelper;
import model.MediaItem;
import model.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * D is the item type and H is the holder type that bindItem receives. The adapter itself works
 * with BaseViewHolder, so onBindViewHolder casts to H without a check.
 */
public abstract class BaseRVAdapter<D, H extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    public Context mContext;

    @LayoutRes
    public final int layoutRes;
    public List<D> data;
    /**
     * Compared in LoadingHolder.initViews with 100022, 100033 and 100044. It is read only when a
     * footer holder is built, so later changes do not reach a footer that already exists.
     */
    public int loadState = 100044;
    /**
     * When true, getItemCount adds one footer row after the items.
     */
    public boolean showLoadMore = false;
    /**
     * When true, an empty list gives one row of type -4 in place of no rows.
     */
    public boolean showEmpty = false;

    /**
     * Stored by its setter; nothing in this class calls it.
     */
    public ItemClickListener<D> itemClickListener;
    public HolderClickListener holderClickListener;
    /**
     * No setter here; assign the field directly. setData calls it after each accepted list.
     */
    public DataChangeListener<D> dataChangeListener;

    /**
     * data may be null, and getItemCount then returns 0. getItemViewType and getItem call
     * data.size() with no null check, so those need a non-null list before any row exists.
     */
    public BaseRVAdapter(Context context, @LayoutRes int layoutId, @Nullable List<D> data) {
        this.mContext = context;
        this.layoutRes = layoutId;
        this.data = data;
    }
    public BaseRVAdapter(Context context,  @LayoutRes int layoutId, @Nullable List<D> data, boolean showEmpty, boolean showLoadMore) {
        this.mContext = context;
        this.layoutRes = layoutId;
        this.data = data;
        this.showEmpty = showEmpty;
        this.showLoadMore = showLoadMore;
    }

    /**
     * Called only for rows whose type is not -4 or -3. The position indexes data directly.
     */
    public abstract void bindItem(@NonNull H holder, int position);

    /**
     * Gets the view inflated from layoutRes and the viewType from getBaseItemViewType. The
     * returned holder must be an H, because bindItem is later handed a cast holder.
     */
    public abstract BaseViewHolder createItemHolder(@NonNull View view, int viewType);

    /**
     * Both branches return the field unchanged, so the result is null when no list has been set.
     */
    public List<D> getData() {
        if (data != null) {
            return data;
        } else {
            return data;
        }
    }

    /**
     * Serializes the data with Gson as an ItemList of name, path and duration records. The cast is
     * unchecked, so every element must be a MediaItem or the loop throws ClassCastException.
     * getData() must not be null here.
     */
    public String toJson() {
        List<ItemList.ItemRecord> itemRecords = new ArrayList<>();
        List<MediaItem> items = (List<MediaItem>) (List) getData();
        for (MediaItem item: items) {
            itemRecords.add(new ItemList.ItemRecord(item.getName(), item.getPath(), item.getDuration()));
        }
        Gson gson = new Gson();
        ItemList list = new ItemList(itemRecords);
        return gson.toJson(list); //json string
    }

    /**
     * Overridable; EmptyHolder reads it once when it is created.
     */
    @Nullable
    public Drawable getEmptyDrawable() {
        return AppCompatResources.getDrawable(mContext, R.drawable.empty);
    }

    public String getEmptyText() {
        return  mContext.getString(R.string.ui_adapter_empty);
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            int realCount = data.size();
            // With showLoadMore the count includes one footer row, e.g. 5 items give 6 rows, and
            // with showEmpty an empty list has one row for the empty view. Null data gives 0 even
            // with the footer on.
            return showLoadMore || showEmpty && realCount == 0 ? realCount + 1 : realCount;
        }
        return 0;
    }

    // -4: empty view, -3: load-more footer
    @Override
    public int getItemViewType(int position) {
        // This check runs first. With an empty list and showEmpty set, the only row is the empty
        // view.
        if (showEmpty && data.size() == 0) {
            return -4;
        }
        // Without showEmpty, an empty list shows only the footer at position 0. Otherwise the
        // footer is the last row: 5 items give a count of 6, and position 5 returns -3.
        if (showLoadMore) {
            if (!showEmpty && data.size() == 0) {
                return -3;
            }
            if (position == getItemCount()-1) {
                return -3;
            }
        }
        return getBaseItemViewType(position);
    }

    /**
     * Returns null for positions past the end of data, such as the footer row. A negative position
     * still reaches data.get and throws.
     */
    public D getItem(int position) {
        if (data.size() == 0) {
            return null;
        }
        if (position > data.size() -1) {
            return null;
        }

        return data.get(position);
    }

    /**
     * RecyclerView.Adapter returns 0 here. Subclasses that need several item types override this,
     * and they must avoid -3 and -4, which this class reserves.
     */
    public int getBaseItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Empty and footer holders fill their views once in initViews, so they need no bind step
        // here.
        if (getItemViewType(position) == -4 || getItemViewType(position) == -3) {
            return;
        }
        bindItem((H) holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each special layout is inflated only when its flag is also set. A type of -4 without
        // showEmpty falls through to layoutRes.
        if (showEmpty && viewType == -4) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.component_item_empty, viewGroup, false);
            return new EmptyHolder(view);
        }
        if (showLoadMore && viewType == -3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_more, viewGroup, false);
            return new LoadingHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutRes, viewGroup, false);
        return createItemHolder(view, viewType);
    }

    /**
     * A null argument is ignored: the old list stays, nothing is refreshed and the listener is not
     * called. A non-null list is stored as given and all rows are rebound.
     */
    public void setData(List<D> listCollection) {
        if (listCollection != null) {
            this.data = listCollection;
            notifyDataSetChanged();
            if(dataChangeListener != null) {
                dataChangeListener.onDataChanged(listCollection);
            }
        }
    }

    public void setHolderClickListener(HolderClickListener holderClickListener) {
        this.holderClickListener = holderClickListener;
    }

    public void setItemClickListener(ItemClickListener<D> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener<D> {
        void onItemClick(D data);
    }

    public interface HolderClickListener {
        void onHolderClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface DataChangeListener<D> {
        void onDataChanged(List<D> data);
    }

    /**
     * Built only for the -4 type. Its icon and message come from getEmptyDrawable and
     * getEmptyText, so subclasses can change the empty state by overriding those.
     */
    public class EmptyHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView message;
        public TextView retryButton;

        public EmptyHolder(@NonNull View v) {
            super(v);
            initViews();
        }

        @Override
        public void initViews() {
            icon = itemView.findViewById(R.id.image);
            message = itemView.findViewById(R.id.message);
            retryButton = itemView.findViewById(R.id.retry_button);

            icon.setImageDrawable(getEmptyDrawable());
            message.setText(getEmptyText());
            retryButton.setOnClickListener(v -> {
                try {
                    // mContext must be an Activity. Any Throwable, including a failed cast, is
                    // caught and printed, so a failed retry leaves the row as it was.
                    RetryHelper.with((Activity)mContext).retry();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            });
        }
    }

    /**
     * Footer holder. Its content is fixed from loadState at construction, and onBindViewHolder
     * never updates it afterwards.
     */
    public class LoadingHolder extends BaseViewHolder {
        public ProgressBar progress;
        public TextView message;

        public LoadingHolder(@NonNull View v) {
            super(v);
            initViews();
        }

        @Override
        public void initViews() {
            progress = itemView.findViewById(R.id.progressBar_pb);
            message = itemView.findViewById(R.id.loadMore_tv);

            if (loadState == 100022) {
                // loading
                message.setText("正在加载中");
                message.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            } else if (loadState == 100033) {
                // finished
                message.setText("加载结束");
                message.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            } else if (loadState == 100044) {
                // no more data
                progress.setVisibility(View.GONE);
                // In this state the message's visibility is not set, so it keeps whatever the
                // inflated layout gave it.
                message.setText(mContext.getString(R.string.no_more));
            }
        }
    }

}
