/*
 * Serializable pairing of an Ornament with a MemberWealthInfo, plus a separately set name; the
 * no-argument constructor leaves all three null, and only the name has a setter.
 */
package chatroom.core.model;

import java.io.Serializable;
import ornament.item.Ornament;

public class MemberEntry implements Serializable {
    private MemberWealthInfo member;

    private Ornament detail;
    private String name;

    public MemberEntry() {
    }

    public MemberEntry(Ornament ornament, MemberWealthInfo member) {
        this.detail = ornament;
        this.member = member;
    }

    public Ornament getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public MemberWealthInfo getMember() {
        return member;
    }

    public void setName(String name) {
        this.name = name;
    }
}
