/*
 * Serializable pair of an integer id and a count with plain accessors. ImpressionComparator orders
 * these by count, largest first, and toString prints both values.
 */
package call.singlematch.model;

import java.io.Serializable;

public class ImpressionModel implements Serializable {
    private int mId;
    private int mCount;

    public int getCount() {
        return mCount;
    }

    public int getId() {
        return mId;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    @Override
    public String toString() {
        return "ImpressionModel{" +
                "mId=" + mId +
                ", mCount=" + mCount +
                '}';
    }
}
