// Part of the stand-in for the app's own server (see AppServer): the paths for uploads, sharing and dialogs (issue 15), and
// the state they keep. Tests reach this state through server.area(UploadRoutes.class).
package server;

public final class UploadRoutes {

    static void install(AppServer server) {
        UploadRoutes area = new UploadRoutes();
        server.areas.put(UploadRoutes.class, area);
    }
}
