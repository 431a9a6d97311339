package adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privarex.fozzeplayer.components.adapter.slimadapter.SlimViewHolder;

/**
 * Base of the SlimAdapter family: each row is bound to getItem(position) through its holder.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<SlimViewHolder> {

    public abstract Object getItem(int position);

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull SlimViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }
}
