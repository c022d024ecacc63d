// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime, not served here).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A generated binding: it hands out the root view of the layout it bound.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
