/*
 * Do-nothing effect used for unknown codes: it ignores the mode and every value, and always
 * reports level 0.
 */
package chatroom.stickers.beauty;

public class NoBeautyEffect implements BeautyEffect {
    @Override
    public void setValue(int value) {
    }

    @Override
    public int getValue() {
        return 0;
    }

    @Override
    public void applyStrength(float value) {
    }

    public NoBeautyEffect(int mode) {
    }
}
