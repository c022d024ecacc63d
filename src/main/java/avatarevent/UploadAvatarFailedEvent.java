package avatarevent;

/**
 * Posted when an avatar upload fails; carries the message to show.
 */
public class UploadAvatarFailedEvent {
    private String message;

    public UploadAvatarFailedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
