/*
 * Immutable value holding what one mount entry animation needs: the user, their wealth, the
 * ornament, and the timestamps that select its mp4 and SVGA assets. Equality and hash cover all
 * seven fields.
 */
package anim.mounts;

import java.util.Objects;


public final class MountsAnimInfo {
    private final int userId;
    private final String userName;
    private final long wealth;
    private final int ornamentId;
    private final String ornamentName;
    private final String mp4Timestamp;
    private final String svgaTimestamp;

    /**
     * Mask 127 sets all seven bits, so every field takes its default: 0 for numbers and an empty
     * string for text.
     */
    public MountsAnimInfo() {
        this(0, null, 0L, 0, null, null, null, 127, null);
    }

    /**
     * Mask 112 is 16 + 32 + 64, so the ornament name and both timestamps become empty strings
     * while the four given values are kept. An empty mp4 timestamp makes
     * MountsAnimController.playVideo skip the video.
     */
    public MountsAnimInfo(int userId, String userName, long wealth, int ornamentId) {
        this(userId, userName, wealth, ornamentId, null, null, null, 112, null);
    }

    public MountsAnimInfo(int userId, String userName, long wealth, int ornamentId, String ornamentName, String mp4Timestamp, String svgaTimestamp) {
        this.userId = userId;
        this.userName = userName;
        this.wealth = wealth;
        this.ornamentId = ornamentId;
        this.ornamentName = ornamentName;
        this.mp4Timestamp = mp4Timestamp;
        this.svgaTimestamp = svgaTimestamp;
    }

    /**
     * A blank value means no mp4 asset; playVideo then ends the caller's listener instead of
     * playing.
     */
    public final String getMp4Timestamp() {
        return this.mp4Timestamp;
    }

    public final int getOrnamentId() {
        return this.ornamentId;
    }

    public final String getOrnamentName() {
        return this.ornamentName;
    }

    /**
     * Used only in the SVGA download URI; the cached file path does not include it.
     */
    public final String getSvgaTimestamp() {
        return this.svgaTimestamp;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    /**
     * Looked up in the wealth level table to choose the level name prefix.
     */
    public final long getWealth() {
        return this.wealth;
    }

    /**
     * 默认参数构造：mask 中置位的参数使用默认值
     */
    public MountsAnimInfo(int userId, String userName, long wealth, int ornamentId, String ornamentName, String mp4Timestamp, String svgaTimestamp, int mask, Object marker) {
        // Bits 1, 2, 4, 8, 16, 32 and 64 map in order to userId, userName, wealth, ornamentId,
        // ornamentName, mp4Timestamp and svgaTimestamp. A set bit replaces the passed value with
        // 0, 0L or an empty string.
        this((mask & 1) != 0 ? 0 : userId, (mask & 2) != 0 ? "" : userName, (mask & 4) != 0 ? 0L : wealth, (mask & 8) == 0 ? ornamentId : 0, (mask & 16) != 0 ? "" : ornamentName, (mask & 32) != 0 ? "" : mp4Timestamp, (mask & 64) == 0 ? svgaTimestamp : "");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MountsAnimInfo)) {
            return false;
        }
        MountsAnimInfo mountsAnimInfo = (MountsAnimInfo) obj;
        if (userId != mountsAnimInfo.userId) {
            return false;
        }
        if (!Objects.equals(userName, mountsAnimInfo.userName)) {
            return false;
        }
        if (wealth != mountsAnimInfo.wealth) {
            return false;
        }
        if (ornamentId != mountsAnimInfo.ornamentId) {
            return false;
        }
        if (!Objects.equals(ornamentName, mountsAnimInfo.ornamentName)) {
            return false;
        }
        if (!Objects.equals(mp4Timestamp, mountsAnimInfo.mp4Timestamp)) {
            return false;
        }
        return Objects.equals(svgaTimestamp, mountsAnimInfo.svgaTimestamp);
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with the multiply-by-31 scheme, matching the
        // fields compared in equals.
        return (((((userId * 31 + userName.hashCode()) * 31 + Long.hashCode(wealth)) * 31 + ornamentId) * 31
                + ornamentName.hashCode()) * 31 + mp4Timestamp.hashCode()) * 31 + svgaTimestamp.hashCode();
    }

    @Override
    public String toString() {
        return "MountsAnimInfo(userId=" + userId + ", userName=" + userName + ", wealth=" + wealth
                + ", ornamentId=" + ornamentId + ", ornamentName=" + ornamentName + ", mp4Timestamp=" + mp4Timestamp
                + ", svgaTimestamp=" + svgaTimestamp + ")";
    }
}
