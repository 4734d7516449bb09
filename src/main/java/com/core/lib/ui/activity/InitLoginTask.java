/*
 * Runs once, after the main screen posts it with a 5 s delay. It gets the activity-scoped
 * PhoneViewModel, initialises it and observes its load result for the activity's lifetime. It then
 * removes any queued copy of itself from the activity's handler.
 */
package com.core.lib.ui.activity;

import unnamed.PhoneViewModel;
import unnamed.Resource;
import androidx.lifecycle.ViewModelProviders;

final class InitLoginTask implements Runnable {
    final MainActivity mainActivity;
    InitLoginTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public void run() {
        PhoneViewModel phoneViewModel = ViewModelProviders.of(mainActivity).get(PhoneViewModel.class);
        phoneViewModel.init();
        phoneViewModel.loadData().observe(mainActivity, InitLoginTask::onLoginResult);
        mainActivity.handler.removeCallbacks(this);
    }

    private static void onLoginResult(Resource resource) {
    }
}
