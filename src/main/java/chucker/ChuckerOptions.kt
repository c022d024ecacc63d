/*
 * Holds collector options, but only showNotification is kept as a mutable property. context and
 * retentionPeriod are plain constructor parameters that are not stored. handleThrowable ignores
 * both of its arguments.
 */
package chucker

import android.content.Context
import com.chuckerteam.chucker.api.RetentionManager

class ChuckerOptions @JvmOverloads constructor(
    context: Context,
    var showNotification: Boolean = true,
    retentionPeriod: RetentionManager.Period = RetentionManager.Period.ONE_WEEK
) {

    @Deprecated(
        "This fun will be removed in 4.x release as part of Throwable functionality removal.",
        ReplaceWith(""),
        DeprecationLevel.WARNING
    )
    fun handleThrowable(throwable: Any?, alwaysReadResponseBody: Any?) {
    }
}
