/*
 * Binds each album item to a rounded thumbnail and shows the play mark only on videos.
 */
package unnamed;

import android.content.Context;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.VideoOrImage;

/**
 * Album photos and videos as square thumbnails; videos carry a play mark.
 */
public class PhotoAdapter extends BaseRecyclerAdapter<VideoOrImage> {

    public PhotoAdapter(Context context) {
        super(context, R.layout.item_photo);
    }

    @Override
    public void convert(ViewHolder holder, VideoOrImage item) {
        // The middle-size image is preferred; the full bitmap URL is used when it is null.
        String url = item.getMiddleUrl() != null ? item.getMiddleUrl() : item.getBitmapUrl();
        ImgUtils.loadRoundedCorners(mContext, url, holder.getView(R.id.iv_item_image), 8);
        holder.setVisible(R.id.iv_item_play, item.isVideo());
    }
}
