/*
 * Shows a playlist in a dialog placed like the settings panel. The setters replace the items,
 * covers or current path and notify the adapter, which reads those fields each time it binds a
 * row. A tap reports the position together with the path of the item in the list held at that
 * moment. setListener must be called before the list can be tapped.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.databinding.DialogPlayerVideoListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ItemList;

/**
 * The playlist: one row per record, the playing one in the highlight colour. A tap reports the
 * record's path; the dialog stays open and follows the current path.
 */
public class ListDialog extends Dialog {

    public interface ListListener {
        void onItemSelected(int position, String path);
    }

    private final DialogPlayerVideoListBinding binding;
    private final boolean showCovers;
    private final ListAdapter adapter = new ListAdapter();
    /**
     * This holds the caller's list itself. getView and the click handler both read it live, so
     * changes to it only show after a notify.
     */
    private List<ItemList.ItemRecord> items = new ArrayList<>();
    /**
     * An empty map by default, so every lookup returns null and rows show the default album art.
     */
    private Map<String, Bitmap> coverCache = new HashMap<>();
    /**
     * Compared with equals against each item's path. While it is null, no row matches, so no row
     * is highlighted.
     */
    private String currentPath;
    private ListListener listener;

    public ListDialog(Context context, Activity activity, int orientation) {
        // Without the flag, rows hide their cover image.
        this(context, activity, orientation, false);
    }

    /**
     * @param showCovers true when each row shows its cover from setCoverCache (the audio screen)
     */
    public ListDialog(Context context, Activity activity, int orientation, boolean showCovers) {
        super(context);
        this.showCovers = showCovers;
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogPlayerVideoListBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Uses ControlDialog's placement: the right half in landscape, a bottom panel otherwise.
        ControlDialog.place(this, orientation);
        binding.dialogListView.setAdapter(adapter);
        // The position indexes the current items, so it matches what the adapter showed.
        binding.dialogListView.setOnItemClickListener((parent, view, position, id) ->
                listener.onItemSelected(position, items.get(position).getPath()));
    }

    public void setItems(int titleRes, List<ItemList.ItemRecord> items) {
        // The title and the list are replaced together, and the notify redraws every row.
        binding.dialogTitle.setText(titleRes);
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Covers by record path; a path may map to null, which shows the default album art.
     */
    public void setCoverCache(Map<String, Bitmap> coverCache) {
        this.coverCache = coverCache;
        adapter.notifyDataSetChanged();
    }

    public void setCurrentPath(String path) {
        currentPath = path;
        adapter.notifyDataSetChanged();
    }

    public void setListener(ListListener listener) {
        this.listener = listener;
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ItemList.ItemRecord getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; no stable ids are kept.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a convertView may still carry another item's name, colour and
            // cover. Each field below is therefore set on every bind.
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_player_video_list_item, parent, false);
                // The layout's own text colour, for the rows that are not playing.
                row.setTag(((TextView) row.findViewById(R.id.dialog_list_item_text)).getTextColors());
            }
            ItemList.ItemRecord item = items.get(position);
            TextView name = row.findViewById(R.id.dialog_list_item_text);
            name.setText(item.getName());
            // For example, with currentPath "/a.mp4" only the row whose path equals "/a.mp4" takes
            // the highlight colour.
            if (item.getPath().equals(currentPath)) {
                name.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.player_videolist_item_text));
            } else {
                // This restores the colour saved in the tag. Without it, a recycled row that was
                // once highlighted would keep the highlight.
                name.setTextColor((ColorStateList) row.getTag());
            }
            ImageView cover = row.findViewById(R.id.dialog_list_item_img);
            // Visibility is set on every bind, so cover visibility always matches showCovers.
            cover.setVisibility(showCovers ? View.VISIBLE : View.GONE);
            if (showCovers) {
                Bitmap bitmap = coverCache.get(item.getPath());
                // A missing key and a null value both fall to the default art. The art must be set
                // explicitly because a recycled row could still show another item's bitmap.
                if (bitmap != null) {
                    cover.setImageBitmap(bitmap);
                } else {
                    cover.setImageResource(R.drawable.ntf_default_album);
                }
            }
            return row;
        }
    }
}
