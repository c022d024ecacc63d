// Part of the stand-in for the app's own server (see AppServer): the paths for photos, topics, live pages and video replies (issue 10), and
// the state they keep. Tests reach this state through server.area(MediaRoutes.class).
package server;

public final class MediaRoutes {

    static void install(AppServer server) {
        MediaRoutes area = new MediaRoutes();
        server.areas.put(MediaRoutes.class, area);
    }
}
