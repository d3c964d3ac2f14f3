/*
 * Wraps a single integer under JSON key "fm". The no-arg constructor passes mask 1, so a fresh
 * instance holds 0.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public final class FromModuleData extends MessageData {
    private int fromModule;

    public FromModuleData() {
        this(0, 1, null);
    }

    public final int getFromModule() {
        return this.fromModule;
    }

    public FromModuleData(int fromModule) {
        super(44);
        this.fromModule = fromModule;
    }

    public /* synthetic */ FromModuleData(int fromModule, int mask, Object defaultConstructorMarker) {
        // Bit 1 of the mask substitutes 0 for fromModule. Other bits have no effect.
        this((mask & 1) != 0 ? 0 : fromModule);
    }

    @Override // message.data.MessageData
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fm", this.fromModule);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build FromModuleData Error", false);
            return "";
        }
    }

    @Override // message.data.MessageData
    public void parseJson(String json) {
        try {
            // A missing "fm" yields 0 through the explicit default. Malformed JSON keeps the
            // previous value and is only logged.
            this.fromModule = new JSONObject(json).optInt("fm", 0);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse FromModuleData Error", false);
        }
    }
}
