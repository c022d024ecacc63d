/*
 * Error extends NetResult<Nothing>, so it fits wherever any NetResult<T> is expected; Success data
 * may be null.
 */
package com.cyrofen.base.base.kt

/** The outcome of a server call: its data (ret 0), or the ret and text of a failure (ret -1: no answer). */
sealed class NetResult<out T> {
    data class Success<out T>(val data: T?) : NetResult<T>()
    data class Error(val ret: Int, val text: String) : NetResult<Nothing>()
}
