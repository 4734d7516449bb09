/*
 * Fills each footprint row from its FootPrintUser. The nested user gives a circular avatar and the
 * nickname, and the item itself gives the room name.
 */
package unnamed;

import android.content.Context;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.FootPrintUser;

/**
 * Users whose rooms I visited: avatar, nickname and the room's name.
 */
public class FootPrintAdapter extends BaseRecyclerAdapter<FootPrintUser> {

    public FootPrintAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, FootPrintUser item) {
        // A missing nested user skips only the avatar and the name; the room name is set either
        // way.
        BaseUserView user = item.getBaseUserView();
        if (user != null) {
            ImgUtils.loadCircle(mContext, user.getIconUrlMiddle(), holder.getView(R.id.iv_item_avatar));
            holder.setText(R.id.tv_item_name, user.getNickName());
        }
        holder.setText(R.id.tv_item_desc, item.getRoomName());
    }
}
