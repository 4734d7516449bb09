package com.basetools;

import android.app.Application;

/**
 * Entry of a component (such as the call module) built into the app instead of loaded as a
 * plugin: the host creates it by class name and hands it the application.
 */
public interface IComponentApplication {

    void init(Application application);
}
