/*
 * Wraps the process-wide default EventBus in a lazily created singleton. init(SubscriberInfoIndex)
 * installs a configured default bus. After that, register, unregister and postEvent all act on
 * EventBus.getDefault() and print any exception instead of throwing it. installDefaultEventBus
 * fails once a default bus already exists, so init must run before the first register or post.
 */
package com.base.lib.util;

import android.content.Context;

import com.base.lib.logger.ILogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 基于EventBus的消息总线
 */
public class EventUtils {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private volatile static EventUtils defaultInstance;

    public static EventUtils getInstance() {
        if (defaultInstance == null) {
            synchronized (EventUtils.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventUtils();
                }
            }
        }
        return defaultInstance;
    }

    public void init(Context context) {

    }

    public void setConfig(SubscriberInfoIndex index) {
    }

    public void init(SubscriberInfoIndex index) {
        // configure the builder and install it with the given subscriber index
        EventBusBuilder builder = EventBus.builder();
        // Exceptions thrown by subscribers are rethrown only while ILogger.DEBUG is true;
        // otherwise EventBus logs them and keeps delivering.
        builder.throwSubscriberException(ILogger.DEBUG);
        builder.logNoSubscriberMessages(false);
        builder.sendNoSubscriberEvent(false);
        builder.addIndex(index);
        builder.installDefaultEventBus();
    }

    public void register(Object obj) {
        try {
            // The check skips a second registration of the same object, which EventBus would
            // reject with an exception.
            if (!EventBus.getDefault().isRegistered(obj)) {
                EventBus.getDefault().register(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(Object obj) {
        try {
            EventBus.getDefault().unregister(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postEvent(String msg, Object postEvent) {
        try {
            EventBus.getDefault().post(postEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
