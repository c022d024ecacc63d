package x5client;

/**
 * What a page of an embedded tab's X5 web view tells the tab (the web screen's X5ChromeClient).
 */
public class X5ChromeCallback extends X5ChromeClient {
}
