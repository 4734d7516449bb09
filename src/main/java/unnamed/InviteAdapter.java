/*
 * Binds each invited-user row straight from its GetInviteListResponse: a circular avatar from the
 * icon URL, the nickname and the add time.
 */
package unnamed;

import android.content.Context;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.response.GetInviteListResponse;

/**
 * Users I invited: avatar, nickname and when they joined.
 */
public class InviteAdapter extends BaseRecyclerAdapter<GetInviteListResponse> {

    public InviteAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, GetInviteListResponse item) {
        // The response carries the user fields itself, so there is no nested user to check as
        // there is in the friend rows.
        ImgUtils.loadCircle(mContext, item.getIconUrl(), holder.getView(R.id.iv_item_avatar));
        holder.setText(R.id.tv_item_name, item.getNickName());
        holder.setText(R.id.tv_item_time, item.getAddTime());
    }
}
