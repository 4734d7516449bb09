/*
 * Collects a text and picture paths, then sends them as one publish request. Pictures arrive from
 * the picker through addImages or from the share extra, and each one goes through addImage.
 * addImage keeps the images list and the row of thumbnails in step and shows or hides the add
 * button by the count. publish checks there is something to send, shows the loading dialog, copies
 * the list into the request, and on success posts a refresh event and closes. On failure it only
 * dismisses the dialog and shows the message, so the draft stays.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.http.model.request.PublishDynamicRequest;
import com.core.lib.http.repository.DynamicRepository;
import com.core.lib.util.Tools;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.LoadingDialogManager;
import unnamed.MediaItem;
import unnamed.PhotoItem;
import unnamed.R;
import unnamed.RefreshDynamicEvent;

/**
 * 发布动态: a text and up to {@link #MAX_IMAGES} pictures, sent as an image dynamic. A picture
 * shared from elsewhere (the "shareImagePath" extra, e.g. a profile card) is already attached.
 * Once published, the dynamics reload and the screen closes.
 */
public class PublishDynamicActivity extends BaseActivity {

    /**
     * Caps both what the picker is asked for and what addImages accepts.
     */
    private static final int MAX_IMAGES = 9;
    /** The type of a dynamic of pictures (2 is a video). */
    private static final String TYPE_IMAGE = "1";

    private EditText etContent;
    private LinearLayout llImages;
    private View addImage;
    /**
     * One entry per thumbnail on screen, in the order attached; a thumbnail's tap removes its own
     * entry.
     */
    private final ArrayList<MediaItem> images = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_fragment);
        toolBar.setTitle(R.string.str_publish_dynamic);
        toolBar.setLeftButton(R.drawable.back_black, v -> finish());
        toolBar.setRightButton(R.string.str_publish, v -> publish());

        etContent = findViewById(R.id.et_dynamic_content);
        llImages = findViewById(R.id.ll_dynamic_images);
        addImage = findViewById(R.id.tv_add_image);
        // Asks the picker only for the room left: with 3 attached, it may return up to 6.
        addImage.setOnClickListener(v -> GetPhotoActivity.launchDynamicPhotos(MAX_IMAGES - images.size(), this::addImages));

        String shareImagePath = getIntent().getStringExtra("shareImagePath");
        if (!TextUtils.isEmpty(shareImagePath)) {
            addImage(shareImagePath);
        }
    }

    private void addImages(ArrayList<PhotoItem> photos) {
        if (photos == null) {
            return;
        }
        for (PhotoItem photo : photos) {
            // Checked again for each photo, so a picker that returns more than asked still stops
            // at 9; the extra photos are dropped without notice.
            if (images.size() < MAX_IMAGES) {
                // Prefers the compressed file when the picker made one and falls back to the
                // original path.
                addImage(TextUtils.isEmpty(photo.compressedPath) ? photo.path : photo.compressedPath);
            }
        }
    }

    /** Attaches a picture; a tap on its thumbnail takes it off again. */
    private void addImage(String path) {
        MediaItem item = new MediaItem(path);
        images.add(item);
        int size = Tools.dp2px(80);
        ImageView thumbnail = new ImageView(this);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = Tools.dp2px(8);
        // Inserts before the container's last child, so the thumbnails stay in attach order ahead
        // of whatever sits last.
        llImages.addView(thumbnail, llImages.getChildCount() - 1, params);
        ImgUtils.load(this, path, thumbnail);
        thumbnail.setOnClickListener(v -> {
            // Removes the item captured when this thumbnail was attached, not an index, so
            // removals in any order stay correct; one removal always leaves room, so the add
            // button is shown again.
            images.remove(item);
            llImages.removeView(v);
            addImage.setVisibility(View.VISIBLE);
        });
        // Hidden at exactly 9 attached, so the picker is never opened with no room left.
        addImage.setVisibility(images.size() < MAX_IMAGES ? View.VISIBLE : View.GONE);
    }

    private void publish() {
        String content = etContent.getText().toString().trim();
        // Whitespace-only text counts as empty after the trim; a single picture alone is enough to
        // publish.
        if (TextUtils.isEmpty(content) && images.isEmpty()) {
            Tools.showToast(R.string.str_dynamic_empty);
            return;
        }
        LoadingDialogManager.getInstance().show(getSupportFragmentManager());
        // The list is copied, so removing a thumbnail while the request is in flight does not
        // change what is sent; the two remaining fields go as empty strings.
        PublishDynamicRequest request = new PublishDynamicRequest(TYPE_IMAGE, content, "", "", new ArrayList<>(images));
        DynamicRepository.getInstance().publishDynamic(request, new ApiObserver<ArrayList<String>>() {
            @Override
            public void onNext(ArrayList<String> urls) {
                LoadingDialogManager.getInstance().dismiss();
                Tools.showToast(R.string.str_publish_success);
                // Tells the dynamic lists listening on "refeshDynamic" to reload before this
                // screen closes.
                EventUtils.getInstance().postEvent("refeshDynamic", new RefreshDynamicEvent(1));
                finish();
            }

            @Override
            public void onErrorResolved(Throwable e, String message) {
                // Dismissed on failure too, so the dialog never stays up; the content and pictures
                // remain for a retry.
                LoadingDialogManager.getInstance().dismiss();
                Tools.showToast(message);
            }
        });
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
