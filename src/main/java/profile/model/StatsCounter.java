/*
 * Mutable pair of a current count and a cumulative count. The three change callbacks have empty
 * bodies and leave both counts untouched, so only the setters change them.
 */
package profile.model;

public class StatsCounter {

    private int currentCount;
    private int cumulativeCount;

    public int getCurrentCount() {
        return currentCount;
    }

    public int getCumulativeCount() {
        return cumulativeCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setCumulativeCount(int cumulativeCount) {
        this.cumulativeCount = cumulativeCount;
    }

    public void onCurrentCountChanged(int currentCount) {

    }

    public void onCumulativeCountChanged(int cumulativeCount) {

    }

    public void onRefreshed(int currentCount) {

    }
}
