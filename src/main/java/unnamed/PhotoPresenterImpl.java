/*
 * Runs each photo request as one or two system activity round trips: a pick or a capture, then an
 * optional crop of the first file. onActivityResult matches the request codes, turns the result
 * into cache files, and then either starts the crop or hands the files to deliver. deliver
 * compresses the files when asked and posts a PhotoResult back on the main thread. Fields set
 * before a round trip are read when its result arrives; the capture URI, crop settings, crop file
 * and limit are carried across recreation in the saved state.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.base.lib.logger.ILogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets photos through the system: the document picker for the album, the camera app for a
 * capture, and the system crop screen when cropping is asked (skipped where the phone has none).
 * Picked content is copied into the app's cache; compressed copies are made off the main thread.
 */
public class PhotoPresenterImpl implements PhotoPresenter {

    /**
     * Distinct codes let onActivityResult ignore results meant for other requests of the same
     * activity and tell the three steps apart.
     */
    private static final int REQUEST_PICK = 0x7101;
    private static final int REQUEST_CAPTURE = 0x7102;
    private static final int REQUEST_CROP = 0x7103;
    /** The manifest's FileProvider, through which the crop app reads and writes the photos. */
    private static final String FILE_AUTHORITY = "com.core.lib.fileprovider";

    private final Activity activity;
    private final PhotoView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * This is the default until setPhotoConfig is called: longest side 1280 and quality 80, with
     * no camera entry.
     */
    private PhotoConfig photoConfig = new PhotoConfig.Builder().setBasics().setStyle().config;
    private boolean compress;
    private int limit = 1;
    /**
     * When non-null, the next pick or capture result goes on to the crop screen; each public entry
     * point sets or clears it first.
     */
    private CropConfig cropConfig;
    private Uri captureUri;
    private File cropOutput;

    public PhotoPresenterImpl(Activity activity, PhotoView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keys match onSaveInstanceState, so a result that arrives after the activity was
        // recreated still finds the capture file, crop settings and limit.
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("photo_capture_uri");
            cropConfig = (CropConfig) savedInstanceState.getSerializable("photo_crop_config");
            String output = savedInstanceState.getString("photo_crop_output");
            cropOutput = output != null ? new File(output) : null;
            limit = savedInstanceState.getInt("photo_limit", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("photo_capture_uri", captureUri);
        outState.putSerializable("photo_crop_config", cropConfig);
        outState.putString("photo_crop_output", cropOutput != null ? cropOutput.getAbsolutePath() : null);
        outState.putInt("photo_limit", limit);
    }

    @Override
    public void setPhotoConfig(PhotoConfig config, boolean compress) {
        this.photoConfig = config;
        this.compress = compress;
    }

    @Override
    public void pickImages(int limit, AlbumConfig config) {
        cropConfig = null;
        startPick(limit, config);
    }

    @Override
    public void pickImagesWithCrop(int limit, CropConfig cropConfig, AlbumConfig config) {
        this.cropConfig = cropConfig;
        // Only one image is picked, because only the first file is ever cropped.
        startPick(1, config);
    }

    @Override
    public void capturePhoto(Uri output) {
        cropConfig = null;
        startCapture(output);
    }

    @Override
    public void capturePhotoWithCrop(Uri output, CropConfig cropConfig) {
        this.cropConfig = cropConfig;
        startCapture(output);
    }

    private void startPick(int limit, AlbumConfig config) {
        // In multiple mode with a positive maxCount, the limit is capped by it: limit 20 with
        // maxCount 9 gives 9. Otherwise the limit is raised to at least 1, so 0 gives 1.
        this.limit = config.mode == AlbumConfig.MODE_MULTIPLE && config.maxCount > 0
                ? Math.min(limit, config.maxCount) : Math.max(limit, 1);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is offered only when more than one file may be kept; any extra files
        // returned are trimmed by the loop in onActivityResult.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.mode == AlbumConfig.MODE_MULTIPLE && this.limit > 1);
        start(intent, REQUEST_PICK);
    }

    private void startCapture(Uri output) {
        // Kept so the result, which may carry no data, can be read from where the camera wrote.
        captureUri = output;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        start(intent, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        // With no app for the intent, the call throws ActivityNotFoundException, a
        // RuntimeException, which is reported through onTakeFail instead of crashing.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            ILogger.w("PhotoPresenter start " + e.getMessage());
            view.onTakeFail(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE && requestCode != REQUEST_CROP) {
            return;
        }
        // Any non-OK result, including a crop screen closed without saving, reports cancel; the
        // picked file is then not delivered.
        if (resultCode != Activity.RESULT_OK) {
            view.onTakeCancel();
            return;
        }
        List<File> files = new ArrayList<>();
        try {
            if (requestCode == REQUEST_PICK) {
                // Only the first limit URIs are copied: with limit 3 and five picked, the last two
                // are skipped without being read.
                for (Uri uri : pickedUris(data)) {
                    if (files.size() < limit) {
                        files.add(copyToCache(uri));
                    }
                }
            } else if (requestCode == REQUEST_CAPTURE) {
                // A content URI, such as one from a FileProvider, is copied into the cache; any
                // other URI is taken as a file path.
                files.add("content".equals(captureUri.getScheme())
                        ? copyToCache(captureUri) : new File(captureUri.getPath()));
            } else {
                // The crop screen wrote into cropOutput, which startCrop set before opening it.
                files.add(cropOutput);
            }
        } catch (IOException | RuntimeException e) {
            view.onTakeFail(e.getMessage());
            return;
        }
        // A pick that returns no data or no URIs ends here as a cancel.
        if (files.isEmpty()) {
            view.onTakeCancel();
            return;
        }
        // Crops the first file once; a crop result skips this check, and where no crop screen
        // exists the uncropped files are delivered.
        if (requestCode != REQUEST_CROP && cropConfig != null && startCrop(files.get(0))) {
            return;
        }
        deliver(files);
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // Multiple selections arrive as ClipData and a single one as the data URI; ClipData wins
        // when both are present.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private File copyToCache(Uri uri) throws IOException {
        File dir = new File(activity.getCacheDir(), "photos");
        dir.mkdirs();
        // The nanosecond stamp keeps names apart within the folder; the .jpg suffix is given
        // whatever the content type.
        File file = new File(dir, System.nanoTime() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }

    /** @return whether the system crop screen was opened */
    private boolean startCrop(File source) {
        cropOutput = new File(source.getParentFile(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri output = FileProvider.getUriForFile(activity, FILE_AUTHORITY, cropOutput);
        intent.setDataAndType(FileProvider.getUriForFile(activity, FILE_AUTHORITY, source), "image/*");
        // The grant flags cover the data and the clip, so the output goes in both the clip and the
        // extra.
        intent.setClipData(ClipData.newRawUri("", output));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropConfig.aspectX);
        intent.putExtra("aspectY", cropConfig.aspectY);
        intent.putExtra("outputX", cropConfig.outputX);
        intent.putExtra("outputY", cropConfig.outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // resolveActivity returns null where no app handles the crop action; the caller then
        // delivers the uncropped file.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        start(intent, REQUEST_CROP);
        return true;
    }

    /** Makes the compressed copies (when asked) in the background and reports the photos. */
    private void deliver(List<File> files) {
        TaskExecutor.execute(() -> {
            ArrayList<PhotoItem> items = new ArrayList<>();
            for (File file : files) {
                PhotoItem item = new PhotoItem(file.getAbsolutePath());
                if (compress) {
                    item.compressedPath = compressed(file);
                }
                items.add(item);
            }
            // The view is called on the main thread, through the handler bound to the main looper.
            main.post(() -> view.onTakeSuccess(new PhotoResult(items)));
        });
    }

    /** @return the path of a copy scaled to the configured size, or null when it cannot be made */
    private String compressed(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int maxPixel = photoConfig.maxPixel > 0 ? photoConfig.maxPixel : 1280;
        int sample = 1;
        // Doubles the sample while halving again stays at or above maxPixel: a 4000x3000 photo
        // with maxPixel 1280 stops at 2, since 4000/4 is 1000.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxPixel) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // The sampled bitmap can still exceed maxPixel; in that example, 2000x1500 is scaled by
        // 0.64 to 1280x960.
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxPixel) {
            float ratio = (float) maxPixel / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            // createScaledBitmap can return the same bitmap, which must not be recycled while it
            // is still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(activity.getCacheDir(), "photos/compressed_" + file.getName());
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, photoConfig.quality > 0 ? photoConfig.quality : 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after compress whether or not the write succeeded, so the bitmap's memory is
            // freed on every path that reaches the stream.
            bitmap.recycle();
        }
    }
}
