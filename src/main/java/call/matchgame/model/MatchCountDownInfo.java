/*
 * Holds a screen position and a countdown time given to the constructor; toString prints the three
 * stored fields under their field names.
 */
package call.matchgame.model;

public class MatchCountDownInfo {
    private int mUIx;
    private int mUIy;
    private int mCountDownTime;

    public MatchCountDownInfo(int x, int y, int time) {
        this.mUIx = x;
        this.mUIy = y;
        this.mCountDownTime = time;
    }

    public int getUiX() {
        return mCountDownTime;
    }

    public int getUiY() {
        return mUIx;
    }

    public int getCountDownTime() {
        return mUIy;
    }

    @Override
    public String toString() {
        return "MatchCountDownInfo{" +
                "mUIx=" + mUIx +
                ", mUIy=" + mUIy +
                ", mCountDownTime=" + mCountDownTime +
                '}';
    }
}
