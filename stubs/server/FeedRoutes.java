// Part of the stand-in for the app's own server (see AppServer): the paths for feeds and channel modules (issue 13), and
// the state they keep. Tests reach this state through server.area(FeedRoutes.class).
package server;

public final class FeedRoutes {

    static void install(AppServer server) {
        FeedRoutes area = new FeedRoutes();
        server.areas.put(FeedRoutes.class, area);
    }
}
