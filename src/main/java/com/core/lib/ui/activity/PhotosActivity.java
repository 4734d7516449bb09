/*
 * Shows the photos handed over by the launching Intent and opens a viewer when one is tapped.
 * initViews reads the "PhotoList" and "userName" extras and puts the user name into the toolbar
 * title. It then either feeds the list to a PhotoAdapter or, when the list is null or empty,
 * reveals the empty-layout stub and hides the recycler. A click on an item goes to openPhotoView,
 * which passes the same list, the tapped position and the user name on to PhotoViewActivity.
 */
package com.core.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.logger.ILogger;
import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.http.model.VideoOrImage;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.PhotoAdapter;
import unnamed.R;

/**
 * @describe：相册图片列表
 **/
public class PhotosActivity extends BaseActivity {

    /**
     * Set by PhotosActivity_ViewBinding from the view with this id.
     */
    @BindView(R.id.ir_black_list_recyclerview)
    IRecyclerView iRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read as a raw ArrayList; if the launcher did not supply it, the value is null and the
        // empty-state branch below runs.
        ArrayList list = (ArrayList) getIntent().getSerializableExtra("PhotoList");
        String userName = getIntent().getStringExtra("userName");
        // The cast relies on the layout hosting a ToolBarFragment under this id, because the
        // result is used without a null check.
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_black_list);
        toolBarFragment.setTitle(context.getString(R.string.str_photos_title_format, userName));
        toolBarFragment.setLeftIcon(R.drawable.back_black, v -> onBackClicked(v));

        ILogger.e("PhotosActivity list ：" + list);
        if (list != null && !list.isEmpty()) {
            iRecyclerView.setLayoutManagerType(1, 3);
            // The adapter is attached before setData so the list rows are delivered to an adapter
            // the recycler already knows.
            PhotoAdapter photoAdapter = new PhotoAdapter(this);
            iRecyclerView.setIAdapter(photoAdapter);
            photoAdapter.setData(list);
            // Each click forwards the whole list plus the position, so PhotoViewActivity gets the
            // same extras this screen received, plus "position".
            photoAdapter.onItemClickListener = (group, view, image, position) -> openPhotoView(list, userName, group, view, image, position);
        } else {
            // For an empty or missing list, making the ViewStub visible inflates its layout, and
            // the recycler is hidden in its place.
            ViewStub emptyLayout = findViewById(R.id.empty_layout);
            emptyLayout.setVisibility(View.VISIBLE);
            iRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void openPhotoView(ArrayList list, String userName, ViewGroup parent, View view, VideoOrImage item, int position) {
        // A null item starts nothing, so a tap that carries no data is ignored.
        if (item != null) {
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtra("PhotoList", list);
            intent.putExtra("position", position);
            intent.putExtra("userName", userName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
