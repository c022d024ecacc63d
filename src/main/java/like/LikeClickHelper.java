/*
 * Forwards a view's clicks to a callback and holds two public ints that callers read and write for
 * the like state and the request kind. The helper never changes either of them.
 */
package like;

import android.view.View;

/**
 * The like button of a thread: forwards taps on the view to the callback and keeps the current
 * like state (likeState 1 liked, 0 not) and the kind of the pending request (likeType 2 like, 3
 * cancel).
 */
public class LikeClickHelper {

    public interface OnClickCallback {
        void onClick();
    }

    public int likeState;
    public int likeType;

    public void attach(View view, final OnClickCallback callback) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, taps do nothing.
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }
}
