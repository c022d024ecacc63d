// Part of the stand-in for the app's own server (see AppServer): every area's paths, installed at start.
package server;

final class Routes {

    private Routes() {
    }

    static void install(AppServer server) {
        StartRoutes.install(server);
    }
}
