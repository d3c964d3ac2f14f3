/*
 * Carries the content of one share: title, text, link, thumbnail and local image path, a message
 * type, a priority and two extra payloads. Callers fill it through setters, one of two partial
 * constructors or setAll, and a set of alias methods maps other field names onto the same fields.
 */
package share.item;

import java.io.Serializable;

public class ShareMessage implements Serializable {

    /**
     * Fixed so that serialized forms stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String targetUrl;
    private String thumbImage;
    private String imagePath;

    private int messageType;

    private String extendData;
    /**
     * Typed as Object, so serializing a message throws NotSerializableException unless this value
     * is null or itself Serializable.
     */
    private Object extraData;
    private int priority;


    public ShareMessage() {

    }

    public String getContent() {
        return content;
    }

    public String getExtendData() {
        return extendData;
    }

    public Object getExtraData() {
        return extraData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    /**
     * Unlike the other setters it returns this, so it can be chained after construction.
     */
    public ShareMessage setExtraData(Object extraData) {
        this.extraData = extraData;
        return this;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Sets four fields at once and leaves thumbImage, messageType, extendData, extraData and
     * priority as they were; it fills imagePath, whereas the four-argument constructor fills
     * thumbImage.
     */
    public void setAll(String title, String content, String targetUrl, String imagePath) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imagePath = imagePath;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // priority is not part of this text.
        return "ShareMessage{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", thumbImage='" + thumbImage + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", messageType=" + messageType +
                ", extendData='" + extendData + '\'' +
                ", extraData=" + extraData +
                '}';
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Sets thumbImage, not imagePath; the remaining fields keep their defaults of null and 0.
     */
    public ShareMessage(String title, String content, String targetUrl, String thumbImage) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.thumbImage = thumbImage;
    }

    // ---- the names some callers use for the fields above ----

    public void setType(int type) {
        // Both this and setShareType write the same messageType, so whichever is called last wins.
        setMessageType(type);
    }

    public void setShareType(int type) {
        setMessageType(type);
    }

    public void setThumbPath(String thumbPath) {
        setThumbImage(thumbPath);
    }

    public void setUrl(String url) {
        setTargetUrl(url);
    }

    public String getUrl() {
        return getTargetUrl();
    }

    public String getDescription() {
        return getContent();
    }

    /** The local file of the shared picture. */
    public void setLocalPath(String localPath) {
        setImagePath(localPath);
    }
}
