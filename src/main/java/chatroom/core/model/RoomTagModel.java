/*
 * Describes a room tag with tips text, a type, a colour string, a name and a selected flag. Every
 * colour getter goes through getTagColour, which supplies a default for type 2 when no colour is
 * stored. The other getters offer second names for the tips, the name and the type.
 */
package chatroom.core.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 界面名称：房间模型---标签模型
 */
public class RoomTagModel implements Serializable {

    private String tips = "";
    private int tagType;
    private String tagColour;
    private String tagName = "";
    /**
     * A boxed Boolean that starts false; setSelected accepts null, so code that unboxes it must
     * expect null.
     */
    private Boolean selected = false;

    public RoomTagModel() {

    }

    public String getTagColour() {
        // TextUtils.isEmpty treats both null and an empty string as missing, so a type 2 tag with
        // either gets the two-colour default; any other type returns the stored value, which may
        // be null.
        if (tagType == 2 && TextUtils.isEmpty(tagColour)) {
            return "#6B7AE9,#68B1FB";
        }
        return tagColour;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTagType() {
        return tagType;
    }

    public String getTips() {
        return tips;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setTagColour(String tagColour) {
        this.tagColour = tagColour;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    @Override
    public String toString() {
        return "RoomTagModel{" +
                "tips='" + tips + '\'' +
                ", tagType=" + tagType +
                ", tagColour=" + tagColour +
                ", tagName='" + tagName + '\'' +
                '}';
    }

    /**
     * The only way to set the tips, since there is no setter for them.
     */
    public RoomTagModel(String tips, int tagType, String tagColour, String tagName) {
        this.tips = tips;
        this.tagType = tagType;
        this.tagColour = tagColour;
        this.tagName = tagName;
    }


    // The room topic screens read the tag under the topic names: its text, label, type and colour.

    public String getContent() {
        return tips;
    }

    public String getText() {
        return tips;
    }

    public String getLabel() {
        return tagName;
    }

    public String getLabelName() {
        return tagName;
    }

    public int getType() {
        return tagType;
    }

    public int getLabelType() {
        return tagType;
    }

    public String getColor() {
        return getTagColour();
    }

    public String getLabelColor() {
        return getTagColour();
    }

    public String getColorIndex() {
        return getTagColour();
    }
}
