/*
 * Lets the user pick hobby and personality tags, then saves the chosen ids back to the profile.
 * The selectable tags come from two dictionary lists, and the user's stored comma-separated ids
 * mark which ones start selected. The per-group selected counts are shared between setup, the
 * click handlers and the limit check. renderLabels lays each list out as wrapping rows of tag
 * views, and each click flips the selected flag of a Label. saveLabels later reads those flags to
 * build the comma-separated ids it submits.
 */
package com.core.lib.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.lib.util.StringUtils;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Dict;
import com.core.lib.http.model.Label;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserInfo;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.request.UpdateMyInfoRequest;
import com.core.lib.util.Tools;
import com.core.lib.util.UserInfoTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.BaseActivity;
import unnamed.PhoneViewModel;
import unnamed.R;
import unnamed.Resource;
import androidx.lifecycle.ViewModelProviders;

public class MyLabelActivity extends BaseActivity {

    @BindView(R.id.ll_my_label)
    LinearLayout ll_my_label;
    @BindView(R.id.ll_my_feature_label)
    LinearLayout ll_my_feature_label;

    private PhoneViewModel viewModel;
    private List<Dict> hobbyDicts, personalityDicts;
    private String[] hobbyIds, personalityIds;
    /**
     * Rebuilt on every save. The name strings only serve to tell whether an entry is the first one
     * joined.
     */
    private String hobbyNames, personalityNames, hobbyIdsCsv, personalityIdsCsv;
    /**
     * The number of tags currently marked selected in each group, checked against maxSelections
     * before a tag is turned on.
     */
    private int hobbySelectedCount, personalitySelectedCount;

    /**
     * renderLabels receives modeHobby or modePersonality here, and a click handler uses the mode
     * to choose which counter to adjust.
     */
    private final int modeNone = 0, modeHobby = 1, modePersonality = 2, modeFeature = 3, modeOther = 4;
    /**
     * A Label's type flag means selected. These lists are the models that the rendered views and
     * saveLabels share.
     */
    private List<Label> hobbyLabels = new ArrayList<>();
    private List<Label> personalityLabels = new ArrayList<>();

    /**
     * The upper bound for each group, enforced when a tag is clicked on.
     */
    private final int maxSelections = 3;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_my_label;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_my_label);
        toolBarFragment.setTitle(R.string.str_my_label);
        toolBarFragment.setBackButton(R.drawable.back_black, this::onBackClick);
        // Save is the toolbar's action button. It submits whatever the Label flags say at that
        // moment.
        toolBarFragment.setActionButton(R.string.str_save, this::saveLabels);

        viewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        // Initialised here so that saveLabels can later submit through it.
        viewModel.init();

        UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
        hobbyDicts = (List<Dict>) UserInfoTools.getList(11);
        personalityDicts = (List<Dict>) UserInfoTools.getList(12);

        // With no current user or no stored values, the id arrays stay null and every tag starts
        // unselected.
        if (userDetail != null) {
            UserMend userMend = userDetail.getUserMend();
            if(userMend != null){
                if (userMend.getHobby() != null) {
                    // Stored values are comma-separated ids, so "3,7" becomes ["3","7"].
                    hobbyIds = userMend.getHobby().split(",");
                }
                if (userMend.getPersonality() != null) {
                    personalityIds = userMend.getPersonality().split(",");
                }
            }
        }

        // Each dictionary entry becomes an unselected Label that carries its id and name.
        if (hobbyDicts != null) {
            for (int i = 0; i < hobbyDicts.size(); i++) {
                Label label = new Label();
                label.setId(hobbyDicts.get(i).getId());
                label.setName(hobbyDicts.get(i).getName());
                label.setType(false);
                hobbyLabels.add(label);
            }
        }
        if (personalityDicts != null) {
            for (int i = 0; i < personalityDicts.size(); i++) {
                Label label = new Label();
                label.setId(personalityDicts.get(i).getId());
                label.setName(personalityDicts.get(i).getName());
                label.setType(false);
                personalityLabels.add(label);
            }
        }

        // Ids are compared as strings, so a stored "7" selects the Label whose id prints as 7.
        // Each match adds one to the group's selected count.
        if (hobbyIds != null && hobbyIds.length > 0) {
            for (int i = 0; i < hobbyLabels.size(); i++) {
                for (int j = 0; j < hobbyIds.length; j++) {
                    if (hobbyIds[j].equals(String.valueOf(hobbyLabels.get(i).getId()))) {
                        hobbySelectedCount++;
                        hobbyLabels.get(i).setType(true);
                    }
                }
            }
        }
        if (personalityIds != null && personalityIds.length > 0) {
            for (int i = 0; i < personalityLabels.size(); i++) {
                for (int j = 0; j < personalityIds.length; j++) {
                    if (personalityIds[j].equals(String.valueOf(personalityLabels.get(i).getId()))) {
                        personalitySelectedCount++;
                        personalityLabels.get(i).setType(true);
                    }
                }
            }
        }

        // Rendering happens after the flags are set so that tags selected from the start get the
        // coloured style.
        renderLabels(modeHobby, ll_my_label, hobbyLabels);
        renderLabels(modePersonality, ll_my_feature_label, personalityLabels);
    }

    @Override
    public final int getStatusBarColorResId() {
        return R.color.color_status_bar_default;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void saveLabels(View view) {
        hobbyNames = null;
        personalityNames = null;
        hobbyIdsCsv = null;
        personalityIdsCsv = null;

        // Joins the selected tags in list order, so selected ids 2 and 9 give hobbyIdsCsv "2,9".
        // The first match seeds both strings and later matches append with a comma.
        for (int i = 0; i < hobbyLabels.size(); i++) {
            if (hobbyLabels.get(i).isType()) {
                if (StringUtils.isEmpty(hobbyNames)) {
                    hobbyNames = hobbyLabels.get(i).getName();
                    hobbyIdsCsv = "" + hobbyLabels.get(i).getId();
                } else if (hobbyNames.length() > 0) {
                    hobbyNames += "," + hobbyLabels.get(i).getName();
                    hobbyIdsCsv += "," + hobbyLabels.get(i).getId();
                }
            }
        }

        for (int i = 0; i < personalityLabels.size(); i++) {
            if (personalityLabels.get(i).isType()) {
                if (StringUtils.isEmpty(personalityNames)) {
                    personalityNames = personalityLabels.get(i).getName();
                    personalityIdsCsv = "" + personalityLabels.get(i).getId();
                } else if (personalityNames.length() > 0) {
                    personalityNames += "," + personalityLabels.get(i).getName();
                    personalityIdsCsv += "," + personalityLabels.get(i).getId();
                }
            }
        }

        UserInfo userInfo = new UserInfo();
        // When nothing is selected, an empty string is sent instead of null.
        userInfo.setPersonality(StringUtils.isEmpty(personalityIdsCsv) ? "" : personalityIdsCsv);
        userInfo.setHobby(StringUtils.isEmpty(hobbyIdsCsv) ? "" : hobbyIdsCsv);

        // The result callback decides whether the screen closes.
        viewModel.submit(new UpdateMyInfoRequest(userInfo)).observe(this,this::handleSaveResult);
    }

    private void handleSaveResult(Resource result){
        switch (result.status){
            // An EMPTY reply also counts as a successful save: both show the success toast and
            // close the screen. An error keeps the screen open so the user can try again.
            case Resource.SUCCESS:
            case Resource.EMPTY:
                Tools.showToast(getString(R.string.str_save_success));
                finish();
                break;
            case Resource.ERROR:
                Tools.showToast(getString(R.string.str_the_internet_is_done_not_work));
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the tags into horizontal rows appended to ll. lineWidth is the screen width minus
     * 30dp, and tmpLineWidth is the room left on the current row. A tag needs its measured width
     * plus 100px to fit. For example, on a 1080px screen at density 3, lineWidth is 990, so a
     * 200px tag fits and leaves 990 - 200 - 24 = 766.
     */
    private void renderLabels(int mode, LinearLayout ll, List<Label> labels) {
        int marginRight = 8;
        boolean mark = false;
        int i = 0;

        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each row sits 10dp below the one before, and all rows share these params.
        layoutParams.setMargins(0, (int) dpToPx(10), 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        float lineWidth = getScreenWidth() - dpToPx(30);
        float tmpLineWidth = lineWidth;

        LinearLayout.LayoutParams tmpLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every tag after the first in a row gets an 8dp left margin.
        tmpLayoutParams.setMargins((int) dpToPx(marginRight), 0, 0, 0);

        while (i < labels.size()) {
            //折行
            if (mark) {
                mark = false;
                ll.addView(linearLayout);
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(layoutParams);
            }

            // A fresh view is inflated on every pass, including a pass that only detects overflow
            // and places nothing.
            TextView tvFeature = (TextView) getLayoutInflater().inflate(R.layout.user_detail_label, null);

            if (labels.get(i).isType()) {
                applyRandomStyle(tvFeature);
            } else {
                tvFeature.setBackgroundResource(R.drawable.ring_gray_a7a7a7);
                tvFeature.setTextColor(getResources().getColor(R.color.color_a7a7a7));
            }

            tvFeature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler finds its Label by matching the displayed text against the
                    // names, so every Label with that name is toggled.
                    for (int j = 0; j < labels.size(); j++) {
                        if (labels.get(j).getName().equals(tvFeature.getText().toString().trim())) {
                            if (labels.get(j).isType()) {
                                tvFeature.setBackgroundResource(R.drawable.ring_gray_a7a7a7);
                                tvFeature.setTextColor(getResources().getColor(R.color.color_a7a7a7));
                                labels.get(j).setType(false);
                                if (mode == modeHobby) {
                                    hobbySelectedCount--;
                                } else if (mode == modePersonality) {
                                    personalitySelectedCount--;
                                }
                            } else {
                                if (mode == modeHobby) {
                                    // Turning a tag on is refused once maxSelections is reached.
                                    // For example, a fourth hobby shows a toast and leaves the
                                    // flags and the count unchanged.
                                    if (hobbySelectedCount >= maxSelections) {
                                        Tools.showToast("最多选择3个兴趣爱好");
                                        return;
                                    }
                                    hobbySelectedCount++;
                                } else if (mode == modePersonality) {
                                    if (personalitySelectedCount >= maxSelections) {
                                        Tools.showToast("最多选择3个个性特征");
                                        return;
                                    }
                                    personalitySelectedCount++;
                                }
                                applyRandomStyle(tvFeature);
                                labels.get(j).setType(true);
                            }
                        }
                    }
                }
            });
            // The text must be set before measuring, because the measured width drives the
            // wrapping below.
            tvFeature.setText(labels.get(i).getName());
            tvFeature.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // A tag wider than a whole row gets a row of its own. The pending row is attached if
            // it holds anything, and mark makes the next pass attach this single-tag row.
            if (lineWidth < (tvFeature.getMeasuredWidth() + 100)) {
                //一个TextView太长了
                if (linearLayout.getChildCount() > 0) {
                    ll.addView(linearLayout);
                }
                tmpLineWidth = lineWidth;
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.addView(tvFeature);
                mark = true;
            } else if (tmpLineWidth < (tvFeature.getMeasuredWidth() + 100)) {
                //剩余的线宽不够了
                mark = true;
                // There is not enough room left on this row. Decrementing i cancels the i++ below,
                // so the same label is tried again next pass on the fresh row that mark opens.
                i--;
                tmpLineWidth = lineWidth;
            } else {
                //刚好够了
                tmpLineWidth -= tvFeature.getMeasuredWidth() + dpToPx(marginRight);
                // Room for this tag and its 8dp gap was already subtracted above. Only the first
                // tag in a row goes without the left margin.
                if (linearLayout.getChildCount() == 0) {
                    linearLayout.addView(tvFeature);
                } else {
                    tvFeature.setLayoutParams(tmpLayoutParams);
                    linearLayout.addView(tvFeature);
                }
            }
            i++;
        }
        // The last row has not been attached yet. Removing it first keeps addView from failing if
        // the row already has a parent.
        ll.removeView(linearLayout);
        ll.addView(linearLayout);
    }

    private float dpToPx(int value) {
        // For example, 10dp at density 3 gives 30px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void applyRandomStyle(TextView tv) {
        tv.setBackgroundResource(R.drawable.ring_white_fff);
        // mutate gives this view its own drawable state, so recolouring it does not change other
        // views that use the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground().mutate();
        // Picks one of five fill colours at random, so a tag that is selected again may come back
        // in a different colour.
        int random = new Random().nextInt(5);
        switch (random) {
            case 0:
                gradientDrawable.setColor(Color.rgb(230, 170, 54));
                break;
            case 1:
                gradientDrawable.setColor(Color.rgb(216, 92, 126));
                break;
            case 2:
                gradientDrawable.setColor(Color.rgb(113, 191, 217));
                break;
            case 3:
                gradientDrawable.setColor(Color.rgb(202, 111, 215));
                break;
            case 4:
                gradientDrawable.setColor(Color.rgb(215, 128, 111));
                break;
        }
        tv.setTextColor(getResources().getColor(R.color.white));
    }
}
