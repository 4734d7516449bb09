/*
 * Binds each IncomeFlow row of an income list to three text views: the description, the add time
 * and the amount, each shown as the model returns it.
 */
package unnamed;

import android.content.Context;

import com.core.lib.http.model.IncomeFlow;

/**
 * Income records: the source, when, and the amount.
 */
public class IncomeAdapter extends BaseRecyclerAdapter<IncomeFlow> {

    public IncomeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, IncomeFlow item) {
        // Uses the same three view ids as the spending rows, so either adapter can take a layout
        // that holds them.
        holder.setText(R.id.tv_item_name, item.getDesc());
        holder.setText(R.id.tv_item_time, item.getAddTime());
        holder.setText(R.id.tv_item_value, item.getAmount());
    }
}
