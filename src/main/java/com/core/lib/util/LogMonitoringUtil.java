/*
 * Sends named events to the server log endpoint through SysRepository; onEvent wraps each id in a
 * LogRequest and posts it from a lazily created single instance.
 */
package com.core.lib.util;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.StringUtils;
import com.core.lib.http.model.request.LogRequest;
import com.core.lib.http.repository.SysRepository;

public class LogMonitoringUtil {
    private static LogMonitoringUtil monitoringUtil = null;

    public static LogMonitoringUtil getInstance() {
        if (null == monitoringUtil) {
            monitoringUtil = new LogMonitoringUtil();
        }
        return monitoringUtil;
    }

    public void onEvent(String eventId) {
        uploadLog(eventId);
    }

    /**
     * Empty ids are dropped, and both success and failure are ignored, so callers get no feedback.
     */
    private void uploadLog(String point) {
        if (!StringUtils.isEmpty(point)) {
            LogRequest logRequest = new LogRequest(point);

            SysRepository.getInstance().log(logRequest, new ApiObserver() {
                @Override
                public void onNext(Object dto) {
                }

                @Override
                public void onErrorResolved(Throwable ex, String exMsg) {
                }
            });
        }
    }
}
