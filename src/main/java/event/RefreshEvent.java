package event;

/**
 * Asks the screen that hears it to reload its data.
 */
public class RefreshEvent {
}
