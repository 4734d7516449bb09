package unnamed;

import android.content.Context;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;

/**
 * Nearby hosts as picture cards with nickname, age and city. A VIP viewer ({@link #isVip}, set by
 * the screen from the user's own state) also sees each host's distance.
 */
public class NearbyAnchorAdapter extends BaseRecyclerAdapter<BaseUserView> {
    public boolean isVip;

    public NearbyAnchorAdapter(Context context) {
        super(context, R.layout.item_user_card);
    }

    @Override
    public void convert(ViewHolder holder, BaseUserView item) {
        ImgUtils.load(mContext, item.getIconUrlMiddle(), holder.getView(R.id.iv_item_image));
        holder.setText(R.id.tv_item_name, item.getNickName());
        String desc = item.getAge() + " " + item.getCity();
        if (isVip && item.getDistance() != null) {
            desc += " " + item.getDistance();
        }
        holder.setText(R.id.tv_item_desc, desc);
    }
}
