package event;

/**
 * Posted after a payment has finished, so screens that show balances reload them.
 */
public class PayResultRefreshEvent {
}
