package uploadevent;

/**
 * Posted when publishing a local-circle post failed.
 */
public class UploadPaiFailedEvent {
}
