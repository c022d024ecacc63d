/*
 * Copies text to the system clipboard as a labelled plain-text clip, then calls done
 * synchronously. It takes its context from ActivityStack, not from the caller.
 */
package com.cyrofen.base.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.wangjing.utilslibrary.ActivityStack

/** Puts text on the clipboard under a label, then runs done (on the caller's thread). */
object CommandHelper {

    fun copyToClipboard(label: String, text: String, done: () -> Unit) {
        val clipboard = ActivityStack.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        done()
    }
}
