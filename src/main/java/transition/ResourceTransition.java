package transition;

import com.bumptech.glide.request.transition.Transition;

/**
 * The transition Glide shows a loaded resource with, as ResourceTarget passes it on.
 */
public interface ResourceTransition<R> extends Transition<R> {
}
