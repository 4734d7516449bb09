package unnamed;

/**
 * Starts a video (8) or voice (9) call from a call-invite card in the chat.
 */
public class ChatSendCallEvent {
    public int callType;
    public String msgId;

    public ChatSendCallEvent(int callType, String msgId) {
        this.callType = callType;
        this.msgId = msgId;
    }
}
