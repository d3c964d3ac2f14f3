package couple.cphouse2;

/**
 * An ornament the couple owns: its id and type, how long it lasts and when it ends (seconds).
 */
public class CpHouseOrnament {
    private final int ornamentId;
    private final int ornamentType;
    private final int duration;
    private final int endDt;

    public CpHouseOrnament(int ornamentId, int ornamentType, int duration, int endDt) {
        this.ornamentId = ornamentId;
        this.ornamentType = ornamentType;
        this.duration = duration;
        this.endDt = endDt;
    }

    public int getOrnamentId() {
        return ornamentId;
    }

    public int getOrnamentType() {
        return ornamentType;
    }

    public int getDuration() {
        return duration;
    }

    public int getEndDt() {
        return endDt;
    }
}
