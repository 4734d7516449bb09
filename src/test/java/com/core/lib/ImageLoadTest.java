/*
 * Loads a picture from the test server into an ImageView on a bare FragmentActivity through
 * ImgUtils. It waits until a bitmap drawable shows and checks that the bitmap is square. The
 * helper unwraps Glide's cross-fade, so the wait and the check both see the final bitmap. The
 * native graphics mode lets decoded bitmaps carry their real size.
 */
package com.core.lib;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.base.lib.util.ImgUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** Pictures are fetched from the server and shown through ImgUtils and Glide. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadTest extends AppTestBase {

    @Test
    public void loadShowsTheServersPicture() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        ImgUtils.load(activity, server.baseUrl() + "img/photo1.png", view);

        until(() -> shown(view.getDrawable()) != null);
        Drawable picture = shown(view.getDrawable());
        assertEquals("the server's square picture", picture.getIntrinsicWidth(), picture.getIntrinsicHeight());
    }

    /** The loaded picture: Glide shows it through a cross-fade or as the drawable itself. */
    private static Drawable shown(Drawable d) {
        if (d instanceof TransitionDrawable) {
            TransitionDrawable t = (TransitionDrawable) d;
            // The last layer is the drawable being faded to, which is the new picture; the earlier
            // layer holds what was shown before.
            d = t.getDrawable(t.getNumberOfLayers() - 1);
        }
        // Anything else, including a null drawable before the load ends, counts as not yet shown,
        // so until() keeps polling.
        return d instanceof BitmapDrawable ? d : null;
    }
}
