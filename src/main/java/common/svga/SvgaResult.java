/*
 * Immutable outcome of an SVGA load: the drawable and the request key it answers, with equals and
 * hashCode over both. The one-argument constructor passes mask 2, so the key becomes the empty
 * string, which is the key every path and asset load reports.
 */
package common.svga;

import com.opensource.svgaplayer.e_2;

import kotlin.jvm.internal.Intrinsics;

public final class SvgaResult {
    private final e_2 svgaDrawable;
    private final String requestKey;

    public final String getRequestKey() {
        return requestKey;
    }

    public final e_2 getSvgaDrawable() {
        return svgaDrawable;
    }


    public SvgaResult(e_2 svgaDrawable, String requestKey) {
        super();
        Intrinsics.checkNotNullParameter(svgaDrawable, "svgaDrawable");
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        this.svgaDrawable = svgaDrawable;
        this.requestKey = requestKey;
    }

    // mask 中置位的参数使用默认值
    public SvgaResult(e_2 svgaDrawable, String requestKey, int mask, Object marker) {
        // Only bit 2 has a default; the drawable is passed through and must still be non-null.
        this(svgaDrawable, (mask & 2) != 0 ? "" : requestKey);
    }

    public SvgaResult(e_2 svgaDrawable) {
        this(svgaDrawable, (String)null, 2, (Object)null);
    }


    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SvgaResult) {
                SvgaResult result = (SvgaResult)other;
                if (Intrinsics.areEqual(this.svgaDrawable, result.svgaDrawable) && Intrinsics.areEqual(this.requestKey, result.requestKey)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }


    public int hashCode() {
        // Both fields are non-null after construction, so they are dereferenced without checks.
        return this.svgaDrawable.hashCode() * 31 + this.requestKey.hashCode();
    }


    public String toString() {
        return "SvgaCallbackInfo(svgaDrawable=" + this.svgaDrawable + ", requestKey=" + this.requestKey + ")";
    }

}
