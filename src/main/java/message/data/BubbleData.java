/*
 * Wraps a single integer bubble id as a message body, written to and read from JSON under the key
 * bb.
 */
package message.data;

import common.log.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class BubbleData extends MessageData
{
    private int bubbleId;

    public BubbleData()
    {
        // Both constructors pass 14 to MessageData; the no-argument form leaves bubbleId at 0
        // until parseJson fills it.
        super(14);
    }

    public BubbleData(int bubbleId)
    {
        super(14);
        this.bubbleId = bubbleId;
    }

    @Override
    public String buildJson()
    {
        try
        {
            JSONObject obj = new JSONObject();
            obj.put("bb", bubbleId);
            return obj.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build BubbleData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String data)
    {
        try
        {
            JSONObject obj = new JSONObject(data);
            // If bb is missing or the text is not valid JSON, bubbleId keeps its previous value
            // and the error is only logged.
            bubbleId = obj.getInt("bb");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse BubbleData Error", false);
        }
    }

    public int getBubbleId()
    {
        return bubbleId;
    }
}
