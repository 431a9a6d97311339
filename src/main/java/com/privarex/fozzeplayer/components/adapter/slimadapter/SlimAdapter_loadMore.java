/*
 * Multi-type adapter that always adds one row for a load-more footer after its items. Item rows
 * get view types from runtime classes in types and holders from LoadMoreInjectors, looked up by
 * exact Type, then by an assignable key, then defaultInjector. The footer row, and the single row
 * shown for an empty list, are both LoadMoreHolder instances inflated from layout_item_more. That
 * holder shows a message and spinner chosen by loadState each time bindData runs.
 */
package com.privarex.fozzeplayer.components.adapter.slimadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privarex.fozzeplayer.R;

import adapter.BaseAdapter;
import viewhelper.ViewHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlimAdapter_loadMore extends BaseAdapter {
    /**
     * Starts as null, and getItemCount then returns 0. getItem and getItemViewType call
     * items.size() directly, so they need a list.
     */
    public List<?> items;
    /**
     * Read by LoadMoreHolder.bindData on every bind, so a footer shows the value current at its
     * last bind.
     */
    public int loadState = 100044;
    /**
     * Both branches of getItemCount give 1 for an empty list, so with non-null items the count is
     * always items.size() + 1 whatever this flag holds.
     */
    public boolean loadMoreEnabled = false;

    public List<Type> types = new ArrayList<>();
    public Map<Type, LoadMoreInjector> injectors = new HashMap<>();
    public LoadMoreInjector defaultInjector = null;
    public LoadMoreInjector fallbackInjector = null;
    public SlimDiffUtil.ItemComparator diffCallback = null;

    /**
     * Same matching as in SlimAdapter. Classes use isAssignableFrom, and parameterized types must
     * match raw type and every argument pairwise.
     */
    public final boolean isTypeAssignable(Type arg1, Type arg2) {
        if(arg1 instanceof Class && arg2 instanceof Class) {
            if(((Class)arg1).isAssignableFrom(((Class)arg2))) {
                return true;
            }
        }
        else if(arg1 instanceof ParameterizedType && arg2 instanceof ParameterizedType) {
            ParameterizedType ari1 = (ParameterizedType)arg1;
            ParameterizedType ari2 = (ParameterizedType)arg2;
            if(isTypeAssignable(ari1.getRawType(), ari2.getRawType())) {
                Type[] at1 = ari1.getActualTypeArguments();
                Type[] at2 = ari2.getActualTypeArguments();
                if(at1 != null && at2 != null && at1.length == at2.length) {
                    int len = at1.length;
                    for(int i=0; i < len; i++) {
                        if(!isTypeAssignable(at1[i], at2[i])) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public interface LoadMoreInjector<T> {

        LoadMoreInjectorHolder<T> inject(ViewGroup parent);

    }

    public static abstract class LoadMoreInjectorHolder<T> extends SlimViewHolder<T> {

        protected LoadMoreInjectorHolder() {
            super(null);
        }

    }

    @Override
    public synchronized SlimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both the empty-list type -2 and the footer type -3 get the footer layout. No injector is
        // consulted for them.
        if (viewType == -3 || viewType == -2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_more, parent, false);
            LoadMoreHolder holder = new LoadMoreHolder(view);
            return holder;
        }
        Type itemType = types.get(viewType);
        LoadMoreInjector injector = injectors.get(itemType);
        if(injector == null) {
            // The first assignable key in HashMap order wins, and that order is unspecified.
            for(Type t : injectors.keySet()) {
                if(isTypeAssignable(t, itemType)) {
                    injector = injectors.get(t);
                    break;
                }
            }
        }

        if(injector == null) {
            if(defaultInjector == null) {
                throw new IllegalArgumentException("Neither the TYPE not The DEFAULT injector found...");
            } else {
                injector = defaultInjector;
            }
        }

        return injector.inject(parent);
    }

    @Override
    public Object getItem(int position) {
        if (items.size() == 0) {
            return null;
        }
        // The footer position, items.size(), returns null here, and getItemViewType relies on
        // that.
        if (position > items.size() - 1) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        if (loadMoreEnabled && items.size() == 0) {
            return 1;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() == 0) {
            // With an empty list the single row is position 0 and gets type -2.
            return -2;
        }

        // Valid positions run from 0 to getItemCount() - 1, so the footer is found through the
        // null from getItem below. For example, 3 items give a count of 4, and position 3 returns
        // null and then -3.
        if (position == getItemCount()) {
            return -3;
        }
        Object object = getItem(position);
        if (object != null) {
            if (types.indexOf(object.getClass()) == -1) {
                types.add(object.getClass());
            }
            return types.indexOf(object.getClass());
        } else {
            return -3;
        }
    }


    /**
     * Built directly by onCreateViewHolder for types -2 and -3, never through an injector. Its
     * views are looked up once in the constructor.
     */
    public class LoadMoreHolder extends SlimViewHolder<String> {
        public ProgressBar progress;
        public TextView message;

        public LoadMoreHolder(View v) {
            super(v);
            progress = v.findViewById(R.id.progressBar_pb);
            message = v.findViewById(R.id.loadMore_tv);
        }

        @Override
        public void bindData(String data, ViewHelper viewBinder, int position) {
            if (loadState == 100022) {
                // loading
                message.setText("正在加载中");
                message.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            } else if (loadState == 100033) {
                // finished
                message.setText("加载结束");
                // In the finished state both views are hidden.
                message.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            } else if (loadState == 100044) {
                // no more data
                progress.setVisibility(View.GONE);
                // In the no-more-data state the message is shown and the spinner is hidden.
                message.setText("没有更多数据啦");
                message.setVisibility(View.VISIBLE);
            }
        }
    }
}
