package valbevo.data.model;

/**
 * The coins a draw-and-guess query reported.
 */
public class ResultViewModel {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
