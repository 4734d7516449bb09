package unnamed;

/**
 * Resends a failed chat message. type is the kind of request (1 text, 2 voice, 3 image, 4 Q&amp;A answer, 5 gift), content the request as JSON.
 */
public class ResendMessageEvent {
    public int type;
    public String content;

    public ResendMessageEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
