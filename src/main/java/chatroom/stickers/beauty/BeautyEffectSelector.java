/*
 * Holds one lazily created BeautyEffect per effect code for a single mode and tracks which one is
 * current. The chosen code is saved in UserSettings, so the first call to getCurrentEffect
 * restores the last saved code. Each effect is built once and then reused from the map.
 */
package chatroom.stickers.beauty;

import java.util.HashMap;
import java.util.Map;

import common.config.UserSettings;

public class BeautyEffectSelector {

    /**
     * Mode codes passed to each effect; the effects' applyStrength acts only on these two values.
     */
    public static final int MODE_VIDEO_CHAT = 0;
    public static final int MODE_VIDEO_Record = 1;

    private int type;
    private Map<Integer, BeautyEffect> effects;
    private BeautyEffect current;

    public BeautyEffectSelector(int type) {
        this.type = type;
        effects = new HashMap<>();
    }


    /**
     * Codes 0 to 3 map to concrete effects, and any other code, for example -1 or 7, gets a
     * NoBeautyEffect that ignores all input. A requested code therefore never maps to null.
     */
    private void createEffect(int effect) {
        switch (effect) {
            case 0 :
                effects.put(effect, new WhitenBeautyEffect(type));
                break;
            case 1 :
                effects.put(effect, new ContourBeautyEffect(type));
                break;
            case 2 :
                effects.put(effect, new SmoothBeautyEffect(type));
                break;
            case 3 :
                effects.put(effect, new BlusherBeautyEffect(type));
                break;
            default :
                effects.put(effect, new NoBeautyEffect(type));
        }
    }

    public BeautyEffect getCurrentEffect() {
        if (current == null) {
            int effect = UserSettings.getVideoBeautyFunc();
            selectType(effect);
        }
        return current;
    }

    /**
     * Saves the code before the lookup, so the persisted choice and current always match. A repeat
     * call with the same code reuses the cached instance.
     */
    public void selectType(int effect) {
        UserSettings.setVideoBeautyFunc(effect);
        if (effects.get(effect) == null) {
            createEffect(effect);
        }
        current = effects.get(effect);
    }
}
