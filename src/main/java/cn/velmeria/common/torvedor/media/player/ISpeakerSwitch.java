/*
 * Declares turning audio output to the speaker on and off.
 */
package cn.velmeria.common.torvedor.media.player;

public interface ISpeakerSwitch
{
    /**外放*/
    void turnOn(boolean toMute);

    void turnOff();
}
