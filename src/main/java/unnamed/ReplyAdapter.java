package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * Quick-reply chips of the chat; a tap sends the chip's text through the screen's listener.
 */
public class ReplyAdapter extends BaseRecyclerAdapter<String> {

    public ReplyAdapter(Context context) {
        super(context, R.layout.item_reply);
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        ((TextView) holder.itemView).setText(item);
    }
}
