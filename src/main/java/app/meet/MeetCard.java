/*
 * Holds one user's card data: fixed values (user id, card type, user card and honor, prologue id
 * and text, city value, background, order and an optional room) plus mutable locked, sent,
 * selected and read flags and a list of moment records set after construction. Identity is the
 * user id alone: equals and hashCode ignore every other field, so two cards for the same user
 * collapse into one in sets and maps even when their flags differ.
 */
package app.meet;

import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import java.util.List;

import profile.model.MomentRecord;

import kotlin.jvm.internal.Intrinsics;

public final class MeetCard {

    /**
     * These flags start false and change only through their setters; they take no part in equals,
     * hashCode or toString.
     */
    private boolean locked;
    private boolean sent;
    private boolean selected;

    private final int userId;
    private final int cardType;
    private final UserCard userCard;
    private final UserHonor userHonor;

    private int roomId;
    private final long progolueId;
    private final String progolue;

    private final int intraCity;
    private final int background;
    private final int order;
    private final Room room;
    /**
     * Null until setItems is called; held as a wildcard list so callers can pass a list of any
     * MomentRecord subtype.
     */
    private List<? extends MomentRecord> items;
    private boolean read;

    /**
     * userCard, userHonor and progolue must be non-null or the Kotlin checks throw; room may be
     * null.
     */
    public MeetCard(int userId, int cardType, UserCard userCard, UserHonor userHonor, int roomId, long progolueId, String progolue, int intraCity, int background, int order, Room room) {
        Intrinsics.checkNotNullParameter(userCard, "userCard");
        Intrinsics.checkNotNullParameter(userHonor, "userHonor");
        Intrinsics.checkNotNullParameter(progolue, "progolue");
        this.userId = userId;
        this.cardType = cardType;
        this.userCard = userCard;
        this.userHonor = userHonor;
        this.roomId = roomId;
        this.progolueId = progolueId;
        this.progolue = progolue;
        this.intraCity = intraCity;
        this.background = background;
        this.order = order;
        this.room = room;
    }

    public final List<MomentRecord> getItems() {
        // The unchecked cast returns the stored list itself, or null if setItems was never called.
        return (List<MomentRecord>) this.items;
    }

    public final int getBackground() {
        return this.background;
    }

    public final int getCardType() {
        return this.cardType;
    }

    public final int getIntraCity() {
        return this.intraCity;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getProgolue() {
        return this.progolue;
    }

    public final long getProgolueId() {
        return this.progolueId;
    }

    public final Room getRoom() {
        return this.room;
    }

    public final int getRoomId() {
        return this.roomId;
    }

    public final UserCard getUserCard() {
        return this.userCard;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final boolean isRead() {
        return this.read;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isSent() {
        return this.sent;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setItems(List<? extends MomentRecord> items) {
        this.items = items;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setSent(boolean sent) {
        this.sent = sent;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only userId, matching hashCode, which returns userId, so equal cards always
        // hash alike.
        return obj != null && ((MeetCard) obj).userId == this.userId;
    }

    @Override
    public int hashCode() {
        return this.userId;
    }

    @Override
    public String toString() {
        // The output omits the flags and items, so two cards with differing state can print the
        // same.
        return "MeetCard(userId=" + this.userId + ", cardType=" + this.cardType + ", userCard=" + this.userCard + ", userHonor=" + this.userHonor + ", roomId=" + this.roomId + ", progolueId=" + this.progolueId + ", progolue=" + this.progolue + ", intraCity=" + this.intraCity + ", background=" + this.background + ", order=" + this.order + ", room=" + this.room + ")";
    }
}
