/*
 * Holds an article message (content, footer, payload and an optional ActionData attachment) and
 * turns it into a compact JSON string with short keys, then back again. buildJson stores the
 * attachment as its own JSON text under "ac", and parseJson builds a fresh ActionData from that
 * text, so both methods must use the same key names. The string getters pass each field through
 * CollectionUtils.nullToEmpty before it is written or returned.
 */
package message.data;

import app.CollectionUtils;
import common.log.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleData extends MessageData
{
    private ActionData attachment;
    private String content;
    private String footer;
    private String payload;

    public ArticleData()
    {
        // Passes 10 to the MessageData constructor; every ArticleData is created with this value.
        super(10);
    }

    @Override
    public String buildJson()
    {
        try
        {
            JSONObject obj = new JSONObject();
            // The attachment goes in as a JSON string inside the outer object, not as a nested
            // object; with no attachment the key is still written and holds an empty string.
            obj.put("ac", attachment != null ? attachment.buildJson() : "");
            obj.put("c", getContent());
            obj.put("f", getFooter());
            obj.put("p", getPayload());
            return obj.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build ArticleData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String data)
    {
        try
        {
            JSONObject obj = new JSONObject(data);
            // A new ActionData replaces any earlier attachment before "ac" is read, so if "ac" is
            // missing the object ends up with an empty attachment while content, payload and
            // footer keep their old values.
            attachment = new ActionData();
            attachment.parseJson(obj.getString("ac"));
            // getString throws JSONException when a key is missing; fields assigned before the
            // failing key keep their new values and the rest stay as they were.
            content = obj.getString("c");
            payload = obj.getString("p");
            footer = obj.getString("f");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse ArticleData Error", false);
        }
    }

    public ActionData getAttachment()
    {
        return attachment;
    }

    public String getContent()
    {
        return CollectionUtils.nullToEmpty(content);
    }

    public String getFooter()
    {
        return CollectionUtils.nullToEmpty(footer);
    }

    public String getPayload()
    {
        return CollectionUtils.nullToEmpty(payload);
    }

    public String getAttachmentName()
    {
        // With no attachment this returns an empty string instead of calling getSn.
        return attachment != null ? attachment.getSn() : "";
    }

    public void setAttachment(ActionData actionData)
    {
        attachment = actionData;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setFooter(String footer)
    {
        this.footer = footer;
    }

    public void setPayload(String payload)
    {
        this.payload = payload;
    }
}
