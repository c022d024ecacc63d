/*
 * One method shaped like the X5 WebChromeClient file chooser; after returning true,
 * filePathCallback must get a value, null to cancel, or the input stays pending.
 */
package x5client;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Lets the screen pick files when a page in the X5 web view opens a file input; return true when
 * the screen takes the request (and later answers filePathCallback).
 */
public interface X5FileChooserCallback {

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
