package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Stand-in name: Glide's RequestBuilder as the image helper chains it: {@code a(model)} load,
 * {@code a(options)} apply, {@code a(float)} thumbnail, {@code a(transition)} transition,
 * {@code a(view)}/{@code a(target, listener)} into, {@code a()} submit. The fields are the
 * builder's context {@code b}, request manager {@code c} and request listener {@code e}; the
 * listener is handed to the load when it starts.
 */
public final class RequestBuilder<T> {

    private com.bumptech.glide.RequestBuilder<T> builder;
    public final Context b;
    public final RequestManager c;
    public RequestListener e;

    RequestBuilder(com.bumptech.glide.RequestBuilder<T> builder, Context context, RequestManager manager) {
        this.builder = builder;
        this.b = context;
        this.c = manager;
    }

    public RequestBuilder<T> a(Object model) {
        builder = builder.load(model);
        return this;
    }

    public RequestBuilder<T> a(BaseRequestOptions<?> options) {
        builder = builder.apply(options);
        return this;
    }

    public RequestBuilder<T> a(float sizeMultiplier) {
        builder = builder.thumbnail(sizeMultiplier);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RequestBuilder<T> a(DrawableTransitionOptions options) {
        builder = builder.transition((com.bumptech.glide.TransitionOptions) options.options);
        return this;
    }

    public void a(ImageView view) {
        withListener(null).into(view);
    }

    @SuppressWarnings("unchecked")
    public void a(Target target, RequestListener listener) {
        withListener(listener).into((Target<T>) target);
    }

    public FutureTarget<T> a() {
        return withListener(null).submit();
    }

    @SuppressWarnings("unchecked")
    private com.bumptech.glide.RequestBuilder<T> withListener(RequestListener extra) {
        com.bumptech.glide.RequestBuilder<T> request = builder;
        if (e != null) {
            request = request.listener((com.bumptech.glide.request.RequestListener<T>) (Object) e);
        }
        if (extra != null) {
            request = request.addListener((com.bumptech.glide.request.RequestListener<T>) (Object) extra);
        }
        return request;
    }
}
