package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.databinding.DialogPlayerSettingListBinding;

import java.util.ArrayList;
import java.util.List;

import model.OptionItem;

/**
 * A titled list of options with the current one checked, a back icon and a countdown line. A tap
 * checks the row and reports it; the dialog stays open so the countdown stays in view.
 */
public class OptionDialog extends Dialog {

    public interface OptionListener {
        void onItemSelected(int position, String value);

        /** The back icon or the Back key closed the dialog. */
        void onCancel();
    }

    private final DialogPlayerSettingListBinding binding;
    private final OptionAdapter adapter = new OptionAdapter();
    private List<OptionItem> items = new ArrayList<>();
    private OptionListener listener;

    /**
     * @param sidePanel true on the video screen: in landscape the list sits beside the video;
     *                  otherwise it is always a bottom panel
     */
    public OptionDialog(Context context, Activity activity, int orientation, boolean sidePanel) {
        super(context);
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogPlayerSettingListBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        ControlDialog.place(this, sidePanel ? orientation : Configuration.ORIENTATION_PORTRAIT);
        binding.dialogListView.setAdapter(adapter);
        binding.dialogListView.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedIndex(position);
            listener.onItemSelected(position, items.get(position).getValue());
        });
        binding.dialogCancel.setOnClickListener(v -> cancel());
        setOnCancelListener(dialog -> listener.onCancel());
    }

    public void setItems(int titleRes, List<OptionItem> items) {
        binding.dialogTitle.setText(titleRes);
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the row at index and clears the others.
     */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == index);
        }
        adapter.notifyDataSetChanged();
    }

    public void setCountdownText(String text) {
        binding.dialogContent.setText(text);
    }

    private class OptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public OptionItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_player_setting_list_item, parent, false);
            OptionItem item = items.get(position);
            ((TextView) row.findViewById(R.id.dialog_list_item_text)).setText(item.getValue());
            row.findViewById(R.id.dialog_list_item_check).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            return row;
        }
    }
}
