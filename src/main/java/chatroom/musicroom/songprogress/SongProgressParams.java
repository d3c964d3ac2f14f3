/*
 * Holds one snapshot of song playback progress: a float progress and two display time strings,
 * with both strings kept non-null. The no-argument constructor goes through the masked constructor
 * with mask 7, so a fresh instance starts at progress 0 with "00:00" for both times. equals and
 * hashCode both cover all three fields.
 */
package chatroom.musicroom.songprogress;

import kotlin.jvm.internal.Intrinsics;

/**
 * @description: 歌曲进度参数
 */
public final class SongProgressParams {
    private float progress;
    private String currentTime;
    private String totalTime;


    public SongProgressParams(float progress, String currentTime, String totalTime) {
        // Null time strings are rejected here and in both setters, because Kotlin's check throws
        // NullPointerException; this is what lets hashCode call hashCode on both strings directly.
        Intrinsics.checkNotNullParameter(currentTime, "currentTime");
        Intrinsics.checkNotNullParameter(totalTime, "totalTime");
        this.progress = progress;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
    }

    public final float getProgress() {
        return progress;
    }

    public final String getCurrentTime() {
        return currentTime;
    }

    public final String getTotalTime() {
        return totalTime;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    public final void setCurrentTime(String currentTime) {
        Intrinsics.checkNotNullParameter(currentTime, "<set-?>");
        this.currentTime = currentTime;
    }

    public final void setTotalTime(String totalTime) {
        Intrinsics.checkNotNullParameter(totalTime, "<set-?>");
        this.totalTime = totalTime;
    }

    /**
     * The bits of mask select defaults: 1 gives progress 0, 2 gives currentTime "00:00", and 4 gives
     * totalTime "00:00"; passing 7 applies all three, so the nulls are never stored.
     */
    public SongProgressParams(float progress, String currentTime, String totalTime, int mask, Object defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0.0f : progress, (mask & 2) != 0 ? "00:00" : currentTime, (mask & 4) != 0 ? "00:00" : totalTime);
    }

    public SongProgressParams() {
        this(0.0f, null, null, 7, null);
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SongProgressParams)) {
            return false;
        }
        SongProgressParams songProgressParams = (SongProgressParams) other;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches floatToIntBits in hashCode.
        if (Float.compare(this.progress, songProgressParams.progress) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentTime, songProgressParams.currentTime)) {
            return false;
        }
        return Intrinsics.areEqual(this.totalTime, songProgressParams.totalTime);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31: progress bits first, then
        // currentTime, then totalTime.
        return (((Float.floatToIntBits(this.progress) * 31) + this.currentTime.hashCode()) * 31) + this.totalTime.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "SongProgressUpdateParams(currentProgress=" + this.progress + ", currentTime=" + this.currentTime + ", totalTime=" + this.totalTime + ')';
    }
}
