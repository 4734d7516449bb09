/*
 * Places the fragment returned by AddFriendsHandler.newInstance(0) in its container and sets the
 * default status-bar colour.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;

import unnamed.AddFriendsHandler;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import unnamed.R;

public class FriendsListActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_friends_list;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container,
                AddFriendsHandler.newInstance(0));
        // commitAllowingStateLoss does not throw after the state is saved, as a plain commit
        // would; the transaction can then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

}
