// Part of the stand-in for the app's own server (see AppServer): the paths for a user's home page, info and lists (issue 6), and
// the state they keep. Tests reach this state through server.area(ProfileRoutes.class).
package server;

public final class ProfileRoutes {

    static void install(AppServer server) {
        ProfileRoutes area = new ProfileRoutes();
        server.areas.put(ProfileRoutes.class, area);
    }
}
