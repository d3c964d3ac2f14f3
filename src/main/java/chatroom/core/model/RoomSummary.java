/*
 * Parcelable summary entry keyed by an int code, with a sub-code, title, subtitle, icon and link
 * URLs, count, order and an extra string. Equality and hashing use only code, so entries that
 * differ in sub-code or any text still count as the same. writeToParcel and the Parcel constructor
 * must handle the nine values in the same order: code, subCode, title, count, order, subtitle,
 * iconUrl, linkUrl, extra. CREATOR is the static factory Android's Parcelable mechanism uses to
 * rebuild instances from a Parcel.
 */
package chatroom.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RoomSummary implements Parcelable {

    /**
     * Built through the public Creator(Object) constructor, which just calls the private one;
     * Parcelable requires this static field to be named CREATOR.
     */
    public final static Creator CREATOR = new Creator(null);

    private final int code;

    private final int subCode;
    private String subtitleText;
    private String iconUrl;
    private String linkUrl;
    private String title;
    private int count;
    private int order;
    private String extra;

    public RoomSummary(int code, int subCode) {
        this.code = code;
        this.subCode = subCode;
    }

    public final String getSubtitle() {
        return this.subtitleText;
    }

    public final int getSubCode() {
        return this.subCode;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getLinkUrl() {
        return this.linkUrl;
    }

    public int describeContents() {
        return 0;
    }

    public final int getCode() {
        return this.code;
    }

    public boolean equals(Object other) {
        // Matches on code alone; a null argument fails the instanceof test and yields false.
        return other instanceof RoomSummary && ((RoomSummary) other).code == this.code;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getExtra() {
        return this.extra;
    }

    public int hashCode() {
        // Returns code, matching equals, which also looks only at code.
        return this.code;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitleText = subtitle;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The order here must match the Parcel constructor exactly; code and subCode come first
     * because that constructor reads them inside this(...) before reading the rest.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.code);
        parcel.writeInt(this.subCode);
        parcel.writeString(this.title);
        parcel.writeInt(this.count);
        parcel.writeInt(this.order);
        parcel.writeString(this.subtitleText);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.linkUrl);
        parcel.writeString(this.extra);
    }

    /**
     * Kotlin-style default mask: bit 0 zeroes code and bit 1 zeroes subCode; marker is not read.
     */
    public RoomSummary(int code, int subCode, int mask, Object marker) {
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? 0 : subCode);
    }
    public RoomSummary(Parcel parcel) {
        this(parcel.readInt(), parcel.readInt());
        this.title = parcel.readString();
        this.count = parcel.readInt();
        this.order = parcel.readInt();
        this.subtitleText = parcel.readString();
        this.iconUrl = parcel.readString();
        this.linkUrl = parcel.readString();
        this.extra = parcel.readString();
    }
    public RoomSummary() {
        // Mask 3 sets both bits, so the result has code 0 and subCode 0, with every other field
        // null or 0.
        this(0, 0, 3, null);
    }

    public static final class Creator implements Parcelable.Creator<RoomSummary> {
        private Creator() {
        }
        public RoomSummary createFromParcel(Parcel parcel) {
            return new RoomSummary(parcel);
        }

        public RoomSummary[] newArray(int size) {
            return new RoomSummary[size];
        }

        /**
         * Delegates to the private constructor; the argument is not read.
         */
        public Creator(Object marker) {
            this();
        }

    }
}
