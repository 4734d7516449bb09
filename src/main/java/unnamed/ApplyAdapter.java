package unnamed;

import android.content.Context;

import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.response.ListOfMeResponse;

/**
 * My friend applications: the users I applied to, shown like the friends list.
 */
public class ApplyAdapter extends BaseRecyclerAdapter<ListOfMeResponse> {

    public ApplyAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ListOfMeResponse item) {
        BaseUserView user = item.getBaseUser();
        FriendsAdapter.bindUser(mContext, holder, user);
        holder.setText(R.id.tv_item_desc, user != null ? user.getOwnWords() : "");
    }
}
