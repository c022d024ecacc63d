/*
 * Exposes some static methods of a class to a page in a system WebView through the JavaScript
 * prompt channel. The constructor scans the class once. It keys each usable method by its name
 * plus the JS kinds of its parameters after the WebView, and builds the preload script that
 * defines one stub per method name. call() takes the prompt text a stub sent, rebuilds the same
 * key from the sent types, converts the arguments with fastjson and invokes the method. Both sides
 * must build the key the same way, or the call answers 500.
 */
package cn.telvozo.quadalio.js.system;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wangjing.utilslibrary.LogUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The prompt bridge of a system WebView page: the public static methods of one class, reached from
 * the page as window.<name>.<method>(args...). The injected script turns each call into
 * prompt('{"method":..,"types":[..],"args":[..]}'); call() runs the method and answers
 * '{"code":200,"result":..}' (500 with the reason when it cannot). The first parameter of each
 * method is the WebView; the page passes the rest (strings, numbers, booleans, objects as JSON).
 */
public class SystemJsWapCallJava {
    private static final String TAG = "SystemJsWapCallJava";

    private final String injectedName;
    /**
     * Keyed by signature(); for example foo(WebView, String, int) is stored as foo_string_number.
     * Overloads whose parameters map to the same kinds share a key, and the one seen last in
     * getDeclaredMethods() wins.
     */
    private final Map<String, Method> methods = new HashMap<>();
    private final String preloadInterfaceJS;

    public SystemJsWapCallJava(String injectedName, Class cls) {
        this.injectedName = injectedName;
        // The helper c() tags each argument as number, boolean, object or string; null and
        // undefined count as string. These are the same four kinds signature() produces on the
        // Java side. c() then throws the answer's result whenever code is not 200.
        StringBuilder script = new StringBuilder("javascript:(function(b){window." + injectedName + "=b;")
                .append("function c(m,a){var t=[];for(var i=0;i<a.length;i++){var v=a[i];")
                .append("t.push(typeof v=='number'?'number':typeof v=='boolean'?'boolean':typeof v=='object'&&v!==null?'object':'string');}")
                .append("var r=JSON.parse(prompt(JSON.stringify({method:m,types:t,args:Array.prototype.slice.call(a)})));")
                .append("if(r.code!=200){throw r.result;}return r.result;}");
        for (Method method : cls.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // Only public static methods whose first parameter is a WebView are bridged, because
            // call() always fills that slot with the view itself.
            if (!Modifier.isStatic(method.getModifiers()) || !Modifier.isPublic(method.getModifiers())
                    || params.length == 0 || params[0] != WebView.class) {
                continue;
            }
            String sign = signature(method.getName(), params);
            methods.put(sign, method);
            // One JS stub per name serves every overload. The stub forwards whatever arguments it
            // got, and the Java side picks the overload by the type key.
            if (script.indexOf("b." + method.getName() + "=") < 0) {
                script.append("b.").append(method.getName()).append("=function(){return c('")
                        .append(method.getName()).append("',arguments);};");
            }
        }
        // The script ends by invoking the function with a fresh object as b, which becomes
        // window.<injectedName>.
        preloadInterfaceJS = script.append("})({});").toString();
    }

    public String getPreloadInterfaceJS() {
        return preloadInterfaceJS;
    }

    /** Runs the call a page sent as its prompt message and returns the answer for it. */
    public String call(WebView view, String message) {
        try {
            JSONObject call = JSON.parseObject(message);
            String name = call.getString("method");
            // Missing types or args mean a call without page arguments, so the key is just the
            // method name.
            JSONArray types = call.getJSONArray("types") == null ? new JSONArray() : call.getJSONArray("types");
            JSONArray args = call.getJSONArray("args") == null ? new JSONArray() : call.getJSONArray("args");
            StringBuilder sign = new StringBuilder(name);
            for (int i = 0; i < types.size(); i++) {
                sign.append('_').append(types.getString(i));
            }
            // Example: the page calls b.share('hi', 3), which sends types ['string','number'] and
            // the key share_string_number. A method share(WebView, String, int) answers it;
            // share(WebView, String) does not, and the page gets a 500.
            Method method = methods.get(sign.toString());
            if (method == null) {
                return answer(500, "not found method(" + sign + ") in " + injectedName);
            }
            Class<?>[] params = method.getParameterTypes();
            Object[] values = new Object[params.length];
            values[0] = view;
            for (int i = 1; i < params.length; i++) {
                // fastjson converts each sent value to the declared parameter type, offset by one
                // because slot 0 holds the view. An args array shorter than the parameter list
                // throws and ends in the 500 answer below.
                values[i] = args.getObject(i - 1, params[i]);
            }
            // A void method gives a null result, which fastjson leaves out by default, so the page
            // sees code 200 and an undefined result.
            return answer(200, method.invoke(null, values));
        } catch (Exception e) {
            LogUtils.e(TAG, "call failed: " + e);
            // Any failure ends here: a parse error, an argument that cannot convert, or an
            // exception from the invoked method. It becomes a 500 whose result reads 'call failed:
            // <class> <message>', and the page stub throws it.
            return answer(500, ThrowableUtils.appendMessage(e, new StringBuilder("call failed")));
        }
    }

    /**
     * Uses the same four kinds as the page stub. boolean or Boolean is boolean; other primitives
     * (char included) and Number subclasses are number; String is string; anything else is object.
     * Parameter 0, the WebView, is skipped.
     */
    private static String signature(String name, Class<?>[] params) {
        StringBuilder sign = new StringBuilder(name);
        for (int i = 1; i < params.length; i++) {
            Class<?> type = params[i];
            String kind = type == boolean.class || type == Boolean.class ? "boolean"
                    : type.isPrimitive() || Number.class.isAssignableFrom(type) ? "number"
                    : type == String.class ? "string" : "object";
            sign.append('_').append(kind);
        }
        return sign.toString();
    }

    private static String answer(int code, Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("result", result);
        return answer.toJSONString();
    }
}
