package webcallback;

import systemwebclient.ChromeClient;

/**
 * What a page of an embedded tab's system WebView tells the tab (the web screen's ChromeClient).
 */
public class ChromeCallback extends ChromeClient {
}
