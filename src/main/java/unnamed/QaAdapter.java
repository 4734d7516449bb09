package unnamed;

import android.content.Context;

import com.core.lib.http.model.QaAnswer;

/**
 * Answers offered to a chat question, one row each; a tap goes to the screen's listener.
 */
public class QaAdapter extends BaseRecyclerAdapter<QaAnswer> {

    public QaAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, QaAnswer item) {
        holder.setText(R.id.tv_item_name, item.getContent());
    }
}
