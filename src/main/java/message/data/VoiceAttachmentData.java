/*
 * Voice attachment part that adds a duration, under key dt, on top of the JSON that AttachmentData
 * builds and parses.
 */
package message.data;

import common.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音附件消息体
 * 
 */
public class VoiceAttachmentData extends AttachmentData {

    private int duration;

    public VoiceAttachmentData() {
        // 1 is the at value that createAttachmentData maps to this class.
        super(1);
    }

    @Override
    public String buildJson() {
        String json = super.buildJson();
        
        try {
            // Reparses the parent's JSON string to add dt; if that string isn't a JSON object, the
            // result is an empty string.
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
            // dt is read strictly after the parent parse, so a missing dt leaves duration
            // unchanged.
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
