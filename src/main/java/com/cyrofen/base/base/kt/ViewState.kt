/*
 * Loading, Success and Empty are single objects, while Error is a plain class, so two Errors with
 * the same code are not equal.
 */
package com.cyrofen.base.base.kt

/**
 * The state of a page's load, which its loading view shows: loading, done, nothing to show, or
 * failed with a code (the server's ret or the HTTP code).
 */
sealed class ViewState {
    object Loading : ViewState()
    object Success : ViewState()
    object Empty : ViewState()
    class Error(val code: Int) : ViewState()
}
