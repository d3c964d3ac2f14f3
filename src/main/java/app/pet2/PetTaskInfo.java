/*
 * A task record of title, total, progress and state with plain accessors. progress is not checked
 * against total, and nothing derives completion from them.
 */
package app.pet2;

public class PetTaskInfo {
    /**
     * title is null until setTitle is called.
     */
    private String title;
    private int total;
    private int progress;
    private int state;

    public int getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    public int getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
