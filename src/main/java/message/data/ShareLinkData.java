/*
 * Holds a shared link's title, text and URL, and writes them to and reads them from a JSON object
 * keyed t, c and url. Errors are logged, and a failed build returns an empty string.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.CollectionUtils;
import common.log.LogUtil;

public class ShareLinkData extends MessageData {
    private String content;
    private String title;
    private String url;

    public ShareLinkData() {
        // Passes the fixed value 7 to MessageData's constructor.
        super(7);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t", title);
            jsonObject.put("c", content);
            jsonObject.put("url", url);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build ShareLinkData Error", false);
        }

        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // All three keys are required. A missing one throws and stops the parse, leaving
            // earlier fields set and later ones unchanged.
            this.title = jsonObject.getString("t");
            this.content = jsonObject.getString("c");
            this.url = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse ShareLinkData Error", false);
        }
    }


    /**
     * The getters pass the stored value through CollectionUtils.nullToEmpty, while buildJson
     * writes the raw fields.
     */
    public String getContent() {
        return CollectionUtils.nullToEmpty(content);
    }

    public String getTitle() {
        return CollectionUtils.nullToEmpty(title);
    }

    public String getUrl() {
        return CollectionUtils.nullToEmpty(url);
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * setLinkContent and setLinkUrl only forward to setContent and setUrl.
     */
    public void setLinkContent(String content) {
        setContent(content);
    }

    public void setLinkUrl(String url) {
        setUrl(url);
    }
}
