package unnamed;

import java.util.Map;

/**
 * The distribution channel written into the APK, with the extra entries written beside it.
 */
public class ChannelInfo {

    public final String channelId;

    public final Map<String, String> extraInfo;

    public ChannelInfo(String channelId, Map<String, String> extraInfo) {
        this.channelId = channelId;
        this.extraInfo = extraInfo;
    }
}
