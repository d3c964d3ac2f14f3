/*
 * An immutable value holding a span object with its start, end and flag, with equality and hashing
 * over all four fields.
 */
package common.screen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

final class SpanBean {
    @NonNull
    private final Object what;
    private final int start;
    private final int end;
    private final int flag;

    public SpanBean(@NonNull Object what, int start, int end, int flag) {
        this.what = what;
        this.start = start;
        this.end = end;
        this.flag = flag;
    }

    public final int getEnd() {
        return end;
    }

    public final int getFlag() {
        return flag;
    }

    public final int getStart() {
        return start;
    }

    @NonNull
    public final Object getWhat() {
        return what;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof SpanBean)) {
            return false;
        }

        SpanBean that = (SpanBean) other;
        // Intrinsics.areEqual is a null-safe equals on the span objects.
        if (!Intrinsics.areEqual(what, that.what)) {
            return false;
        }

        if (start != that.start) {
            return false;
        }

        if (end != that.end) {
            return false;
        }

        return flag == that.flag;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal beans share a hash. what must
        // be non-null, as its annotation requires, or this throws.
        int result = what.hashCode();
        result = 31 * result + start;
        result = 31 * result + end;
        result = 31 * result + flag;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Renders every field, e.g. "SpanBean(what=X, start=0, end=4, flag=33)".
        return "SpanBean(what=" + what + ", start=" + start + ", end=" + end + ", flag=" +
                flag + ")";
    }
}
