package unnamed;

/**
 * The chat voice player ({@link VoicePlayManager}) under the name some callers use.
 */
public final class VoicePlayer {

    private VoicePlayer() {
    }

    public static VoicePlayManager getInstance() {
        return VoicePlayManager.getInstance();
    }
}
