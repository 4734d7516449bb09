/*
 * Binds moment media to item_photo rows: a rounded-corner image, plus a play icon only for media
 * that has a video.
 */
package unnamed;

import android.content.Context;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.TMomentMedia;

/**
 * Thumbnails of a user's latest moments on the profile.
 */
public class MomentAdapter extends BaseRecyclerAdapter<TMomentMedia> {

    public MomentAdapter(Context context) {
        super(context, R.layout.item_photo);
    }

    @Override
    public void convert(ViewHolder holder, TMomentMedia item) {
        ImgUtils.loadRoundedCorners(mContext, item.getImageUrl(), holder.getView(R.id.iv_item_image), 8);
        // The null test runs first, so a null video URL hides the icon without throwing.
        holder.setVisible(R.id.iv_item_play, item.getVideoUrl() != null && !item.getVideoUrl().isEmpty());
    }
}
