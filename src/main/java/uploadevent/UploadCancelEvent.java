/*
 * Immutable message that carries just the id of the cancelled task, fixed when constructed.
 */
package uploadevent;

/**
 * Posted when an upload task has been cancelled.
 */
public class UploadCancelEvent {
    private final String taskId;

    public UploadCancelEvent(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
