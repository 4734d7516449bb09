package unnamed;

import android.content.Context;

import com.core.lib.http.model.Label;

/**
 * Label chips; a selected label is drawn selected. Taps go to {@link #clickListener}, which
 * toggles the label and calls {@link #notifyItem}.
 */
public class LabelAdapter extends BaseRecyclerAdapter<Label> {
    public OnItemClickListener<Label> clickListener;

    /** type is the kind of labels shown; they all look the same. */
    public LabelAdapter(Context context, int type) {
        super(context, R.layout.item_label);
    }

    @Override
    protected OnItemClickListener<Label> getClickListener() {
        return clickListener;
    }

    /** Redraws the label at this position. */
    public void notifyItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void convert(ViewHolder holder, Label item) {
        holder.setText(R.id.tv_item_name, item.getName());
        holder.itemView.setSelected(item.isSelected());
    }
}
