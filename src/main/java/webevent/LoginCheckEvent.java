/*
 * Holds no fields of its own; the tag and function name live in BaseJsEvent and are set through
 * its setters.
 */
package webevent;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * The page asked for a login; sent back when the login screen closes.
 */
public class LoginCheckEvent extends BaseJsEvent {
    public LoginCheckEvent() {
    }

    public LoginCheckEvent(String tag, String functionName) {
        setTag(tag);
        setFunctionName(functionName);
    }
}
