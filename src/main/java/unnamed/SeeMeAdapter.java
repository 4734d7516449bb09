/*
 * Fills each visitor row from the entry's base user: a circular avatar from the middle-size icon
 * URL, the nickname, and a line of city then age.
 */
package unnamed;

import android.content.Context;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.response.LookMeUserListResponse;

/**
 * Users who viewed me: avatar, nickname, city and age.
 */
public class SeeMeAdapter extends BaseRecyclerAdapter<LookMeUserListResponse> {

    public SeeMeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, LookMeUserListResponse item) {
        BaseUserView user = item.getBaseUser();
        // A null base user leaves this row's views untouched by this call.
        if (user != null) {
            ImgUtils.loadCircle(mContext, user.getIconUrlMiddle(), holder.getView(R.id.iv_item_avatar));
            holder.setText(R.id.tv_item_name, user.getNickName());
            // City and age are joined by one space, so age 25 ends the line in " 25".
            holder.setText(R.id.tv_item_desc, user.getCity() + " " + user.getAge());
        }
    }
}
