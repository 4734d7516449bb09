/*
 * Opens the expenditure-details screen: it sets a titled toolbar whose back button finishes the
 * activity, then places an ExpenditureDetailsFragment, tagged with its simple class name, in the
 * content container.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.base.lib.widget.ToolBarFragment;
import com.core.lib.ui.fragment.ExpenditureDetailsFragment;

import unnamed.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import unnamed.R;

/**
 * 支出明细
 */
public class ExpenditureDetailsActivity extends BaseActivity {


    @Override
    public final int getLayoutId() {
        return R.layout.activity_expenditure_details;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_fragment);
        toolBarFragment.setTitle(R.string.str_expenditure_details);
        toolBarFragment.setLeftButton(R.drawable.back_black, this::onBackClick);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // translate_into animates the incoming fragment; the 0 means the replaced fragment has no
        // exit animation.
        ft.setCustomAnimations(R.anim.translate_into, 0);
        ft.replace(R.id.id_content_layout, new ExpenditureDetailsFragment(), ExpenditureDetailsFragment.class.getSimpleName());
        // commit throws IllegalStateException once the activity's state has been saved; the
        // exception is caught and printed, so in that case the fragment is simply not added.
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

    private void onBackClick(View view) {
        finish();
    }


}
