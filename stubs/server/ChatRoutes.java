// Part of the stand-in for the app's own server (see AppServer): the paths for chat, contacts and groups (issue 9), and
// the state they keep. Tests reach this state through server.area(ChatRoutes.class).
package server;

public final class ChatRoutes {

    static void install(AppServer server) {
        ChatRoutes area = new ChatRoutes();
        server.areas.put(ChatRoutes.class, area);
    }
}
