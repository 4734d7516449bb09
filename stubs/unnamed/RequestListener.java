package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Stand-in name: Glide's RequestListener under the short names the image helper overrides:
 * {@code a(exception)} onLoadFailed and {@code a(resource)} onResourceReady. Returning true
 * stops Glide from updating the target itself.
 */
public abstract class RequestListener implements com.bumptech.glide.request.RequestListener<Object> {

    public abstract boolean a(GlideException e);

    public abstract boolean a(Object resource);

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        return a(e);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        return a(resource);
    }
}
