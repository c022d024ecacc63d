// Part of the stand-in for the app's own server (see AppServer): the paths for settings (issue 8), and
// the state they keep. Tests reach this state through server.area(SettingRoutes.class).
package server;

public final class SettingRoutes {

    static void install(AppServer server) {
        SettingRoutes area = new SettingRoutes();
        server.areas.put(SettingRoutes.class, area);
    }
}
