/*
 * Binds each Room to a list cell. The room name is always set; the host's medium avatar and
 * nickname are set only when the room has a host.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Room;

/**
 * Open dating rooms: the host's picture, the room name and the host's nickname.
 */
public class DatingRoomAdapter extends BaseRecyclerAdapter<Room> {

    public DatingRoomAdapter(Context context) {
        super(context, R.layout.item_dating_room);
    }

    @Override
    public void convert(ViewHolder holder, Room item) {
        BaseUserView host = item.getHost();
        holder.setText(R.id.tv_item_name, item.getRoomName());
        if (host != null) {
            ImgUtils.load(mContext, host.getIconUrlMiddle(), holder.getView(R.id.iv_item_image));
            holder.setText(R.id.tv_item_desc, host.getNickName());
        } else {
            ((ImageView) holder.getView(R.id.iv_item_image)).setImageDrawable(null);
            holder.setText(R.id.tv_item_desc, "");
        }
    }
}
