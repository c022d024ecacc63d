/*
 * The review status is private and has no setter, so it stays fixed once constructed.
 */
package events;

/**
 * The viewer's own dating-profile review status (0 in review, 1 passed, 2 rejected, -1 logged out).
 */
public class ReviewStatusEvent {
    private int reviewStatus;

    public ReviewStatusEvent(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }
}
