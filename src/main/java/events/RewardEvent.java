package events;

/**
 * Asks the open thread page to jump to its reward section.
 */
public class RewardEvent {
}
