/*
 * Field-free event: its type alone says the screens should reload.
 */
package webevent;

/**
 * Asks the open web screens to load their page again.
 */
public class WebReloadEvent {
    public WebReloadEvent() {
    }
}
