/*
 * Describes one debug-menu action by a fixed name. Subclasses supply call(), whose exceptions pass
 * to whoever runs it.
 */
package debug;

/**
 * One entry of a screen's debug menu: its name and what it does; call() returns the text shown
 * after it ran.
 */
public abstract class DebugFunction {
    private final String name;

    public DebugFunction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract String call() throws Exception;
}
