// Part of the stand-in for the app's own server (see AppServer): the paths for forum threads (issue 12), and
// the state they keep. Tests reach this state through server.area(ForumRoutes.class).
package server;

public final class ForumRoutes {

    static void install(AppServer server) {
        ForumRoutes area = new ForumRoutes();
        server.areas.put(ForumRoutes.class, area);
    }
}
