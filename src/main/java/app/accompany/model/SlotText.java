/*
 * Public fields for an entry's name, description and url.
 */
package app.accompany.model;

public class SlotText {

    public String name;
    public String desc;
    public String url;
}
