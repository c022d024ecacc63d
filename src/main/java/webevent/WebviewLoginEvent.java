/*
 * Plain holder of a tag and a page callback name; unlike LoginCheckEvent it is not a BaseJsEvent,
 * so it keeps both fields itself.
 */
package webevent;

/**
 * A page asks for login; its callback hears when the user stays logged out.
 */
public class WebviewLoginEvent {
    private String tag;
    private String functionName;

    /**
     * Both fields stay null until set.
     */
    public WebviewLoginEvent() {
    }

    public WebviewLoginEvent(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
