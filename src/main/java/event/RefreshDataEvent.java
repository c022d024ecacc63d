/*
 * Immutable pair of strings fixed by the constructor; neither is checked, so either may be null.
 */
package event;

/**
 * Asks a screen to reload; type names what to reload ("refresh_data" for the weather) and data
 * carries the value (the city name).
 */
public class RefreshDataEvent {
    private final String type;
    private final String data;

    public RefreshDataEvent(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
