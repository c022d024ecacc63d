// Part of the stand-in for the app's own server (see AppServer): the paths for red packets, weather, places (issue 11), and
// the state they keep. Tests reach this state through server.area(PlaceRoutes.class).
package server;

public final class PlaceRoutes {

    static void install(AppServer server) {
        PlaceRoutes area = new PlaceRoutes();
        server.areas.put(PlaceRoutes.class, area);
    }
}
