package unnamed;

import android.content.Context;

import com.core.lib.http.model.WithdrawRecord;

/**
 * Withdrawal records: the amount, when it was asked for, and its state.
 */
public class WithdrawAdapter extends BaseRecyclerAdapter<WithdrawRecord> {

    public WithdrawAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, WithdrawRecord item) {
        holder.setText(R.id.tv_item_name, item.getAmount());
        holder.setText(R.id.tv_item_time, item.getAddTime());
        holder.setText(R.id.tv_item_value, item.getStatusDesc());
    }
}
