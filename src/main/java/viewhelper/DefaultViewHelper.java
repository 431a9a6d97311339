package viewhelper;

import com.privarex.fozzeplayer.components.adapter.slimadapter.SlimViewHolder;

/**
 * The ViewHelper a SlimViewHolder creates for itself on its first bind.
 */
public class DefaultViewHelper implements ViewHelper {
    public final SlimViewHolder<?> holder;

    public DefaultViewHelper(SlimViewHolder<?> holder) {
        this.holder = holder;
    }
}
