/*
 * Callbacks for a floating ball: one when it is tapped, one when it is removed.
 */
package floatwindow;

import cn.telvozo.quadalio.wedgit.floatview.FloatingMagnetView;

/**
 * Hears taps on a floating ball and its removal.
 */
public interface MagnetViewListener {

    void onClick(FloatingMagnetView magnetView);

    void onRemove(FloatingMagnetView magnetView);
}
