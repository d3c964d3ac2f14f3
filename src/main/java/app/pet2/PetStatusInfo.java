package app.pet2;

/**
 * Pet status snapshot for display.
 */
public class PetStatusInfo {
    private int level;
    private String label;
    private int stage;
    private int power;

    public int getLevel() {
        return level;
    }

    public int getStage() {
        return stage;
    }

    public int getPower() {
        return power;
    }

    public String getLabel() {
        return label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Empty hook; calling it changes no field.
     */
    public void onTick(int time) {
    }
}
