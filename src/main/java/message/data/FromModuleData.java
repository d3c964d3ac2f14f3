package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

/**
 * Records the originating module under the key "fm".
 */
public final class FromModuleData extends MessageData {
    private int fromModule;

    public FromModuleData() {
        // Mask 1 forces the default, so the no-argument form yields fromModule 0.
        this(0, 1, null);
    }

    public final int getFromModule() {
        return this.fromModule;
    }

    public FromModuleData(int i) {
        super(44);
        this.fromModule = i;
    }

    public /* synthetic */ FromModuleData(int i, int i2, Object defaultConstructorMarker) {
        this((i2 & 1) != 0 ? 0 : i);
    }

    @Override // message.data.MessageData
    public String buildJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("fm", this.fromModule);
            String jSONObject2 = jSONObject.toString();
            return jSONObject2;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build FromModuleData Error", false);
            return "";
        }
    }

    @Override // message.data.MessageData
    public void parseJson(String str) {
        try {
            // An absent "fm" resets the value to 0 rather than keeping the old one.
            this.fromModule = new JSONObject(str).optInt("fm", 0);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse FromModuleData Error", false);
        }
    }
}
