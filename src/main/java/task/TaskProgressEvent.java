package task;

/**
 * Asks the open thread pages to attach their reading-task progress view again.
 */
public class TaskProgressEvent {
}
