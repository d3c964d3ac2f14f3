/*
 * Serializable holder for a tips id and name, both set through setters. Only the name can be read
 * back, and toString prints both.
 */
package common.model2;

import java.io.Serializable;

public class MatchTipsModel implements Serializable {

    private int id;

    private String tipsName;

    public String getTipsName() {
        return tipsName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTipsName(String impressionsName) {
        this.tipsName = impressionsName;
    }

    @Override
    public String toString() {
        return "SingleMatchTipsModel{" +
                "mTipsName='" + tipsName + '\'' +
                ", mId=" + id +
                '}';
    }
}
