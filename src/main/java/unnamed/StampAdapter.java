/*
 * Binds each pay-service entry to a row with its name, description and price, and marks the row
 * selected when the entry is selected.
 */
package unnamed;

import android.content.Context;

import com.core.lib.http.model.DictPayService;

/**
 * Stamp packages on sale: name, description and price; the selected one is marked.
 */
public class StampAdapter extends BaseRecyclerAdapter<DictPayService> {

    public StampAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, DictPayService item) {
        holder.setText(R.id.tv_item_name, item.getServiceName());
        holder.setText(R.id.tv_item_desc, item.getServiceDesc());
        // A null currency tag gives an empty prefix, so only the price shows, not "null" before
        // it.
        holder.setText(R.id.tv_item_value, (item.getCurrencyTag() == null ? "" : item.getCurrencyTag()) + item.getPrice());
        holder.itemView.setSelected(item.isSelected());
    }
}
