/*
 * Adds a medal id and score to the ActionData JSON: buildJson takes the parent's JSON text and
 * appends mi and ms, and parseJson lets the parent read its keys before it reads these two.
 */
package message.data;

import common.log.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class MedalRecvData extends ActionData
{
    private int medalId;
    private int medalScore;

    public MedalRecvData()
    {
        // Sets tid to -1 through the inherited setter as soon as the object is made.
        setTid(-1);
    }

    @Override
    public String buildJson()
    {
        // An empty result from the parent makes new JSONObject throw, so this method returns an
        // empty string as well.
        String content = super.buildJson();
        try
        {
            JSONObject obj = new JSONObject(content);
            obj.put("mi", medalId);
            obj.put("ms", medalScore);
            return obj.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build MedalRecvData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String content)
    {
        // Parent and child parse separately; if mi is missing, ms is not read either and both keep
        // their old values.
        super.parseJson(content);
        try
        {
            JSONObject obj = new JSONObject(content);
            medalId = obj.getInt("mi");
            medalScore = obj.getInt("ms");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse MedalRecvData Error", false);
        }
    }

    public void setMedalId(int medalId)
    {
        this.medalId = medalId;
    }

    public void setMedalScore(int medalScore)
    {
        this.medalScore = medalScore;
    }
}
