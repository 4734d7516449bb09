package unnamed;

/**
 * Posted when a request failed because the network is not reachable.
 */
public class NetWorkErrorEvent {
}
