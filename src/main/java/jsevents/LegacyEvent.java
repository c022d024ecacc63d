package jsevents;

/**
 * An old page event that the thread screen still subscribes to but no longer acts on.
 */
@Deprecated
public class LegacyEvent {
}
