/*
 * fileChooserParams tells which types the input accepts and whether several files may be picked.
 * Return false to leave the request with the web view.
 */
package sysclient;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Lets the screen pick files when a page in a system web view opens a file input; return true
 * when the screen takes the request (and later answers filePathCallback).
 */
public interface SystemFileChooserCallback {

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
