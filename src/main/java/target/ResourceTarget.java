/*
 * Subclasses implement the onResourceReady that takes a ResourceTransition. The final Glide
 * override passes the transition on only when it is a ResourceTransition, and null otherwise.
 * onLoadCleared does nothing, so a subclass that keeps the resource must stop using it itself once
 * Glide clears the load.
 */
package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import transition.ResourceTransition;

/**
 * A Glide target for code that only wants the loaded resource (e.g. to use it as a background).
 */
public abstract class ResourceTarget<T> extends CustomTarget<T> {

    public abstract void onResourceReady(@NonNull T resource, @Nullable ResourceTransition<? super T> transition);

    @Override
    @SuppressWarnings("unchecked")
    public final void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        // The cast is unchecked: instanceof confirms only the class, not its type argument.
        onResourceReady(resource, transition instanceof ResourceTransition ? (ResourceTransition<? super T>) transition : null);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
