// Part of the stand-in for the app's own server (see AppServer): every area's paths, installed at start.
package server;

final class Routes {

    private Routes() {
    }

    static void install(AppServer server) {
        StartRoutes.install(server);
        LoginRoutes.install(server);
        DatingRoutes.install(server);
        ProfileRoutes.install(server);
        ProfileEditRoutes.install(server);
        SettingRoutes.install(server);
        ChatRoutes.install(server);
        MediaRoutes.install(server);
        PlaceRoutes.install(server);
        ForumRoutes.install(server);
        FeedRoutes.install(server);
        WebRoutes.install(server);
        UploadRoutes.install(server);
        BaseRoutes.install(server);
    }
}
