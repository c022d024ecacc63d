/*
 * One shared instance holds a public flag; callers set it and clear it.
 */
package state;

/**
 * Remembers that the user picked another weather city, so screens showing the weather reload it.
 */
public class CityChangeState {
    private static final CityChangeState INSTANCE = new CityChangeState();

    /**
     * Starts false.
     */
    public boolean cityChanged;

    public static CityChangeState getInstance() {
        return INSTANCE;
    }
}
