package chatroom.accompanyroom.model;

/**
 * A plain holder with no constructor. Every int field starts at 0 and title and subtitle start
 * null until a setter runs.
 */
public class AccompanyNoticeInfo {
    private int step;

    private int stepTotal;

    private int level;

    private int total;

    private int imageType;

    private int index;

    private String title;

    private String subtitle;


    public int getStep() {
        return step;
    }

    public int getStepTotal() {
        return stepTotal;
    }

    public int getLevel() {
        return level;
    }

    public int getTotal() {
        return total;
    }


    public void setStep(int step) {
        this.step = step;
    }

    public void setStepTotal(int stepTotal) {
        this.stepTotal = stepTotal;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Does nothing and leaves the title field as it is.
     */
    public void onTitleCleared(String title) {

    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Does nothing and leaves the subtitle field as it is.
     */
    public void onSubtitleCleared(String subtitle) {

    }
}
