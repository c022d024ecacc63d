// Part of the stand-in for the app's own server (see AppServer): the paths for login and accounts (issue 4), and
// the state they keep. Tests reach this state through server.area(LoginRoutes.class).
package server;

public final class LoginRoutes {

    static void install(AppServer server) {
        LoginRoutes area = new LoginRoutes();
        server.areas.put(LoginRoutes.class, area);
    }
}
