package unnamed;

import android.content.Context;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.UserBase;

/**
 * Avatars of the users who praised a moment; a tap opens that user's page.
 */
public class SpotAdapter extends BaseRecyclerAdapter<UserBase> {

    public SpotAdapter(Context context) {
        super(context, R.layout.item_spot);
        onItemClickListener = (parent, view, user, position) -> {
            if (user != null) {
                com.core.lib.util.Tools.gotoPeopleHome(user.getGuid());
            }
        };
    }

    @Override
    public void convert(ViewHolder holder, UserBase item) {
        ImgUtils.loadCircle(mContext, item.getIconUrlMiddle(), holder.getView(R.id.iv_item_avatar));
    }
}
