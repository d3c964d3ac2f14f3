/*
 * Public fields for a tag's name, creation time and description.
 */
package app.accompany.model;

public class SlotTag {
    public String name;
    public long createTime;
    public String desc;
}
