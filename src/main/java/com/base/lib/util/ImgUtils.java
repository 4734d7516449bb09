/*
 * Loads images into ImageViews and callbacks through Glide, using four shared RequestOptions sets
 * and a cross-fade factory built once in the static block. Each load first tests the url with
 * StringUtils.isEmpty; an empty url skips Glide and shows a fixed drawable or reports null.
 * Exceptions are printed instead of propagated. Results reach callers through the nested callback
 * interfaces, and the photo banner loader retries itself using a counter kept in the view's tag.
 * Other methods pause, resume and clear Glide requests and caches, and measure or delete the image
 * cache folder.
 */
package com.base.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.base.lib.BaseApplication;

import java.io.File;
import java.math.BigDecimal;

import com.bumptech.glide.signature.AndroidResourceSignature;
import unnamed.BlurTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import unnamed.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import unnamed.TaskExecutor;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

/**
 * 图片加载工具
 */
public class ImgUtils {

    /**
     * Set directly on the view when a baseOptions-based load gets an empty url, so an empty url
     * looks the same as a load still in progress.
     */
    private static final int placeholderRes = R.drawable.bg_circle_gary;
    private static final int errorRes = R.drawable.error_circle_img;
    /**
     * Shared by the plain, circle and circle-bitmap loads; DiskCacheStrategy.ALL keeps both the
     * downloaded source data and the decoded result on disk.
     */
    private static RequestOptions baseOptions = new RequestOptions()
            .placeholder(placeholderRes)
            .error(errorRes)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Used by the rounded-corner and blur loads; RESOURCE caches only the decoded, transformed
     * image, so the same url with another size or transform has to be fetched again.
     */
    private static RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.bg_gary)
            .error(R.drawable.error_img)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Has no placeholder or error drawable, so callers add their own per call; the Drawable
     * overload clones it first so the shared instance stays bare.
     */
    private static RequestOptions customReqOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Glide's HTTP timeout for the banner loads is 2500 ms, so a stalled request fails quickly and
     * loadPhotoBanner's retry can begin.
     */
    private static RequestOptions photoBannerReqOptions = new RequestOptions()
            .set(HttpGlideUrlLoader.TIMEOUT, 2500)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    private static DrawableCrossFadeFactory drawableCrossFadeFactory;

    static {
        // A 150 ms cross fade; enabling it makes the placeholder fade out while the new image
        // fades in, rather than the image being drawn over it.
        DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder(150);
        builder.setCrossFadeEnabled(true);
        drawableCrossFadeFactory = builder.build();
    }

    /**
     * thumbSize is the fraction of full size that Glide decodes first as a preview; for example,
     * 0.1f gives a 100 px thumbnail of a 1000 px image, which is replaced when the full image
     * arrives.
     */
    public static void load(Context context, String url, ImageView imageView, float thumbSize) {
        try {
            if (!StringUtils.isEmpty(url)) {
                Glide.with(context).load(url).apply(baseOptions).thumbnail(thumbSize).into(imageView);
            } else {
                imageView.setImageResource(placeholderRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load(Context context, int resId, ImageView imageView) {
        try {
            // Zero or a negative id counts as no image, and the placeholder is shown instead.
            if (resId > 0) {
                // AndroidResourceSignature keys the cache entry on the application's version and
                // night-mode state, so a resource id is not served stale from the disk cache after
                // either one changes.
                Glide.with(context).asDrawable().load((Object) Integer.valueOf(resId)).apply(RequestOptions.signatureOf(AndroidResourceSignature.obtain(context))).apply(baseOptions).into(imageView);
            } else {
                imageView.setImageResource(placeholderRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the thumbSize overload, with a fixed 0.1f preview.
     */
    public static void load(Context context, String url, ImageView imageView) {
        try {
            if (!StringUtils.isEmpty(url)) {
                Glide.with(context).load(url).apply(baseOptions).thumbnail(0.1f).into(imageView);
            } else {
                imageView.setImageResource(placeholderRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * override makes Glide decode at exactly width by height pixels instead of the view's measured
     * size, so the request does not wait for layout.
     */
    public static void load(Context context, String url, ImageView imageView, int width, int height) {
        try {
            if (!StringUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .apply(baseOptions)
                        .apply(new RequestOptions().override(width, height))
                        .into(imageView);
            } else {
                imageView.setImageResource(placeholderRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // Zero means the caller gave no placeholder, so customReqOptions is used alone and
                // nothing is shown while loading or after an error.
                if (placeholder == 0) {
                    Glide.with(context)
                            .load(url)
                            .thumbnail(0.1f)
                            .apply(customReqOptions)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(url)
                            .thumbnail(0.1f)
                            .apply(customReqOptions)
                            .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                            .into(imageView);
                }
            } else {
                // With an empty url the given placeholder is set directly, without going through
                // Glide.
                imageView.setImageResource(placeholder);
            }
        } catch (Exception e) {
            // If building the request throws, the view still falls back to the placeholder; the
            // null check covers a null imageView, which is one way to reach this branch.
            e.printStackTrace();
            if (imageView != null) {
                imageView.setImageResource(placeholder);
            }
        }
    }

    // 带渐变动画
    public static void loadTransitionAnimation(Context context, String url, int placeholder, ImageView imageView) {
        try {
            if (!StringUtils.isEmpty(url)) {
                if (placeholder == 0) {
                    Glide.with(context)
                            .load(url)
                            .thumbnail(0.1f)
                            .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory).transition(R.anim.fade_in))
                            .apply(customReqOptions)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(url)
                            .thumbnail(0.1f)
                            .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory).transition(R.anim.fade_in))
                            .apply(customReqOptions)
                            .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                            .into(imageView);
                }
            } else {
                imageView.setImageResource(placeholder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (imageView != null) {
                imageView.setImageResource(placeholder);
            }
        }
    }

    public static void load(Context context, String url, Drawable placeholder, ImageView imageView) {
        try {
            if (!StringUtils.isEmpty(url)) {
                RequestBuilder<Drawable> builder = Glide.with(context).load(url);
                // on a copy, so that the shared customReqOptions keep no placeholder
                builder.apply(customReqOptions.clone().placeholder(placeholder).error(placeholder)).into(imageView);
            } else {
                imageView.setImageDrawable(placeholder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // circleCropTransform is merged after baseOptions, so the image is cut to a circle
                // while keeping baseOptions' placeholder, error drawable and ALL caching.
                Glide.with(context).load(url).apply(baseOptions).apply(RequestOptions.circleCropTransform()).into(imageView);
            } else {
                imageView.setImageResource(placeholderRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the url version but loads from a Uri; here a null uri, rather than an empty string,
     * selects the placeholder.
     */
    public static void loadCircle(Context context, Uri uri, ImageView imageView) {
        try {
            if (uri != null) {
                Glide.with(context).load(uri).apply(baseOptions).apply(RequestOptions.circleCropTransform()).into(imageView);
            } else {
                imageView.setImageResource(placeholderRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得圆形图片bitmap
     *
     * @param url      地址
     * @param callback 回调
     */
    public static void getCircleBitmap(String url, final DownloadBitmap callback) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // The request uses the application context, so it is not tied to any Activity
                // lifecycle and keeps running after a screen closes.
                Glide.with(BaseApplication.getInstance()).asBitmap().load(url).apply(baseOptions).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object o, Transition t) {
                        Bitmap resource = (Bitmap) o;
                        // A null resource is not forwarded; the callback receives null only from
                        // onLoadFailed or an empty url.
                        if (callback != null && resource != null) {
                            callback.downloadBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        // Failure is reported as a null bitmap, so a caller waiting on the
                        // callback learns of the failure instead of waiting forever.
                        if (callback != null) {
                            callback.downloadBitmap(null);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.downloadBitmap(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedCorners(Context context, String url, ImageView imageView, int radius) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // image that fills the view; radius is in pixels.
                Glide.with(context).load(url).thumbnail(0.1f).apply(options.transform(new CenterCrop(), new RoundedCorners(radius))).into(imageView);
            } else {
                // An empty url shows the same grey drawable that options uses as its placeholder.
                imageView.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedCornersAnimation(Context context, String url, ImageView imageView, int radius) {
        try {
            if (!StringUtils.isEmpty(url)) {
                Glide.with(context).load(url).thumbnail(0.1f).apply(options.transform(new CenterCrop(), new RoundedCorners(radius)))
                        .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory).transition(R.anim.fade_in)).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds fresh options instead of using options, so the caller's placeholder serves for both
     * loading and error, and no disk strategy is set, leaving Glide's default.
     */
    public static void loadRoundedCorners(Context context, String url, ImageView imageView, int placeholder, int radius) {
        try {
            if (!StringUtils.isEmpty(url)) {
                Glide.with(context).load(url).apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(new CenterCrop(), new RoundedCorners(radius))).into(imageView);
            } else {
                imageView.setImageResource(placeholder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedCorners(Context context, String url, ImageView imageView, int radius, int width, int height) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // Merged after options, so the transform and the width by height override add to
                // its placeholder, error drawable and RESOURCE caching.
                Glide.with(context).load(url).apply(options).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)).override(width, height)).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's placeholder replaces the one from options, but the error drawable stays
     * error_img, and the image is decoded at width by height.
     */
    public static void loadAnimationRoundedCorners(Context context, String url, ImageView imageView, int placeholder, int radius, int width, int height) {
        try {
            if (!StringUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .apply(new RequestOptions().placeholder(placeholder).transform(new CenterCrop(), new RoundedCorners(radius)).override(width, height))
                        .thumbnail(0.1f)
                        .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory).transition(R.anim.fade_in))
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadBlurRoundedCorners(Context context, String url, ImageView imageView, int radius, int sampling, int width, int height) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // Transformations run in the listed order: crop first, then corners, then the
                // blur, all at the override size.
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius), new BlurTransformation(sampling, 1)).override(width, height))
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadBlur(Context context, String url, ImageView imageView, int radius) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // The radius argument goes to BlurTransformation along with a fixed 3; the image
                // is center cropped first, and no corners are rounded.
                Glide.with(context).load(url).apply(options).apply(new RequestOptions().transform(new CenterCrop(), new BlurTransformation(radius, 3))).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedCorners(Context context, String url, ImageView imageView, int placeholder, int radius, int width, int height) {
        try {
            if (!StringUtils.isEmpty(url)) {
                Glide.with(context).load(url).apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(new CenterCrop(), new RoundedCorners(radius))
                        .override(width, height)).into(imageView);
            } else {
                imageView.setImageResource(placeholder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedReport(Context context, String url, ImageView imageView, int radius) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // The upload frame shape serves as the loading drawable, the error drawable and
                // the empty-url drawable, with RESOURCE caching and a separate corner transform.
                Glide.with(context).load(url)
                        .apply(new RequestOptions().placeholder(R.drawable.upload_img_frame_shape).error(R.drawable.upload_img_frame_shape).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.upload_img_frame_shape);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void preload(String url) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // Loads with no target to warm the cache; customReqOptions caches the source data
                // (ALL), so later loads of this url with other sizes or transforms can decode from
                // disk instead of downloading.
                Glide.with(BaseApplication.getInstance()).load(url).apply(customReqOptions).preload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bitmap回调
     */
    public static void getBitmap(Context context, String url, SimpleTarget target) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // No options are applied, and an empty url never reaches the target, so in that
                // case the caller's target gets no callback at all.
                Glide.with(context).asBitmap().load(url).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getBitmap(Context context, String url, DownloadBitmap downloadBitmap) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // Only success is overridden, so a failed load never calls downloadBitmap; null is
                // sent only for an empty url.
                Glide.with(context).asBitmap().load(url).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object o, Transition t) {
                        Bitmap bitmap = (Bitmap) o;
                        if (downloadBitmap != null) {
                            downloadBitmap.downloadBitmap(bitmap);
                        }
                    }
                });
            } else {
                if (downloadBitmap != null) {
                    downloadBitmap.downloadBitmap(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getDrawable(String url, final DownloadDrawable callback) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // Failures are not reported here; the callback receives null only when the url is
                // empty.
                Glide.with(BaseApplication.getInstance()).asDrawable().load(url).apply(customReqOptions).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object o, Transition t) {
                        Drawable resource = (Drawable) o;
                        if (callback != null && resource != null) {
                            callback.downloadDrawable(resource);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.downloadDrawable(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加在作品封面，需要取2秒的处
     */
    public static void loadCover(Context mContext, ImageView img, String mUrl) {
        // The scale type is set before the try, so it applies even when the url is empty.
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            if (!StringUtils.isEmpty(mUrl)) {
                RequestManager glide = Glide.with(mContext);
                // VideoDecoder.TARGET_FRAME is in microseconds, so 2000000 picks the frame at two
                // seconds when the url is a video; for still images the option has no effect.
                glide.load(mUrl).apply(new RequestOptions()
                        .set(VideoDecoder.TARGET_FRAME, Long.valueOf(2000000L))//2秒
                        .centerCrop()
                        .error(R.drawable.error_img)
                        .placeholder(R.drawable.bg_gary)).into(img);
            } else {
                img.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void downloadImg(Context mContext, String mUrl, DownloadImage downloadImage) {
        // Runs on TaskExecutor because submit().get() blocks until the download ends, and Glide
        // refuses that call on the main thread.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The result is posted to the main looper. An empty url or an exception instead
                // calls back with null on the executor thread.
                try {
                    if (!StringUtils.isEmpty(mUrl)) {
                        // downloadOnly returns the file in Glide's disk cache that holds the
                        // original bytes, with no decoding.
                        File file = Glide.with(mContext).downloadOnly().load(mUrl).submit().get();
                        Handler handler = new Handler(mContext.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadImage != null) {
                                    if (file != null && file.exists()) {
                                        downloadImage.downloadImage(file);
                                    } else {
                                        downloadImage.downloadImage(null);
                                    }
                                }
                            }
                        });
                    } else {
                        if (downloadImage != null) {
                            downloadImage.downloadImage(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (downloadImage != null) {
                        downloadImage.downloadImage(null);
                    }
                }
            }
        });
    }

    /**
     * Photo Banner
     * @param context     上下文
     * @param url         地址
     * @param img         控件
     * @param placeholder 失败显示图片
     * @param thumbSize   缩略比例
     * @param callback    回调
     */
    public static void loadPhotoBanner(Context context, String url, ImageView img, int placeholder, float thumbSize, PhotoBannerCallback callback) {
        try {
            // onStart fires once per attempt, including each retry that onLoadFailed schedules.
            callback.onStart();
            if (!StringUtils.isEmpty(url)) {
                if (placeholder == 0) {
                    RequestBuilder builder = Glide.with(context).load(url).apply(photoBannerReqOptions).thumbnail(thumbSize);
                    builder.listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Expects an Integer attempt counter under R.id.photo_banner_tag, set
                            // by the caller before loading. Starting from 0, failures at counts 0
                            // to 4 each schedule a reload 500 ms later that first increments the
                            // count. The attempt at count 5 stops, giving at most six attempts.
                            int tag = (int) img.getTag(R.id.photo_banner_tag);
                            if (tag < 5 && img != null) {
                                img.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int tag = (int) img.getTag(R.id.photo_banner_tag);
                                        img.setTag(R.id.photo_banner_tag, ++tag);
                                        loadPhotoBanner(context, url, img, placeholder, thumbSize, callback);
                                    }
                                }, 500);
                            }
                            // fail is reported for every failed attempt, even when a retry is
                            // scheduled, so the callback may hear fail before a later success.
                            if (callback != null) {
                                callback.onResult("fail");
                            }
                            // Returning false lets Glide finish normally, showing the error
                            // drawable or setting the image on the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onResult("success");
                            }
                            return false;
                        }
                    });
                    builder.into(img);
                } else {
                    // Same flow as the zero-placeholder branch, with the caller's placeholder also
                    // used as the error drawable.
                    RequestBuilder builder = Glide.with(context).load(url).apply(photoBannerReqOptions).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).thumbnail(thumbSize);
                    builder.listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            int tag = (int) img.getTag(R.id.photo_banner_tag);
                            if (tag < 5 && img != null) {
                                img.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int tag = (int) img.getTag(R.id.photo_banner_tag);
                                        img.setTag(R.id.photo_banner_tag, ++tag);
                                        loadPhotoBanner(context, url, img, placeholder, thumbSize, callback);
                                    }
                                }, 500);
                            }
                            if (callback != null) {
                                callback.onResult("fail");
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onResult("success");
                            }
                            return false;
                        }
                    });
                    builder.into(img);
                }
            } else {
                // With an empty url no request is made, so no retry follows this fail.
                if (img != null) {
                    img.setImageResource(placeholder);
                }
                if (callback != null) {
                    callback.onResult("fail");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (img != null) {
                img.setImageResource(placeholder);
            }
            if (callback != null) {
                callback.onResult("fail");
            }
        }
    }

    /**
     * The request has no target and uses Glide's original size; both listener methods return
     * false, so Glide's normal handling is unchanged.
     */
    public static void loadSubmit(Context context, String url, int placeholder) {
        try {
            if (!StringUtils.isEmpty(url)) {
                RequestBuilder builder = Glide.with(context).load(url);
                builder.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
                // The returned future is dropped, so the result only ends up in Glide's caches.
                builder.submit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear(Context context, View view) {
        try {
            // Cancels any pending load for the view and frees the resource Glide set on it.
            Glide.with(context).clear(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearMemory(Context context) {
        try {
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the RequestManager's destroy hook directly, which clears and cancels the requests it
     * tracks for this context.
     */
    public static void onDestroy(Context context) {
        try {
            Glide.with(context).onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pauseRequests keeps the paused requests, so resumeAllTasks can restart them on the same
     * RequestManager.
     */
    public static void cancelAllTasks(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void clearDiskCache(Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Glide.clearDiskCache must run off the main thread; assertBackgroundThread throws
                // if this runnable ever runs on the main thread.
                Glide glide = Glide.get(context);
                Util.assertBackgroundThread();
                glide.clearDiskCache();
            }
        });
    }

    /**
     * 清除所有
     */
    public static void clearAll(Context context) {
        // Disk cache clearing is only queued here, so it may still be running when the folder
        // deletion below starts.
        clearDiskCache(context);    // 清除磁盘缓存
        clearMemory(context);       // 清除内存缓存
        // Also deletes the image_manager_disk_cache folder under the external cache dir, including
        // the folder itself once it is empty.
        deleteFolderFile(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize(Context context) {
        try {
            // Sums the image_manager_disk_cache folder under the internal cache dir and formats
            // the total; on an exception it returns an empty string. The method is not static, so
            // it needs an ImgUtils instance.
            return getFormatSize(getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取文件夹大小
     */
    private long getFolderSize(java.io.File f) throws Exception {
        // Recurses into subdirectories and adds file lengths in bytes; an exception part way
        // through returns the total counted so far.
        long size = 0;
        try {
            java.io.File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除指定目录下的文件，这里用于缓存的删除
     */
    private static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!StringUtils.isEmpty(filePath)) {
            try {
                java.io.File file = new java.io.File(filePath);
                // Children are removed depth first, so a directory can already be empty by the
                // time it is checked below.
                if (file.isDirectory()) {//处理目录
                    java.io.File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // Children always get true, so only the top-level call decides whether its
                        // own path is kept.
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {//如果是文件，删除
                        file.delete();
                    } else {//目录
                        // A directory is removed only when nothing is left in it; if any file
                        // inside failed to delete, the directory stays.
                        if (file.listFiles().length == 0) {//目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides by 1024 per step and stops at the first unit whose value is below 1024, rounding
     * half up to two decimals. For example, 1536 bytes gives kiloByte 1.5, so the result is
     * "1.50KB"; 500 bytes gives "500.0Byte", because bytes stay a raw double.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Unlike the smaller units, this builds the BigDecimal from the double itself rather than
        // its string form, so the exact binary value is rounded.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    /**
     * Receives the decoded bitmap, or null when the url is empty or, for getCircleBitmap, when the
     * load fails.
     */
    public interface DownloadBitmap {
        void downloadBitmap(Bitmap bitmap);
    }

    public interface DownloadDrawable {
        void downloadDrawable(Drawable drawable);
    }

    /**
     * Receives the downloaded cache file, or null for an empty url, a missing file or an
     * exception.
     */
    public interface DownloadImage {
        void downloadImage(File file);
    }

    /**
     * onStart is called at the start of each attempt, and onResult follows with "success" or
     * "fail".
     */
    public interface PhotoBannerCallback {
        void onStart();

        void onResult(String result);    // success  or  fail
    }

}
