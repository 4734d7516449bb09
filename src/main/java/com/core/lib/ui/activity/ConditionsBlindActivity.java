package com.core.lib.ui.activity;

import android.os.Bundle;

import com.base.lib.widget.ToolBarFragment;

import unnamed.R;

/**
 * 相亲条件 (from "my" page): the dating conditions of the user, the province and the age range of
 * the partner sought, saved to the profile. The same form as the recommendation filter, whose
 * layout and saving it uses; only the title differs.
 */
public class ConditionsBlindActivity extends RecommendFilterActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ToolBarFragment toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_conditions_blind);
        toolBar.setTitle(R.string.str_conditions_blind);
    }
}
