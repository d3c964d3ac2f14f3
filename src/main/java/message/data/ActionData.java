/*
 * Message payload with sn, addr, tid and highlight fields, read from and written to a JSON object
 * under keys of the same names. It is constructed with MessageData code 9.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.CollectionUtils;
import common.log.LogUtil;

public class ActionData extends MessageData {
    private String sn;
    private String addr;
    private int tid;
    private String highlight; //高亮字符串

    public ActionData() {
        super(9);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The getters turn a null sn and addr into empty strings, so these keys are always
            // written; a null highlight is passed as is, and org.json then drops that key.
            jsonObject.put("sn", getSn());
            jsonObject.put("addr", getAddr());
            jsonObject.put("tid", getTid());
            jsonObject.put("highlight", getHighlight());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build ActionData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            // All reads use opt*, so missing keys become "" or 0 and only malformed JSON throws,
            // which leaves every field unchanged.
            JSONObject jsonObject = new JSONObject(json);
            sn = jsonObject.optString("sn");
            addr = jsonObject.optString("addr");
            tid = jsonObject.optInt("tid");
            highlight = jsonObject.optString("highlight");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse ActionData Error", false);
        }
    }

    /**
     * Returns null if set so, though after parseJson it is at least "".
     */
    public String getHighlight() {
        return highlight;
    }

    public String getAddr() {
        return CollectionUtils.nullToEmpty(addr);
    }

    public int getTid() {
        return tid;
    }

    public String getSn() {
        return CollectionUtils.nullToEmpty(sn);
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
