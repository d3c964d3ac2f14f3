/*
 * Carries a match id and a content string as a message body built with 22 for MessageData, stored
 * in JSON under pid and c.
 */
package message.data;

import common.log.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchGameData2 extends MessageData
{
    private int matchId;
    private String content;

    public MatchGameData2()
    {
        super(22);
    }

    @Override
    public String buildJson()
    {
        try
        {
            JSONObject obj = new JSONObject();
            // If content is null, org.json's put leaves the c key out instead of writing a null.
            obj.put("pid", matchId);
            obj.put("c", content);
            return obj.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build MatchGame Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String data)
    {
        try
        {
            JSONObject obj = new JSONObject(data);
            // matchId is set before c is read, so JSON with pid but no c updates matchId and
            // leaves content as it was.
            matchId = obj.getInt("pid");
            content = obj.getString("c");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse MatchGame Error", false);
        }
    }

    public int getMatchId()
    {
        return matchId;
    }

    /**
     * content can be set but has no getter here; only buildJson reads it.
     */
    public void setContent(String content)
    {
        this.content = content;
    }

    public void setMatchId(int matchId)
    {
        this.matchId = matchId;
    }
}
