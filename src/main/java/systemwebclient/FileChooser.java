/*
 * fileChooserParams tells which types the input accepts and whether several files may be picked;
 * return false to decline the request.
 */
package systemwebclient;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * A page of a system WebView asks for files (<input type=file>); true when the screen handles it
 * and will answer filePathCallback.
 */
public interface FileChooser {

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
