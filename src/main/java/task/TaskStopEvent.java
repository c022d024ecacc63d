/*
 * An event that carries a tag; the no-argument constructor leaves the tag null until setTag.
 */
package task;

/**
 * Asks the page with this tag to stop its reading task.
 */
public class TaskStopEvent {
    private String tag;

    public TaskStopEvent() {
    }

    public TaskStopEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
