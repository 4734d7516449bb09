package unnamed;

/**
 * Posted after the diamond balance was read again from the server.
 */
public class BalanceChangedEvent {
    public int balance;

    public BalanceChangedEvent(int balance) {
        this.balance = balance;
    }
}
