/*
 * Binds each unread message to a cell with the sender's round avatar, nickname and text, plus the
 * text of the moment it concerns, or blank when there is no moment. A tap opens the detail screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.DynamicUnReadMessage;
import com.core.lib.http.model.Moment;
import com.core.lib.ui.activity.DynamicMessageDetailActivity;

/**
 * Unread comments and praises on my moments; a tap opens the moment's detail.
 */
public class DynamicMessageAdapter extends BaseRecyclerAdapter<DynamicUnReadMessage> {

    public DynamicMessageAdapter(Context context) {
        super(context, R.layout.item_dynamic_message);
        onItemClickListener = (parent, view, item, position) -> {
            // A tap with no item does nothing.
            if (item != null) {
                Intent intent = new Intent(mContext, DynamicMessageDetailActivity.class);
                // The key must match the one DynamicMessageDetailActivity reads. The message is
                // passed whole, so it has to be Parcelable or Serializable.
                intent.putExtra("DYNAMIC_UN_READ_ITEM_TAG", item);
                mContext.startActivity(intent);
            }
        };
    }

    @Override
    public void convert(ViewHolder holder, DynamicUnReadMessage item) {
        ImgUtils.loadCircle(mContext, item.getIcon(), holder.getView(R.id.iv_item_avatar));
        holder.setText(R.id.tv_item_name, item.getNickName());
        holder.setText(R.id.tv_item_desc, item.getContent());
        Moment moment = item.getMoment();
        holder.setText(R.id.tv_item_value, moment != null ? moment.getContent() : "");
    }
}
