/*
 * Immutable value object for one apprentice's progress: user id, step, start time and remaining
 * duration. All four fields are compared in equals and mixed into hashCode.
 */
package task.model2;

/**
 * 徒弟进度对象类
 */

public final class RookieProgress {
    private final int userId;
    private final int step;
    private final long startDT;
    private final long leftDuration;

    public final long getLeftDuration() {
        return this.leftDuration;
    }

    public final long getStartDT() {
        return this.startDT;
    }

    public final int getStep() {
        return this.step;
    }

    public final int getUserId() {
        return this.userId;
    }

    /**
     * The output is labelled RookieInfo, not with the class name, which matters when searching
     * logs.
     */
    public String toString() {
        return "RookieInfo(userId=" + this.userId + ", step=" + this.step + ", startDT=" + this.startDT + ", leftDuration=" + this.leftDuration + ')';
    }

    public RookieProgress(int userId, int step, long startDT, long leftDuration) {
        this.userId = userId;
        this.step = step;
        this.startDT = startDT;
        this.leftDuration = leftDuration;
    }

    public RookieProgress() {
        this(0, 0, 0L, 0L);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RookieProgress)) {
            return false;
        } else {
            RookieProgress other = (RookieProgress) o;
            if (this.userId != other.userId) {
                return false;
            } else if (this.step != other.step) {
                return false;
            } else if (this.startDT != other.startDT) {
                return false;
            } else {
                return this.leftDuration == other.leftDuration;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds each field in with the factor 31, in declaration order, using Long.hashCode for
        // the two long fields. These are the same fields equals compares, so equal objects hash
        // alike.
        return ((this.userId * 31 + this.step) * 31 + Long.hashCode(this.startDT)) * 31 + Long.hashCode(this.leftDuration);
    }
}
