/*
 * Holds three public int fields that buildJson writes under "ornamentId", "ornamentType" and
 * "duration" and parseJson reads back under the same keys.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

public class OrnamentData extends MessageData {
    public int duration;
    public int ornamentId;
    public int ornamentType;

    public OrnamentData() {
        super(31);
    }

    public OrnamentData(int ornamentType, int giftId, int duration) {
        // Chaining to this() keeps the base constructor call in a single place.
        this();
        this.ornamentType = ornamentType;
        // The giftId argument is stored as ornamentId.
        this.ornamentId = giftId;
        this.duration = duration;
    }

    @Override
    public String buildJson() {
        try {
            JSONObject object = new JSONObject();
            object
            .put("ornamentId", ornamentId)
            .put("ornamentType", ornamentType)
            .put("duration", duration);
            return object.toString();
        } catch (JSONException e) {
            
        }
        // Reached only when put throws. Nothing is logged, and callers get empty text.
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // duration is read first, so if "ornamentId" or "ornamentType" is missing the new
            // duration is kept while the others stay as they were.
            duration = object.getInt("duration");

            ornamentId = object.getInt("ornamentId");
            ornamentType = object.getInt("ornamentType");

            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
