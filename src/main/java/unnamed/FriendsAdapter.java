/*
 * Binds each contact of a friends list. The static bindUser helper sets the circular avatar and
 * the nickname, and convert adds the user's own words. FriendsApplyAdapter reuses bindUser for its
 * rows.
 */
package unnamed;

import android.content.Context;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.response.ContactListResponse;

/**
 * Friends list: avatar, nickname and the friend's own words; a tap goes to the screen's listener.
 */
public class FriendsAdapter extends BaseRecyclerAdapter<ContactListResponse> {

    public FriendsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ContactListResponse item) {
        BaseUserView user = item.getBaseUser();
        bindUser(mContext, holder, user);
        // With no user an empty string is written, so the description view is set on every bind.
        holder.setText(R.id.tv_item_desc, user != null ? user.getOwnWords() : "");
    }

    /**
     * Needs a row layout with iv_item_avatar and tv_item_name; a null user leaves both views
     * untouched.
     */
    static void bindUser(Context context, ViewHolder holder, BaseUserView user) {
        if (user == null) {
            return;
        }
        ImgUtils.loadCircle(context, user.getIconUrlMiddle(), holder.getView(R.id.iv_item_avatar));
        holder.setText(R.id.tv_item_name, user.getNickName());
    }
}
