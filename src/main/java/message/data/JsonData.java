/*
 * Message payload with MessageData code 48 that wraps an arbitrary JSON object under the key
 * "json" in its serialized form.
 */
package message.data;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsonData extends MessageData {

    private JSONObject json;

    public JsonData(JSONObject json) {
        super(48);
        this.json = json;
    }

    public JsonData(JSONObject json, int mask, Object marker) {
        // When bit 0 of mask is set, json is ignored and null is stored; marker is not read.
        this((mask & 1) != 0 ? null : json);
    }

    public JsonData() {
        this(null, 1, null);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObj = new JSONObject();
            // A null json makes org.json drop the key, so the result is then "{}".
            jsonObj.put("json", this.getJson());
            String result = jsonObj.toString();
            Intrinsics.checkNotNullExpressionValue(result, "jsonObj.toString()");
            return result;
        } catch (Throwable e) {
            // On failure "" is returned instead.
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        int len;
        boolean isEmpty;
        emptyCheck:
        {
            if (json != null) {
                len = ((CharSequence)json).length();
                if (len != 0) {
                    isEmpty = false;
                    break emptyCheck;
                }
            }
            isEmpty = true;
        }

        // Null or empty input resets the value to an empty object. The parse below then throws and
        // is caught, so that empty object is what remains.
        if (isEmpty) {
            this.json = new JSONObject();
        }

        try {
            Intrinsics.checkNotNull(json);
            // optJSONObject yields null when "json" is absent or is not an object, so the input
            // "{}" sets json to null.
            this.setJson((new JSONObject(json)).optJSONObject("json"));
        } catch (Throwable e) {
            // Parsing failures leave the current value.
        }
    }

    public final JSONObject getJson() {
        return json;
    }

    public final void setJson(JSONObject json) {
        this.json = json;
    }
}
