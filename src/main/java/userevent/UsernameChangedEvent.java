/*
 * Carries the new username and the rename-card text together; both are set only by the
 * constructor, because the class has no setters.
 */
package userevent;

/**
 * The current user's name changed; renameCard is the rename-card text shown beside it.
 */
public class UsernameChangedEvent {
    private String username;
    private String renameCard;

    public UsernameChangedEvent(String username, String renameCard) {
        this.username = username;
        this.renameCard = renameCard;
    }

    public String getUsername() {
        return username;
    }

    public String getRenameCard() {
        return renameCard;
    }
}
