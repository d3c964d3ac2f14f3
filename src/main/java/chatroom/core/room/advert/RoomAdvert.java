/*
 * Immutable room advert record filled from JSON through Gson's serialized names, holding content,
 * id, picture, link, and begin and end times. AdvertUtils compares the two timestamps with the
 * current Unix time in seconds. Equality and hashing cover all six fields.
 */
package chatroom.core.room.advert;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RoomAdvert {

    @SerializedName("adv_content")
    private final String content;

    @SerializedName("adv_id")
    private final int id;

    @SerializedName("adv_picture")
    private final String picture;

    @SerializedName("adv_url")
    private final String url;

    @SerializedName("begin_timestamp")
    private final int beginTimestamp;

    @SerializedName("end_timestamp")
    private final int endTimestamp;

    public RoomAdvert(String content, int id, String picture, String url, int beginTimestamp, int endTimestamp) {
        this.content = content;
        this.id = id;
        this.picture = picture;
        this.url = url;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public RoomAdvert(String content, int id, String picture, String url, int beginTimestamp, int endTimestamp, int mask, Object marker) {
        // Bit 1 clears content, 2 clears id, 4 clears picture, 8 clears url, 0x10 clears begin and
        // 0x20 clears end. For example, mask 5 makes content and picture empty and keeps the rest.
        // The marker argument is ignored.
        this((mask & 1) != 0 ? "" : content, (mask & 2) != 0 ? 0 : id, (mask & 4) != 0 ? "" : picture, (mask & 8) != 0 ? "" : url,
                (mask & 0x10) != 0 ? 0 : beginTimestamp, (mask & 0x20) != 0 ? 0 : endTimestamp);
    }

    /**
     * A mask of 63 sets all six bits, so every string becomes empty and every int becomes 0, even
     * though nulls are passed.
     */
    public RoomAdvert() {
        this(null, 0, null, null, 0, 0, 63, null);
    }

    public final int getId() {
        return id;
    }

    public final String getPicture() {
        return picture;
    }

    public final String getUrl() {
        return url;
    }

    public final int getBeginTimestamp() {
        return beginTimestamp;
    }

    public final int getEndTimestamp() {
        return endTimestamp;
    }

    /**
     * Strings are compared with the null-tolerant Intrinsics.areEqual, and ints are compared
     * directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoomAdvert)) {
            return false;
        }
        RoomAdvert event = (RoomAdvert) o;
        if (!Intrinsics.areEqual(content, event.content)) {
            return false;
        }
        if (id != event.id) {
            return false;
        }
        if (!Intrinsics.areEqual(picture, event.picture)) {
            return false;
        }
        if (!Intrinsics.areEqual(url, event.url)) {
            return false;
        }
        if (beginTimestamp != event.beginTimestamp) {
            return false;
        }
        return endTimestamp == event.endTimestamp;
    }

    /**
     * Folds the same six fields with multiplier 31, matching equals. The three strings are
     * dereferenced, so they must be non-null.
     */
    @Override
    public int hashCode() {
        int hash = content.hashCode() * 31;
        return ((((((((hash + id) * 31) + picture.hashCode()) * 31) + url.hashCode()) * 31 + beginTimestamp) * 31)) + endTimestamp;
    }

    @Override
    public String toString() {
        return "RoomEvent(advContent=" + content + ", advId=" + id + ", advPicture=" + picture + ", advUrl=" + url + ", beginTimestamp=" + beginTimestamp + ", endTimestamp=" + endTimestamp + ')';
    }
}
