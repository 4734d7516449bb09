package unnamed;

import android.content.Context;
import android.view.View;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;

/**
 * Star hosts as picture cards; a tap on the card goes to {@link #itemClickListener}, a tap on the
 * call button to {@link #userClickListener}.
 */
public class StarAppearanceAdapter extends BaseRecyclerAdapter<BaseUserView> {
    public OnItemClickListener<BaseUserView> itemClickListener;
    public OnUserClickListener userClickListener;

    public StarAppearanceAdapter(Context context) {
        super(context, R.layout.item_user_card);
    }

    @Override
    protected OnItemClickListener<BaseUserView> getClickListener() {
        return itemClickListener;
    }

    @Override
    public void convert(ViewHolder holder, BaseUserView item) {
        ImgUtils.load(mContext, item.getIconUrlMiddle(), holder.getView(R.id.iv_item_image));
        holder.setText(R.id.tv_item_name, item.getNickName());
        holder.setText(R.id.tv_item_desc, item.getOwnWords());
        View call = holder.getView(R.id.btn_item_action);
        call.setVisibility(View.VISIBLE);
        call.setOnClickListener(v -> {
            if (userClickListener != null) {
                userClickListener.onUserClick(item);
            }
        });
    }

    /** Tap on a host's call button. */
    public interface OnUserClickListener {
        void onUserClick(BaseUserView item);
    }
}
