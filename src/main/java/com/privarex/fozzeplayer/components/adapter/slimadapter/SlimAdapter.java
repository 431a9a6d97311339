/*
 * Adapter that gives each item's runtime class a view-type number, its index in types, and builds
 * holders through Injectors registered per Type. To create a holder it looks for an exact key,
 * then any key the item type is assignable to, then defaultInjector. When showEmpty is set and
 * items is empty, a single row of type -2 is built by emptyInjector. getItemViewType must run for
 * a position before onCreateViewHolder, because it is what fills types.
 */
package com.privarex.fozzeplayer.components.adapter.slimadapter;

import android.view.ViewGroup;

import adapter.BaseAdapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlimAdapter extends BaseAdapter {

    public List<?> items = new ArrayList<>();
    public boolean showEmpty = false;
    /**
     * The index of each entry is its view type. The list only grows, so a class keeps its number
     * for the life of the adapter.
     */
    public List<Type> types = new ArrayList<>();
    public Map<Type, Injector> injectors = new HashMap<>();
    public Injector defaultInjector = null;
    public Injector emptyInjector = null;
    public SlimDiffUtil.ItemComparator diffCallback = null;

    /**
     * For Classes, returns true when arg1 is arg2 or a supertype of it. For ParameterizedTypes,
     * both raw types and every type-argument pair must match the same way, with equal counts:
     * List<Number> against ArrayList<Integer> gives true. A Class paired with a ParameterizedType
     * always gives false.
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

    public interface Injector<T> {

        InjectorHolder<T> inject(ViewGroup parent);

    }

    public static abstract class InjectorHolder<T> extends SlimViewHolder<T> {

        protected InjectorHolder() {
            super(null);
        }

    }

    @Override
    public final synchronized SlimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -2 is produced only for an empty list, so this path needs emptyInjector.
        if (viewType == -2) {
            if (emptyInjector == null) {
                throw new IllegalArgumentException("Neither the TYPE not The EMPTY injector found...");
            }
            return emptyInjector.inject(parent);
        }
        // viewType is an index into types, which getItemViewType filled earlier.
        Type itemType = types.get(viewType);
        Injector injector = injectors.get(itemType);
        if(injector == null) {
            // HashMap iteration order is unspecified, so when several keys match, which injector
            // is picked is not fixed.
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
        // Without showEmpty, an empty list reaches items.get and throws IndexOutOfBoundsException.
        if (showEmpty && items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        if (showEmpty && items.size() == 0) {
            return 1;
        } else {
            return items.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns -2 for any empty list, but that case has a row only when showEmpty makes the
        // count 1.
        if (items.size() == 0) {
            return -2;
        }

        Object object = getItem(position);
        // Example: a String at position 0 registers String as type 0, and a later Integer becomes
        // type 1. Every later String returns 0 again.
        if (types.indexOf(object.getClass()) == -1) {
            types.add(object.getClass());
        }
        return types.indexOf(object.getClass());
    }
}
