/*
 * Parses the query part of a URL once, at construction, into an insertion-ordered key/value map,
 * and serves URL-decoded values from it. A URL without ? is parsed whole.
 */
package booter.router;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

public final class UrlQuery {
    private final Map<String, String> params;

    public UrlQuery(final String url) {
        this.params = new LinkedHashMap<>();
        parseQuery(url);
    }

    private final void parseQuery(String url) {
        // Only pieces with exactly one = are kept: a=1 stores 1 and a= stores an empty value,
        // while a and a=b=c are dropped. A repeated key keeps its last value.
        Iterator<String> iterator = StringsKt.split(StringsKt.substringAfter(url, "?", url), new String[]{"&"}, false, 0).iterator();
        while (iterator.hasNext()) {
            List<String> pair = StringsKt.split(iterator.next(), new String[]{"="}, false, 0);
            if (pair.size() == 2) {
                this.params.put(pair.get(0), pair.get(1));
            }
        }
    }

    public final int getIntParam(final String key) {
        String param = getParam(key);
        // Missing, empty, signed or non-digit values give 0, so -5 yields 0; a digit string beyond
        // int range makes parseInt throw.
        return !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param) ? Integer.parseInt(param) : 0;
    }

    public final String getParam(final String key) {
        try {
            if (this.params.containsKey(key)) {
                // Decoding turns + into a space and %xx sequences into UTF-8 characters.
                return URLDecoder.decode(String.valueOf(this.params.get(key)), StandardCharsets.UTF_8.toString());
            }
            return "";
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
