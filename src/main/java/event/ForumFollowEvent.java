/*
 * Public fields filled after construction; only type comes from the constructor, and
 * childPlatIndex starts at -1 rather than 0.
 */
package event;

/** A forum was followed (followState 1) or unfollowed (0), for the screens that list forums. */
public class ForumFollowEvent {
    public int type;
    public int followState;
    public boolean fromAllPlat;
    public int forumId;
    public String forumName;
    public String forumLogo;
    public int childPlatIndex = -1;

    public ForumFollowEvent(int type) {
        this.type = type;
    }
}
