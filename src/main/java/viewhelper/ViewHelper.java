package viewhelper;

/**
 * What a SlimViewHolder hands to bindData next to the item; its callers use no member of it.
 */
public interface ViewHelper {
}
