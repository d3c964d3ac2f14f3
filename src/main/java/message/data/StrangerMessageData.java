/*
 * An immutable value made of an id, a non-null text and a peer gender, with equals, hashCode and
 * toString over all three.
 */
package message.data;

import kotlin.jvm.internal.Intrinsics;

public final class StrangerMessageData {
    private final int id;
    private final String content;
    private final int peerGender;

    public StrangerMessageData(int id, String content, int peerGender) {
        // Throws when content is null, which is what lets hashCode call content.hashCode without a
        // check.
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.content = content;
        this.peerGender = peerGender;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getId() {
        return this.id;
    }

    public final int getPeerGender() {
        return this.peerGender;
    }

    // Default-arguments constructor: each set bit of mask replaces the matching argument with its default.
    public StrangerMessageData(int id, String content, int peerGender, int mask, Object marker) {
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : content, (mask & 4) != 0 ? 0 : peerGender);
    }

    public StrangerMessageData() {
        // Mask 7 sets all three bits, so the null content is replaced by "" before the null check.
        // The result is id 0, empty content and gender 0.
        this(0, null, 0, 7, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StrangerMessageData)) return false;
        StrangerMessageData strangerMessageData = (StrangerMessageData) o;
        if (id != strangerMessageData.id) return false;
        if (!Intrinsics.areEqual(content, strangerMessageData.content)) return false;
        if (peerGender != strangerMessageData.peerGender) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id;
        // Folds the fields with factor 31: id 1, content "" (hash 0) and gender 2 give
        // (31*1+0)*31+2 = 963.
        result = 31 * result + content.hashCode();
        result = 31 * result + peerGender;
        return result;
    }

    @Override
    public String toString() {
        return "StrangerMessageData(id=" + id + ", content=" + content + ", peerGender=" + peerGender + ")";
    }

    /**
     * Returns the same field as getPeerGender.
     */
    public final int getGenderType() {
        return this.peerGender;
    }
}
