package unnamed;

import com.base.lib.BaseApplication;

/**
 * Addresses of the web pages the app shows, on the server address.
 */
public class WebUrls {

    public static String getMatchmakerApplyUrl() {
        return BaseApplication.getInstance().getBaseHost() + "web/matchmakerApply";
    }
}
