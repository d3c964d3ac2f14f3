/*
 * Names one emulator and gives a single manufacturer string; every other lookup keeps the base
 * default.
 */
package cn.velmeria.lmkit.protect.emulator;

public class GenymotionEmulator extends Emulator {

    @Override
    public String[] manufacturers() {
        return new String[] { "genymotion" };
    }

    @Override
    public String getName() {
        return "Genymotion";
    }
}
