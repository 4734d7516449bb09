package unnamed;

import android.content.Context;
import android.view.View;

import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.response.GetChildListResponse;

/**
 * Members of my team: avatar, nickname and the income they brought. A member who is a host has a
 * button that posts {@link CancelPermissionEvent} to revoke the host status.
 */
public class MyTeamAdapter extends BaseRecyclerAdapter<GetChildListResponse> {

    public MyTeamAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, GetChildListResponse item) {
        ImgUtils.loadCircle(mContext, item.getIconUrl(), holder.getView(R.id.iv_item_avatar));
        holder.setText(R.id.tv_item_name, item.getNickName());
        holder.setText(R.id.tv_item_value, item.getIncome());
        View revoke = holder.getView(R.id.btn_item_action);
        revoke.setVisibility(item.getIsHost() == 1 ? View.VISIBLE : View.GONE);
        revoke.setOnClickListener(v -> EventUtils.getInstance().postEvent("cancelPermission", new CancelPermissionEvent(item.getUserId())));
    }
}
