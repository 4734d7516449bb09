package unnamed;

/**
 * Carries the question of a Q&amp;A message to the chat so it can show the answers.
 */
public class GetQaMsgEvent {
    public String content;
    public String msgId;

    public GetQaMsgEvent(String content, String msgId) {
        this.content = content;
        this.msgId = msgId;
    }
}
