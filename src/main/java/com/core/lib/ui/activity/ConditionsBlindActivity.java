/*
 * Edits the user's matchmaking conditions on top of the filter screen it extends. It reuses the
 * inherited province picker and age range bar and adds a height range and two dictionary choices.
 * initView lets the parent set up first, then wraps the parent's picker listener so the chosen
 * province is also recorded here. It also fills the height bar and the choices from the current
 * user's UserMend. save gathers every value into one UserInfo and sends it through PhoneViewModel;
 * on success it posts a refreshRecommend event and closes.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.base.lib.util.EventUtils;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Dict;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserInfo;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.request.UpdateMyInfoRequest;
import com.core.lib.ui.widget.pickerView.PickerHorizontalLayoutManager;
import com.core.lib.ui.widget.seekBar.RangeSeekBar;
import com.core.lib.util.CurrentUserUtils;
import com.core.lib.util.Tools;
import com.core.lib.util.UserInfoTools;

import unnamed.PhoneViewModel;
import unnamed.R;
import unnamed.RefreshRecommendEvent;
import unnamed.Resource;
import androidx.lifecycle.ViewModelProviders;

/**
 * 相亲条件 (from "my" page): the dating conditions of the user, saved to the profile: the province
 * and the age range of the partner sought (the form of the recommendation filter, whose layout it
 * includes), the height range, education and income. Confirming saves them all, the ranges as
 * their sliders show them.
 */
public class ConditionsBlindActivity extends RecommendFilterActivity {
    /**
     * Spans 140 to 200 in steps of 1 and is labelled in cm.
     */
    private RangeSeekBar sbRangeHeight;
    /**
     * Dictionary id of the chosen province. It stays 0 until the picker reports a selection, and 0
     * is sent as no choice.
     */
    private int matchProvince;
    /**
     * Dictionary ids from lists 15 and 16. A value of 0 or less is sent as null.
     */
    private int matchEdu;
    private int matchIncome;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conditions_blind;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The parent must set up first. It creates the picker and listener wrapped below, and the
        // age bar that save reads.
        super.initView(savedInstanceState);
        ToolBarFragment toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_conditions_blind);
        toolBar.setTitle(R.string.str_conditions_blind);
        toolBar.setRightButton(R.string.confirm, view -> save());
        PickerHorizontalLayoutManager manager = (PickerHorizontalLayoutManager) recyclerView.getLayoutManager();
        // The parent's listener is kept and called first, so its own handling of the selection
        // still runs before the province id is read from the item's tag.
        PickerHorizontalLayoutManager.OnItemSelectedListener filter = manager.onItemSelectedListener;
        manager.onItemSelectedListener = view -> {
            filter.onItemSelected(view);
            // The tag holds the item's Dict, and its id is narrowed to int here.
            matchProvince = (int) ((Dict) view.getTag(R.id.tab_mode_obj)).getId();
        };

        UserDetail user = MyApplication.getInstance().getCurrentUser();
        // With no user or no UserMend, an empty UserMend is used, so the getters below return
        // their defaults.
        UserMend mend = user == null || user.getUserMend() == null ? new UserMend() : user.getUserMend();
        sbRangeHeight = findViewById(R.id.sb_range_height);
        sbRangeHeight.setRange(140, 200, 1);
        // The saved height range is applied only if it lies within 140..200 and its start is
        // strictly below its end. For example, 160..180 is shown, while 0..0 from an empty profile
        // or 180..180 leaves the bar as setRange left it.
        if (mend.getMatchHeightStart() >= 140 && mend.getMatchHeightEnd() <= 200 && mend.getMatchHeightStart() < mend.getMatchHeightEnd()) {
            sbRangeHeight.setValue(mend.getMatchHeightStart(), mend.getMatchHeightEnd());
        }
        sbRangeHeight.setIndicatorTextStringFormat("%scm");
        // Copied into fields, so picks made here change only this screen until save.
        matchEdu = mend.getMatchEdu();
        matchIncome = mend.getMatchIncome();
        showChoices();
        // The callback stores the picked id and rebuilds both labels.
        findViewById(R.id.tv_match_edu).setOnClickListener(v -> UserInfoTools.choose(this, 15, id -> {
            matchEdu = id;
            showChoices();
        }));
        findViewById(R.id.tv_match_income).setOnClickListener(v -> UserInfoTools.choose(this, 16, id -> {
            matchIncome = id;
            showChoices();
        }));
    }

    /**
     * Both labels are rebuilt from the current ids through the dictionary lookup, so an unset id
     * shows whatever queryValue returns for it.
     */
    private void showChoices() {
        ((TextView) findViewById(R.id.tv_match_edu)).setText(getString(R.string.str_edu_format,
                CurrentUserUtils.getInstance(true).queryValue(15, matchEdu)));
        ((TextView) findViewById(R.id.tv_match_income)).setText(getString(R.string.str_income_format,
                CurrentUserUtils.getInstance(true).queryValue(16, matchIncome)));
    }

    /** Sends the province and education or income only once chosen; the ranges always (the thumbs' whole values). */
    private void save() {
        UserInfo userInfo = new UserInfo();
        userInfo.setMatchProvince(matchProvince > 0 ? matchProvince : null);
        // Thumb values are rounded to whole numbers with rint, which rounds halves to even. So
        // 25.5 becomes 26 and 24.5 becomes 24.
        userInfo.setMatchAgeStart((int) Math.rint(sbRangeAge.getLeftValue()));
        userInfo.setMatchAgeEnd((int) Math.rint(sbRangeAge.getRightValue()));
        userInfo.setMatchHeightStart((int) Math.rint(sbRangeHeight.getLeftValue()));
        userInfo.setMatchHeightEnd((int) Math.rint(sbRangeHeight.getRightValue()));
        userInfo.setMatchEdu(matchEdu > 0 ? matchEdu : null);
        userInfo.setMatchIncome(matchIncome > 0 ? matchIncome : null);
        // Every confirm starts a new observation. SUCCESS and EMPTY both count as saved, and
        // LOADING is ignored.
        ViewModelProviders.of(this).get(PhoneViewModel.class).updateMyInfo(new UpdateMyInfoRequest(userInfo)).observe(this, resource -> {
            if (resource.status == Resource.SUCCESS || resource.status == Resource.EMPTY) {
                Tools.showToast(getString(R.string.modified_blind_date));
                // Posted under the refreshRecommend key, so its listeners learn that the
                // conditions changed.
                EventUtils.getInstance().postEvent("refreshRecommend", new RefreshRecommendEvent());
                finish();
            } else if (resource.status == Resource.ERROR) {
                // Any error shows a generic network message rather than the exception text, and
                // the screen stays open for another try.
                Tools.showToast(getString(R.string.str_the_internet_is_done_not_work));
            }
        });
    }
}
