/*
 * Base for result models filled from a JSON string: parseJson parses the text and passes the
 * resulting object to the subclass's parseFields.
 */
package common.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBackedModel implements Serializable {
    private int resultCode;

    public JsonBackedModel() {
    }

    /**
     * Parsing runs before resultCode is assigned, so parseFields sees resultCode 0.
     */
    public JsonBackedModel(int resultCode, String json) {
        parseJson(json);
        this.resultCode = resultCode;
    }

    protected abstract void parseFields(JSONObject jObj);

    public void parseJson(String json) {
        JSONObject jObj = null;
        // A JSONException from parsing or from parseFields is printed and swallowed, leaving
        // whatever fields were already set.
        try {
            jObj = new JSONObject(json);
            parseFields(jObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Only code 0 counts as success.
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }
}
