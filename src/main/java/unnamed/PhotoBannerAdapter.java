/*
 * Binds a user's photos to banner pages that each span the list's width, preferring the
 * middle-size image over the full one.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.UserPhoto;

/**
 * Full-width pages of a user's photos in the profile banner; taps go to {@link #clickListener}.
 */
public class PhotoBannerAdapter extends BaseRecyclerAdapter<UserPhoto> {
    public OnItemClickListener<UserPhoto> clickListener;

    public PhotoBannerAdapter(Context context, RecyclerView recyclerView) {
        super(context, R.layout.item_photo_banner);
        mParent = recyclerView;
    }

    @Override
    protected OnItemClickListener<UserPhoto> getClickListener() {
        // Returns the public field, so whatever listener is assigned there receives the taps the
        // base adapter routes through this method.
        return clickListener;
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.createHolder(parent, viewType);
        // Each page is as wide as the list, so one photo fills the banner; before layout the
        // parent width is 0, and MATCH_PARENT is used instead.
        holder.itemView.getLayoutParams().width = parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        return holder;
    }

    @Override
    public void convert(ViewHolder holder, UserPhoto item) {
        String url = item.getFileUrlMiddle() != null ? item.getFileUrlMiddle() : item.getFileUrl();
        ImgUtils.load(mContext, url, holder.getView(R.id.iv_item_image));
    }
}
