package webcallback;

import systemwebclient.FileChooser;

/**
 * A page of an embedded tab's system WebView asks for files.
 */
public interface FileChooserCallback extends FileChooser {
}
