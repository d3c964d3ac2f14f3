package media.player;

/**
 * Routes the sound to the loudspeaker (on) or back to the earpiece (off).
 */
public interface SpeakerSwitch {
    void turnOn();

    void turnOff();
}
