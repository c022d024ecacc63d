/*
 * A one-flag event object; scrollUp is false until set, so a fresh instance reads as not scrolling
 * up.
 */
package cn.telvozo.quadalio.entity.pai;

/**
 * Posted on the bus when a topic list scrolls; scrollUp tells the direction.
 */
public class PaiFloatEntity {
    private boolean scrollUp;

    public boolean isScrollUp() {
        return scrollUp;
    }

    public void setScrollUp(boolean scrollUp) {
        this.scrollUp = scrollUp;
    }
}
