package unnamed;

/**
 * Carries the code of a WeChat sign-in; an empty code means it was cancelled.
 */
public class WxLoginEvent {
    public String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }
}
