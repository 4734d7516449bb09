/*
 * Feeds a ViewPager one ImageView per photo, built when the pager asks for a page and removed when
 * it drops that page.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.VideoOrImage;

import java.util.List;

/**
 * Full-screen pages of the photos of one user, each fitted to the screen.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * The list is kept as given, not copied; a null list makes the pager empty.
     */
    private final List<VideoOrImage> photos;
    private final String userName;

    public PhotoPagerAdapter(Context context, List<VideoOrImage> photos, String userName) {
        this.context = context;
        this.photos = photos;
        this.userName = userName;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its
        // object only when they are the same view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The user's name is the spoken description of every page.
        imageView.setContentDescription(userName);
        ImgUtils.load(context, photos.get(position).getBitmapUrl(), imageView);
        // Fills the whole page, and FIT_CENTER keeps the photo's aspect ratio inside it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
