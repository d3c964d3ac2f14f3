/*
 * Adds a long text body to the attachment record; buildJson stores it under st as a chain of
 * backslash-u escapes and parseJson turns it back into characters. Both methods let AttachmentData
 * handle its own keys first and then open the same JSON text again for st. The note, enabled and
 * downloaded fields stay in memory only and never reach the JSON.
 */
package message.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.CollectionUtils;
import common.log.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class LongTextAttachmentData extends AttachmentData
{
    private String note;
    private String text;
    private boolean enabled;

    public LongTextAttachmentData()
    {
        // Sets attachmentType to 3 through the AttachmentData constructor that takes a type.
        super(3);
    }

    private String encodeUnicode(String s)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            sb.append("\\u");
            sb.append(String.format("%02x", (int) c));
        }
        return sb.toString();
    }

    private String decodeUnicode(String s)
    {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (matcher.find())
        {
            // quoteReplacement stops a decoded $ or backslash from being read by appendReplacement
            // as a group reference or escape.
            char c = (char) Integer.parseInt(matcher.group(2), 16);
            // each matched escape is replaced in place, in the order the matcher finds it.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(c + ""));
        }
        // Text outside any escape is copied unchanged, so plain input passes through as it is.
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String buildJson()
    {
        // If the parent build fails it returns an empty string, new JSONObject then throws, and
        // this method also returns an empty string.
        String content = super.buildJson();
        try
        {
            JSONObject obj = new JSONObject(content);
            obj.put("st", encodeUnicode(getText()));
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
    public boolean equals(Object o)
    {
        if (o instanceof LongTextAttachmentData)
        {
            LongTextAttachmentData otherAttachment = (LongTextAttachmentData) o;
            // Only the text is compared; a text that was never set counts as empty.
            return getText().equals(otherAttachment.getText());
        }
        return super.equals(o);
    }

    @Override
    public void parseJson(String content)
    {
        // The parent and this method each parse the text on their own, so a failure in one still
        // lets the other run; text is left unchanged if st is missing.
        super.parseJson(content);
        try
        {
            JSONObject obj = new JSONObject(content);
            text = decodeUnicode(obj.getString("st"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse LongTextAttachmentData Error", false);
        }
    }

    public String getNote()
    {
        return note;
    }

    public String getText()
    {
        return CollectionUtils.nullToEmpty(text);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setEnable(boolean flag)
    {
        enabled = flag;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * Like note and enabled, this flag is not written by buildJson, so a new object filled by
     * parseJson starts with it false.
     */
    private boolean downloaded;

    /**
     * getContent, getFullText and their setters are other names for the text field.
     */
    public String getContent()
    {
        return getText();
    }

    public void setContent(String content)
    {
        setText(content);
    }

    public String getFullText()
    {
        return getText();
    }

    public void setFullText(String fullText)
    {
        setText(fullText);
    }

    /** The short form shown before the whole text is loaded. */
    public String getPreview()
    {
        return getNote();
    }

    public void setEnabled(boolean flag)
    {
        setEnable(flag);
    }

    /** Whether the whole text has been downloaded to the device. */
    public boolean isDownloaded()
    {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded)
    {
        this.downloaded = downloaded;
    }
}
