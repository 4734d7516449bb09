package unnamed;

import android.content.Context;

import com.core.lib.http.model.DictPayService;

/**
 * Diamond packages of the recharge sheet: diamonds and price per cell, the selected one marked.
 * A tap goes to {@link #serviceSelectListener}.
 */
public class DiamondPayAdapter extends BaseRecyclerAdapter<DictPayService> {
    public OnItemClickListener<DictPayService> serviceSelectListener;

    public DiamondPayAdapter(Context context) {
        super(context, R.layout.item_diamond_pay);
    }

    @Override
    protected OnItemClickListener<DictPayService> getClickListener() {
        return serviceSelectListener;
    }

    @Override
    public void convert(ViewHolder holder, DictPayService item) {
        holder.setText(R.id.tv_item_name, String.valueOf(item.getBeanNumber()));
        holder.setText(R.id.tv_item_value, (item.getCurrencyTag() == null ? "" : item.getCurrencyTag()) + item.getPrice());
        holder.itemView.setSelected(item.isSelected());
    }
}
