package unnamed;

import android.content.Context;

import com.core.lib.http.model.DictPayService;

/**
 * The VIP services of the VIP store: name, description and price, with the recommended one marked.
 * Taps go to {@link #onItemClickListener}.
 */
public class PayServiceAdapter extends BaseRecyclerAdapter<DictPayService> {

    public PayServiceAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, DictPayService item) {
        holder.setText(R.id.tv_item_name, item.getServiceName());
        holder.setText(R.id.tv_item_desc, item.getServiceDesc());
        holder.setText(R.id.tv_item_value, (item.getCurrencyTag() == null ? "" : item.getCurrencyTag()) + item.getPrice());
        holder.setVisible(R.id.tv_item_tag, item.getIsRecommend() == 1);
    }
}
