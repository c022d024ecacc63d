// Part of the stand-in for the app's own server (see AppServer): the paths for base pieces: picker, skins, push (issue 16), and
// the state they keep. Tests reach this state through server.area(BaseRoutes.class).
package server;

public final class BaseRoutes {

    static void install(AppServer server) {
        BaseRoutes area = new BaseRoutes();
        server.areas.put(BaseRoutes.class, area);
    }
}
