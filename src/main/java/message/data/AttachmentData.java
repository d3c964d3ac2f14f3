/*
 * Describes a file attached to a message by a type code, a file name, a local path and a write
 * path, and turns these into JSON under the keys at, fn, wp and lp, then back again. Subclasses
 * call buildJson and parseJson through super and add their own keys to the same object. The
 * accessor pairs at the end are other names for the same two path fields: getPath and getUrl read
 * the write path, while getSavePath and getFilePath read the local path.
 */
package message.data;

import app.CollectionUtils;
import common.log.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentData extends MessageData
{
    private int attachmentType;
    private String fileName;
    private String localPath;
    private String writePath;

    public AttachmentData()
    {
        // Both constructors pass 2 to MessageData; here attachmentType stays 0 until parseJson
        // sets it.
        super(2);
    }

    public AttachmentData(int attachmentType)
    {
        // Subclasses use this form to fix their own type code, such as 3 or 6, while the value
        // given to MessageData stays 2.
        super(2);
        this.attachmentType = attachmentType;
    }

    @Override
    public String buildJson()
    {
        try
        {
            JSONObject obj = new JSONObject();
            obj.put("at", attachmentType);
            obj.put("fn", getFileName());
            obj.put("wp", getWritePath());
            obj.put("lp", getLocalPath());
            return obj.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build AttachmentData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String content)
    {
        try
        {
            JSONObject obj = new JSONObject(content);
            // Keys are read in the order at, fn, wp, lp; the first missing one throws, so the
            // fields before it are updated and those after it are unchanged.
            attachmentType = obj.getInt("at");
            fileName = obj.getString("fn");
            writePath = obj.getString("wp");
            localPath = obj.getString("lp");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse AttachmentData Error", false);
        }
    }

    public int getAttachmentType()
    {
        return attachmentType;
    }

    public String getFileName()
    {
        return CollectionUtils.nullToEmpty(fileName);
    }

    public String getLocalPath()
    {
        return CollectionUtils.nullToEmpty(localPath);
    }

    public String getWritePath()
    {
        return CollectionUtils.nullToEmpty(writePath);
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setLocalPath(String localPath)
    {
        this.localPath = localPath;
    }

    public void setWritePath(String writePath)
    {
        this.writePath = writePath;
    }

    /**
     * Where the file is on the server (the write path).
     */
    public String getPath()
    {
        return getWritePath();
    }

    /**
     * Where the file is kept on the device (the local path).
     */
    public String getSavePath()
    {
        return getLocalPath();
    }

    public void setSavePath(String savePath)
    {
        // Writes the same localPath field that setLocalPath and setFilePath write, so the last of
        // these calls wins.
        setLocalPath(savePath);
    }

    /** The file on the device. */
    public String getFilePath()
    {
        return getLocalPath();
    }

    public void setFilePath(String filePath)
    {
        setLocalPath(filePath);
    }

    /** The file on the server. */
    public String getUrl()
    {
        return getWritePath();
    }

    public void setUrl(String url)
    {
        // setUrl and setWritePath change the same field.
        setWritePath(url);
    }
}
