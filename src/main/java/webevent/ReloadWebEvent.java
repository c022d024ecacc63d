/*
 * Carries no data; receiving an instance is the whole signal.
 */
package webevent;

/**
 * Asks the embedded web tabs to load their page again.
 */
public class ReloadWebEvent {
    public ReloadWebEvent() {
    }
}
