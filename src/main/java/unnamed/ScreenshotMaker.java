package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws views one under the other (a scroll view at its full content height), adds an optional
 * footer view at the same width, and saves the picture as a JPEG file. The callback hears the
 * start, then the saved path or the failure, on the main thread.
 */
public class ScreenshotMaker {

    /** Creates a maker; its settings are given through the static setters. */
    public static class Builder {
        public final ScreenshotMaker maker;

        public Builder(Context context) {
            maker = new ScreenshotMaker(context);
        }
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<View> views = new ArrayList<>();
    private View footerView;
    private String saveDir;
    private String fileName;

    public ShareCallback callback;

    private ScreenshotMaker(Context context) {
        this.context = context;
    }

    /** Clears any views and footer set before. */
    public static void prepare(ScreenshotMaker maker) {
        maker.views.clear();
        maker.footerView = null;
    }

    public static void setViews(ScreenshotMaker maker, View[] views) {
        maker.views.addAll(Arrays.asList(views));
    }

    /** @param footer drawn under the views, or null for none */
    public static void setFooterView(ScreenshotMaker maker, View footer) {
        maker.footerView = footer;
    }

    public static void setSaveDir(ScreenshotMaker maker, String dir) {
        maker.saveDir = dir;
    }

    public static void setFileName(ScreenshotMaker maker, String name) {
        maker.fileName = name;
    }

    /** Draws the picture now (views must be laid out) and saves it in the background. */
    public void start() {
        if (callback != null) {
            callback.onStart();
        }
        Bitmap bitmap;
        try {
            bitmap = draw();
        } catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
            fail();
            return;
        }
        TaskExecutor.execute(() -> {
            File dir = new File(saveDir != null ? saveDir : context.getCacheDir().getAbsolutePath());
            dir.mkdirs();
            File file = new File(dir, fileName != null ? fileName : System.currentTimeMillis() + ".jpeg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
                fail();
                return;
            } finally {
                bitmap.recycle();
            }
            main.post(() -> {
                if (callback != null) {
                    callback.onSuccess(file.getAbsolutePath());
                }
            });
        });
    }

    private void fail() {
        main.post(() -> {
            if (callback != null) {
                callback.onFailure();
            }
        });
    }

    private Bitmap draw() {
        int width = 0;
        int height = 0;
        List<View> parts = new ArrayList<>();
        for (View view : views) {
            View part = (view instanceof ScrollView || view instanceof NestedScrollView)
                    && ((ViewGroup) view).getChildCount() > 0 ? ((ViewGroup) view).getChildAt(0) : view;
            parts.add(part);
            width = Math.max(width, part.getWidth());
            height += part.getHeight();
        }
        if (footerView != null) {
            footerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            footerView.layout(0, 0, footerView.getMeasuredWidth(), footerView.getMeasuredHeight());
            parts.add(footerView);
            height += footerView.getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View part : parts) {
            part.draw(canvas);
            canvas.translate(0, part.getHeight());
        }
        return bitmap;
    }
}
