/*
 * Binds each PayFlow row of a spending list to three text views: the service name, the add time
 * and the amount, each shown as the model returns it.
 */
package unnamed;

import android.content.Context;

import com.core.lib.http.model.PayFlow;

/**
 * Spending records: what was bought, when, and the amount.
 */
public class ExpenditureAdapter extends BaseRecyclerAdapter<PayFlow> {

    public ExpenditureAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * The layout passed to the constructor must hold tv_item_name, tv_item_time and tv_item_value.
     */
    @Override
    public void convert(ViewHolder holder, PayFlow item) {
        holder.setText(R.id.tv_item_name, item.getServiceName());
        holder.setText(R.id.tv_item_time, item.getAddTime());
        holder.setText(R.id.tv_item_value, item.getAmount());
    }
}
