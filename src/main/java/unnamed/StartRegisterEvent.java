package unnamed;

/**
 * Posted when the signed-in account has no profile yet and must register.
 */
public class StartRegisterEvent {
}
