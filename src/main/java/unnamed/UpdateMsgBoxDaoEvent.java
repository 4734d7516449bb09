package unnamed;

/**
 * Posted when messages were stored; read says whether leaving the chat clears its unread count.
 */
public class UpdateMsgBoxDaoEvent {
    public boolean read = true;
}
