package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

/**
 * Stand-in name: Glide's RequestManager as the image helper chains it: {@code a(model)} load,
 * {@code f()} asBitmap, {@code g()} asDrawable, {@code a(Class)} as, {@code a(options)}
 * applyDefaultRequestOptions, {@code a(new a(view))} clear, {@code a()}/{@code b()} pause and
 * resume requests, {@code e()} onDestroy.
 */
public final class RequestManager {

    final com.bumptech.glide.RequestManager manager;
    private final Context context;

    RequestManager(com.bumptech.glide.RequestManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public RequestBuilder<Drawable> a(String url) {
        return new RequestBuilder<>(manager.load(url), context, this);
    }

    public RequestBuilder<Drawable> a(Uri uri) {
        return new RequestBuilder<>(manager.load(uri), context, this);
    }

    public RequestBuilder<Bitmap> f() {
        return new RequestBuilder<>(manager.asBitmap(), context, this);
    }

    public RequestBuilder<Drawable> g() {
        return new RequestBuilder<>(manager.asDrawable(), context, this);
    }

    public <T> RequestBuilder<T> a(Class<T> resourceClass) {
        return new RequestBuilder<>(manager.as(resourceClass), context, this);
    }

    public RequestManager a(com.bumptech.glide.request.RequestOptions options) {
        manager.applyDefaultRequestOptions(options);
        return this;
    }

    public void a(a target) {
        manager.clear(target.view);
    }

    public void a() {
        manager.pauseRequests();
    }

    public void b() {
        manager.resumeRequests();
    }

    public void e() {
        manager.onDestroy();
    }

    /** The target that clears whatever load was put into a view. */
    public static final class a {
        final View view;

        public a(View view) {
            this.view = view;
        }
    }
}
