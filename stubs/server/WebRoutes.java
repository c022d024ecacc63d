// Part of the stand-in for the app's own server (see AppServer): the paths for the in-app browser and JS uploads (issue 14), and
// the state they keep. Tests reach this state through server.area(WebRoutes.class).
package server;

public final class WebRoutes {

    static void install(AppServer server) {
        WebRoutes area = new WebRoutes();
        server.areas.put(WebRoutes.class, area);
    }
}
