/*
 * Immutable message that carries only the id of the finished upload task, set once by the
 * constructor.
 */
package uploadevent;

/**
 * Posted when every file of an upload task has been uploaded.
 */
public class UploadFinishEvent {
    private final String taskId;

    public UploadFinishEvent(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
