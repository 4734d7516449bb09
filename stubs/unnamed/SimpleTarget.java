package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in name: Glide's SimpleTarget with its callbacks under short names:
 * {@code a(resource, transition)} onResourceReady and {@code a(errorDrawable)} onLoadFailed.
 */
public abstract class SimpleTarget extends com.bumptech.glide.request.target.SimpleTarget<Object> {

    public abstract void a(Object resource, Transition transition);

    public void a(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        a(resource, transition);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        a(errorDrawable);
    }
}
