// Stand-in (stubs/) for the JS-bridge WebChromeClient library, which no registry here serves; see README "stubs/".
// It exposes the public static methods of a class (first parameter a WebView) to the page as
// window[injectedName].method(...), called through prompt() and answered as JSON.
package jsbridge.web.chrome;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class HybridWebChromeClient extends WebChromeClient {

    private final String injectedName;
    private final List<Method> methods = new ArrayList<>();
    private final String injectScript;
    private boolean injected;

    public HybridWebChromeClient(String injectedName, Class injectedClass) {
        this.injectedName = injectedName;
        StringBuilder js = new StringBuilder("javascript:(function(){if(window.").append(injectedName)
                .append(")return;var o={};function call(m,a){var r=prompt(JSON.stringify({obj:'").append(injectedName)
                .append("',method:m,args:Array.prototype.slice.call(a)}));try{return JSON.parse(r).result;}catch(e){return null;}}");
        for (Method m : injectedClass.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (Modifier.isStatic(m.getModifiers()) && types.length > 0 && types[0] == WebView.class) {
                methods.add(m);
                js.append("o.").append(m.getName()).append("=function(){return call('").append(m.getName()).append("',arguments);};");
            }
        }
        js.append("window.").append(injectedName).append("=o;})()");
        injectScript = js.toString();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl(injectScript);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        if (!injectedName.equals(call.optString("obj"))) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("result", invoke(view, call.getString("method"), call.optJSONArray("args")));
            answer.put("code", 200);
        } catch (Exception e) {
            try {
                answer.put("code", 500);
                answer.put("result", String.valueOf(e));
            } catch (JSONException ignored) {
            }
        }
        result.confirm(answer.toString());
        return true;
    }

    private Object invoke(WebView view, String name, JSONArray args) throws Exception {
        int count = args == null ? 0 : args.length();
        for (Method m : methods) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || types.length != count + 1) {
                continue;
            }
            Object[] values = new Object[types.length];
            values[0] = view;
            for (int i = 0; i < count; i++) {
                values[i + 1] = convert(args.get(i), types[i + 1]);
            }
            return m.invoke(null, values);
        }
        throw new NoSuchMethodException(name + "/" + count);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        if (type == String.class && !(value instanceof String)) {
            return String.valueOf(value);
        }
        return value;
    }
}
