/*
 * One adjustable beauty effect that stores an integer level and applies a strength.
 */
package chatroom.stickers.beauty;

public interface BeautyEffect {
    void setValue(int value);

    int getValue();

    void applyStrength(float value);
}
