/*
 * Follows the standard file chooser contract: returning true obliges the screen to answer
 * filePathCallback later, with the chosen URIs or null for a cancel.
 */
package x5webclient;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * A page of an X5 web view asks for files (<input type=file>); true when the screen handles it
 * and will answer filePathCallback.
 */
public interface X5FileChooser {

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
