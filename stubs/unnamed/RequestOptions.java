package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Stand-in name: Glide's RequestOptions with the short names the image helper chains:
 * {@code a(id)} placeholder, {@code b(id)} error, {@code b(strategy)} diskCacheStrategy,
 * {@code a(option, value)} set, {@code a(transformations...)} transform, {@code b(w, h)}
 * override, {@code f()} centerCrop, {@code e()} clone; statics {@code a()} the download-only
 * options, {@code b()} circleCropTransform, {@code a(key)} signatureOf.
 * <p>
 * Some callers set a placeholder or error drawable on the fields {@code g} / {@code e} and mark
 * it in the flags {@code a} (0x40 placeholder, 0x10 error) by hand; {@code j()} hands those to
 * the options. {@code v} tells whether the options clone themselves on change (autoClone).
 */
public class RequestOptions extends com.bumptech.glide.request.RequestOptions {

    private static final int PLACEHOLDER = 1 << 6;
    private static final int ERROR_PLACEHOLDER = 1 << 4;

    /** Flags of the drawables set by hand. */
    public int a;
    /** Error drawable set by hand. */
    public Drawable e;
    /** Placeholder drawable set by hand. */
    public Drawable g;
    /** True once autoClone() was called. */
    public boolean v;

    public static RequestOptions a() {
        return (RequestOptions) new RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .priority(Priority.LOW)
                .skipMemoryCache(true);
    }

    public static RequestOptions b() {
        return (RequestOptions) new RequestOptions().circleCrop();
    }

    public static RequestOptions a(Key signature) {
        return (RequestOptions) new RequestOptions().signature(signature);
    }

    public RequestOptions a(int resourceId) {
        return (RequestOptions) placeholder(resourceId);
    }

    public RequestOptions b(int resourceId) {
        return (RequestOptions) error(resourceId);
    }

    public RequestOptions b(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (RequestOptions) diskCacheStrategy(strategy);
    }

    public <Y> RequestOptions a(Option<Y> option, Y value) {
        return (RequestOptions) set(option, value);
    }

    @SafeVarargs
    public final RequestOptions a(Transformation<Bitmap>... transformations) {
        return (RequestOptions) transform(transformations);
    }

    public RequestOptions b(int width, int height) {
        return (RequestOptions) override(width, height);
    }

    public RequestOptions f() {
        return (RequestOptions) centerCrop();
    }

    public RequestOptions e() {
        return (RequestOptions) clone();
    }

    /** Hands the drawables set by hand to the options; throws if they are locked. */
    public RequestOptions j() {
        RequestOptions options = this;
        if ((a & PLACEHOLDER) != 0 && g != null) {
            options = (RequestOptions) options.placeholder(g);
        }
        if ((a & ERROR_PLACEHOLDER) != 0 && e != null) {
            options = (RequestOptions) options.error(e);
        }
        return options;
    }

    @Override
    public com.bumptech.glide.request.RequestOptions autoClone() {
        v = true;
        return super.autoClone();
    }
}
