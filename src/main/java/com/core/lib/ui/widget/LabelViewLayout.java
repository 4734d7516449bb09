/*
 * Shows labels as chips in a RecyclerView and lets the user toggle them, with a cap on how many
 * can be selected. The selected flag lives on each Label object. getSelectedLabelIds rebuilds a
 * comma-joined id string from the adapter's data on every call, and the click handler reuses that
 * string to enforce the cap. setLabelType must run before setLabelList, because it creates the
 * adapter and setLabelList drops the data while no adapter exists.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.logger.ILogger;
import com.base.lib.util.KeyboardUtils;
import com.core.lib.http.model.Label;
import com.core.lib.util.Tools;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.Arrays;
import java.util.List;

import unnamed.AppResources;
import unnamed.LabelAdapter;

public class LabelViewLayout extends LinearLayout {

    @BindView(AppResources.id.recyclerview)
    RecyclerView recyclerView;

    private LabelAdapter adapter;

    public LabelViewLayout(Context context) {
        this(context, null);
    }

    public LabelViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true puts the layout's views under this view, so the binding
        // below can find the RecyclerView by id.
        LayoutInflater.from(context).inflate(AppResources.layout.view_label_layout, this, true);
        ButterKnife.bind(this);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(0);
        // set the manager's property to 0, re-laying out only when it changes
        if (layoutManager.getJustifyContent() != 0) {
            layoutManager.setJustifyContent(0);
            layoutManager.requestLayout();
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Each call builds a fresh adapter with no data, so any labels passed earlier are gone and
     * must be set again.
     */
    public void setLabelType(int type) {
        this.adapter = new LabelAdapter(getContext(), type);
        recyclerView.setAdapter(adapter);

        adapter.clickListener = this::onLabelClick;
    }

    private void onLabelClick(ViewGroup viewGroup, View view, Label label, int position) {

        if (label != null) {
            String selectedLabelIds = getSelectedLabelIds();
            // Blocks a new selection once three ids are selected, while an already selected label
            // can still be clicked to deselect it. Example: with "4,7,9" selected, clicking id 12
            // shows the toast and returns, while clicking 7 toggles it off. With fewer than two
            // selections the string has no comma, so the click always passes.
            if (!TextUtils.isEmpty(selectedLabelIds) && selectedLabelIds.contains(",") &&
                    !Arrays.asList(selectedLabelIds.split(",")).contains(String.valueOf(label.getId())) &&
                    selectedLabelIds.split(",").length >= 3) {
                Tools.showToast(AppResources.string.dating_select_label_max_3);
                return;
            }
            label.setSelected(!label.isSelected());
            adapter.notifyItem(position);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            KeyboardUtils.hideSoftInput(view);
        }
    }



    public void setLabelList(List<Label> labelList) {
        if (adapter != null) {
            adapter.setData(labelList);
        }
        ILogger.e("setLabelList -> " + labelList.size());
    }

    /**
     * Joins the ids of selected labels in list order: if labels 4, 7 and 9 exist and 4 and 9 are
     * selected, the result is "4,9". It returns an empty string when there is no adapter, no data
     * or no selection.
     */
    public String getSelectedLabelIds() {
        StringBuilder builder = new StringBuilder();
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            List<Label> labelList = adapter.getData();
            for (int i = 0; i < labelList.size(); i ++) {
                Label label = labelList.get(i);
                if (label.isSelected()) {
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(label.getId());
                    } else {
                        builder.append(",").append(label.getId());
                    }
                }
            }
        }
        return builder.toString();
    }
}
