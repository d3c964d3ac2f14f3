/*
 * Voice attachment part for at value 9 that layers a duration under key dt over the JSON handled
 * by AttachmentData.
 */
package message.data;

import common.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音附件消息体
 * 
 */
public class VoiceAttachmentExData extends AttachmentData {

    private int duration;

    public VoiceAttachmentExData() {
        // 9 is the at value that createAttachmentData maps to this class.
        super(9);
    }

    @Override
    public String buildJson() {
        String json = super.buildJson();
        
        try {
            // The parent's output must be a JSON object for dt to be added; otherwise the catch
            // returns an empty string.
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("dt", getDuration());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build VoiceAttachmentData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The parent parses first; a missing or non-numeric dt then keeps the previous
            // duration.
            setDuration(jsonObject.getInt("dt"));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse VoiceAttachmentData Error", false);
        }
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
