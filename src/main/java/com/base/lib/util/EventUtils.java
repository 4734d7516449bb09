package com.base.lib.util;

import android.content.Context;

import com.base.lib.logger.ILogger;

import java.util.ArrayList;

import unnamed.EventBus;
import unnamed.EventBusBuilder;
import unnamed.SubscriberInfoIndex;

/**
 * 基于EventBus的消息总线
 */
public class EventUtils {

    private volatile static EventUtils defaultInstance;

    /**
     * Double-checked locking. The volatile field keeps another thread from seeing a half-built
     * instance between the two null checks.
     */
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
        EventBusBuilder builder = EventBus.b();
        builder.e = ILogger.DEBUG;
        builder.b = false;
        builder.d = false;
        // The list can be null on this builder, so it is created before the index is appended.
        if (builder.j == null) {
            builder.j = new ArrayList<>();
        }
        builder.j.add(index);
        builder.b();
    }

    public void register(Object obj) {
        // Exceptions from the bus are printed and swallowed, so register never throws to the
        // caller.
        try {
            if (!EventBus.a().b(obj)) {
                EventBus.a().a(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(Object obj) {
        try {
            EventBus.a().c(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postEvent(String msg, Object postEvent) {
        try {
            EventBus.a().d(postEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
