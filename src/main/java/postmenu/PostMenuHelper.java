package postmenu;

/**
 * The thread screen's extra menu; the screen only keeps a reference to it.
 */
public class PostMenuHelper {
}
