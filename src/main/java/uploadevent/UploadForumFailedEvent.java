package uploadevent;

/**
 * Posted when publishing a forum thread failed.
 */
public class UploadForumFailedEvent {
}
