/*
 * Obtains a photo for a caller, either from the camera or from the album, and hands back a file
 * path or a list of picked items through a static callback. A caller uses one of the static launch
 * helpers. These set the callbacks and the standalone flag before starting the activity, and
 * initView then hides the chooser and clicks the requested button itself. Clicks check runtime
 * permissions, then configure the presenter and start capture or album picking. The presenter
 * reports back through onTakeSuccess, onTakeFail or onTakeCancel, and each outcome that ends the
 * flow closes the screen through onBackPressed, which here just finishes.
 */
package com.core.lib.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.base.lib.logger.ILogger;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.util.Tools;

import java.io.File;
import java.util.ArrayList;

import unnamed.R;
import unnamed.BaseActivity;
import unnamed.PermissionActivity;
import unnamed.PermissionUtils;
import unnamed.PhotoPresenter;
import unnamed.PhotoPresenterImpl;
import unnamed.PhotoConfig;
import unnamed.CropConfig;
import unnamed.AlbumConfig;
import unnamed.PhotoItem;
import unnamed.PhotoResult;

/**
 * 获取照片的Activity
 */
public class GetPhotoActivity extends BaseActivity implements PhotoPresenter.PhotoView {

    private ConstraintLayout photoRootLayout;
    private TextView chooseAlbumView;
    private TextView takePhotoView;
    /**
     * Static so the launch helpers can set the callbacks before any instance exists. Each helper
     * sets one callback and clears the other, and onDestroy clears both once the screen finishes.
     */
    private static PhotoPathCallback photoPathCallback;
    /**
     * Receives the whole item list from a multi-image pick; when it is set, it takes precedence
     * over photoPathCallback in onTakeSuccess.
     */
    private static ImagesCallback imagesCallback;
    /**
     * Created lazily by getPresenter; onCreate calls that first, so pickFromAlbum and takePhoto
     * can read this field directly later in the lifecycle.
     */
    private PhotoPresenter presenter;
    private String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Camera capture also asks for storage access because the captured image is written to a file
     * on external storage.
     */
    private String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Starts true, which shows the chooser. Every launch helper sets it false, and onDestroy sets
     * it back once the launched screen finishes.
     */
    private static boolean standalone = true;
    /**
     * Cropping is on by default; the dynamic album flow turns it off, after which createCropConfig
     * returns null.
     */
    private boolean cropEnabled = true;
    private boolean enableCompress = true;
    /**
     * Feeds the presenter's PhotoConfig in applyPhotoOptions; it is separate from the
     * "isShowCamera" intent extra, which only feeds the album config.
     */
    private boolean showCamera = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created and given the saved state before the base class runs its own
        // setup.
        getPresenter().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getPresenter().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result first so it can finish capture, crop or pick and call back
        // into onTakeSuccess, onTakeFail or onTakeCancel.
        getPresenter().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private PhotoPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PhotoPresenterImpl(this, this);
        }
        return presenter;
    }

    @Override
    public final void onTakeSuccess(PhotoResult result) {
        // A null result, or a result with no item and no images callback, falls through to the
        // toast at the end and leaves the screen open.
        if (result != null) {
            if (ILogger.DEBUG) {
                ILogger.i("takeSuccess dynamicPhotoPathListener：" + imagesCallback + ", result " + result);
            }
            // A multi-image caller gets the full list, and the single-path branch is skipped.
            if (imagesCallback != null) {
                imagesCallback.onImages(result.images);
                onBackPressed();
                return;
            }

            PhotoItem photoItem = result.item;
            if (photoItem != null) {
                // The compressed copy is preferred; for example, compressedPath "" and path
                // "/a.jpg" yield "/a.jpg".
                String path = !StringUtils.isEmpty(photoItem.compressedPath) ? photoItem.compressedPath : photoItem.path;

                if (ILogger.DEBUG) {
                    ILogger.i("takeSuccess：" + path);
                }

                // With no path callback registered, the screen still closes and the picked path is
                // dropped.
                if (photoPathCallback != null) {
                    photoPathCallback.getSelectedPhotoPath(path);
                }
                onBackPressed();
                return;
            }
        }

        Tools.showToast("获取图片失败");
    }

    @Override
    public final void onTakeFail(String message) {
        if (ILogger.DEBUG) {
            ILogger.i("takeFail:" + message);
        }
        onBackPressed();
    }

    @Override
    public final void onTakeCancel() {
        if (ILogger.DEBUG) {
            ILogger.i("takeCancel: " + "操作被取消");
        }
        onBackPressed();
    }

    /**
     * 开启获取照片Activity
     *
     * @param isTakePhoto 是否立即拍照
     */
    public static void launchTakePhoto(boolean isTakePhoto, PhotoPathCallback callback) {
        // Sets the static state before the start so the new instance reads it in initView and
        // onTakeSuccess.
        GetPhotoActivity.photoPathCallback = callback;
        GetPhotoActivity.imagesCallback = null;
        GetPhotoActivity.standalone = false;
        Intent intent = new Intent(MyApplication.getInstance(), GetPhotoActivity.class);
        intent.putExtra("is_take_photo", isTakePhoto);
        // Album picking started from this helper hides the camera entry in the album grid.
        intent.putExtra("isShowCamera", false);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    public static void launchDynamicPhotos(int limit, ImagesCallback callback) {
        GetPhotoActivity.imagesCallback = callback;
        GetPhotoActivity.photoPathCallback = null;
        GetPhotoActivity.standalone = false;

        Intent intent = new Intent(MyApplication.getInstance(), GetPhotoActivity.class);
        intent.putExtra("is_take_photo", false);
        intent.putExtra("isDynamic", true);
        // Read back in pickFromAlbum as the number of images the presenter may return.
        intent.putExtra("limit", limit);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_get_photo;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // 重新设置 VmPolicy，放宽对 file:// Uri 的限制
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        photoRootLayout = findViewById(R.id.photo_root);
        chooseAlbumView = findViewById(R.id.choose_from_album);
        takePhotoView = findViewById(R.id.take_photo);
        // In launched mode the chooser is never shown. The requested action starts at once through
        // the same click path as the buttons, but not again when the screen is recreated.
        if (!standalone) {
            photoRootLayout.setVisibility(View.GONE);
        }
        // savedInstanceState is null only on first creation, so a recreated screen waits for the
        // running pick instead of starting a second one.
        if (!standalone && savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                boolean isTakePhoto = bundle.getBoolean("is_take_photo");
                if (isTakePhoto) {
                    takePhotoView.performClick();
                } else {
                    chooseAlbumView.performClick();
                }
            }
        }
    }

    public void onClick(View view) {
        onClick(view, getPresenter());
    }


    public void onClick(@NonNull View view, @NonNull PhotoPresenter presenter) {
        // Each click gets a fresh temp file named by the current time in milliseconds, so each
        // capture writes to its own path under the external storage temp folder.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + "." + "jpg");

        if (!file.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
        }
        final Uri uri = Uri.fromFile(file);

        if (view.getId() == R.id.choose_from_album) {
            // With permission already granted the album opens at once; otherwise it opens only
            // after the request is granted.
            if (PermissionUtils.hasPermissions(context, storagePermissions)) {
                pickFromAlbum();
            } else {
                requestPermissions(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        pickFromAlbum();
                    }

                    @Override
                    public void onDenied() {
                        Tools.showToast(MyApplication.getInstance().getString(R.string.str_unpermission));
                        // In launched mode there is no chooser to fall back to, so a denial closes
                        // the screen; standalone mode keeps the chooser visible.
                        if (!standalone) {
                            onBackPressed();
                        }
                    }
                }, storagePermissions);
            }
        } else if (view.getId() == R.id.take_photo) {
            if (PermissionUtils.hasPermissions(context, cameraPermissions)) {
                takePhoto(uri);
            } else {
                requestPermissions(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        //noinspection ResultOfMethodCallIgnored
                        file.getParentFile().mkdirs();
                        takePhoto(uri);
                    }

                    @Override
                    public void onDenied() {
                        Tools.showToast(MyApplication.getInstance().getString(R.string.str_unpermission));
                        if (!standalone) {
                            onBackPressed();
                        }
                    }
                }, cameraPermissions);
            }
        } else if (view.getId() == R.id.tv_cancel) {
            onBackPressed();
        }
    }

    @Override

    public void onBackPressed() {
        // Every outcome path ends here, so the screen finishes instead of using the default back
        // handling.
        finish();
    }

    //点击从相册获取照片
    private void pickFromAlbum() {
        photoRootLayout.setVisibility(View.GONE);
        // Defaults to one image when the caller gave no limit, as with launchTakePhoto and
        // launchShowCamera.
        int limit = getIntent().getIntExtra("limit", 1);
        boolean isDynamic = getIntent().getBooleanExtra("isDynamic", false);

        if (isDynamic) {
            // The dynamic flow uses the album defaults instead of the basic photo options and
            // never crops. Its album config uses mode 0 and a max count of 15.
            applyAlbumOptions(presenter);
            cropEnabled = false;
            presenter.pickImages(limit, createDynamicConfig());
            return;
        }
        applyPhotoOptions(presenter);
        if (cropEnabled) {
            // The crop config is passed along with the album config so each picked image can be
            // cropped before the result comes back.
            presenter.pickImagesWithCrop(limit, createCropConfig(), createPhotoConfig());
        } else {
            presenter.pickImages(limit, createPhotoConfig());
        }

    }

    //点击拍照获取照片
    private void takePhoto(Uri uri) {
        photoRootLayout.setVisibility(View.GONE);

        applyPhotoOptions(presenter);
        if (cropEnabled) {
            presenter.capturePhotoWithCrop(uri, createCropConfig());
        } else {
            presenter.capturePhoto(uri);
        }
    }

    private void applyPhotoOptions(@NonNull PhotoPresenter presenter) {
        PhotoConfig config = new PhotoConfig.Builder()
                .setBasics().setStyle().setDefaults().config;
        // Copies the field, which is always true here, onto the presenter's config together with
        // the compress flag.
        config.showCamera = showCamera;
        presenter.setPhotoConfig(config, enableCompress);
    }

    private void applyAlbumOptions(@NonNull PhotoPresenter presenter) {
        PhotoConfig config = new PhotoConfig.Builder()
                .setAlbumDefaults().config;
        presenter.setPhotoConfig(config, enableCompress);
    }

    private AlbumConfig createPhotoConfig() {
        // Only launchShowCamera sets this extra to true; a missing extra reads as false.
        boolean showCamera = getIntent().getBooleanExtra("isShowCamera", false);
        boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
        // Single-result album settings use mode 1 with a max count of 0.
        return buildConfig(showCamera, 1, 0, isRegister);
    }

    private static AlbumConfig createDynamicConfig() {
        return buildConfig(true, 0, 15, false);
    }

    private static AlbumConfig buildConfig(boolean showCamera, int mode, int maxCount, boolean isRegister) {
        AlbumConfig.Builder builder = new AlbumConfig.Builder();
        builder.setShowCamera(showCamera);
        builder.setMode(mode);
        // setMaxCount and setRegister run after useDefaults, so the values passed here are applied
        // after whatever defaults it sets.
        builder.useDefaults();
        builder.setMaxCount(maxCount);
        builder.setRegister(isRegister);
        return builder.config;
    }

    private CropConfig createCropConfig() {
        // Returning null lets callers pass the result straight to the presenter when cropping is
        // off.
        if (!cropEnabled) {
            return null;
        }

        CropConfig.Builder builder = new CropConfig.Builder();
        builder.setShape();
        builder.setRatio().setOptions();
        return builder.config;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static callbacks stops them from holding the caller after this screen is
        // gone. A screen recreated while the camera or album is open keeps them for its result.
        if (isFinishing()) {
            photoPathCallback = null;
            imagesCallback = null;
            standalone = true;
        }
    }


    /**
     * Receives the path of one photo, with the compressed copy preferred.
     */
    public interface PhotoPathCallback {
        void getSelectedPhotoPath(String path);
    }

    /**
     * Receives all items from the dynamic multi-image pick.
     */
    public interface ImagesCallback {
        void onImages(ArrayList<PhotoItem> list);
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

    public static void launchShowCamera(PhotoPathCallback callback) {
        // Opens the album with a camera entry shown inside it; cropping stays on and one path
        // comes back.
        GetPhotoActivity.photoPathCallback = callback;
        imagesCallback = null;
        standalone = false;
        Intent intent = new Intent(MyApplication.getInstance(), GetPhotoActivity.class);
        intent.putExtra("is_take_photo", false);
        intent.putExtra("isShowCamera", true);
        intent.putExtra("isRegister", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    @Override
    public final boolean setFullScreen() {
        return true;
    }

    @Override
    public final boolean isRunningInForeground() {
        return true;
    }
}
