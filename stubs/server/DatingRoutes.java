// Part of the stand-in for the app's own server (see AppServer): the paths for dating and meet (issue 5), and
// the state they keep. Tests reach this state through server.area(DatingRoutes.class).
package server;

public final class DatingRoutes {

    static void install(AppServer server) {
        DatingRoutes area = new DatingRoutes();
        server.areas.put(DatingRoutes.class, area);
    }
}
