package chatroom.accompanyroom.model;

/**
 * A step of the accompany room game with the seconds it has left.
 */
public class AccompanyStep {

    private int countdown;

    public AccompanyStep(int countdown) {
        this.countdown = countdown;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }
}
