// Part of the stand-in for the app's own server (see AppServer): the paths for editing the profile, wallet (issue 7), and
// the state they keep. Tests reach this state through server.area(ProfileEditRoutes.class).
package server;

public final class ProfileEditRoutes {

    static void install(AppServer server) {
        ProfileEditRoutes area = new ProfileEditRoutes();
        server.areas.put(ProfileEditRoutes.class, area);
    }
}
