package unnamed;

import android.content.Context;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.UserVip;

/**
 * Ticker rows of users who got a VIP reward: avatar, nickname and what they got.
 */
public class VipListAdapter extends BaseRecyclerAdapter<UserVip> {

    public VipListAdapter(Context context) {
        super(context, R.layout.item_vip_list);
    }

    @Override
    public void convert(ViewHolder holder, UserVip item) {
        ImgUtils.loadCircle(mContext, item.getIconUrl(), holder.getView(R.id.iv_item_avatar));
        holder.setText(R.id.tv_item_name, item.getNickName());
        holder.setText(R.id.tv_item_desc, item.getContent());
    }
}
