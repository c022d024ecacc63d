/*
 * Provides the Chucker entry-point API as a Kotlin object, with @JvmStatic members that Java
 * callers can invoke as static methods. Both launch-intent functions return a newly built Intent,
 * and enabled is fixed at false.
 */
package chucker

import android.content.Context
import android.content.Intent

/**
 * Entry point of Chucker; every call does nothing.
 */
@Suppress("unused", "UNUSED_PARAMETER")
object Chucker {

    @Deprecated("This variable will be removed in 4.x release")
    const val TYPE_PRIMARY: Int = 0x01;
    @Deprecated("This variable will be removed in 4.x release")
    const val TYPE_SECONDARY: Int = 0x02;
    /**
     * Read-only and set to false; nothing in this object changes it.
     */
    val enabled = false;

    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun clear(context: Context) {}

    @JvmStatic
    fun getLaunchIntent(context: Context): Intent {
        // Each call builds a new Intent with no action, data or component.
        return Intent()
    }

    @Deprecated(
        """This fun will be removed in 4.x release""",
        replaceWith = ReplaceWith(
            """Chucker.getLaunchIntent(context)""",
        ),
        level = DeprecationLevel.WARNING,
    )
    @JvmStatic
    fun getLaunchIntentForScreen(context: Context, screen: Int): Intent {
        // The screen argument is ignored, so TYPE_PRIMARY and TYPE_SECONDARY yield the same empty
        // Intent.
        return Intent()
    }

    @JvmStatic
    fun setCollector(collector: ChuckerOptions) {}
}
