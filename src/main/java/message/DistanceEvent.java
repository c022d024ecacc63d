/*
 * Carries a type fixed at construction and a distance text that starts null and is set through the
 * public field.
 */
package message;

/**
 * A distance text for a profile screen; type says which part of the screen it is for.
 */
public class DistanceEvent {
    public int type;
    public String distance;

    public DistanceEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getDistance() {
        return distance;
    }
}
