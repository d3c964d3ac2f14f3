package cn.velmeria.lmkit.protect.emulator;

/**
 * The definition of all the emulators that live in this world.
 */
public abstract class Emulator {

    /**
     * Returns the name of this emulator.
     */
    public abstract String getName();

    /**
     * Every getter here defaults to null rather than an empty array, so callers must treat null as
     * "no rule of this kind" before iterating.
     */
    public String[] platforms() {
        return null;
    }

    public String[] manufacturers() {
        return null;
    }

    public String[] boards() {
        return null;
    }

    public String[] flavors() {
        return null;
    }

    public String[] models() {
        return null;
    }

    public String[] fingerprints() {
        return null;
    }

    public String[] baseBands() {
        return null;
    }

    public String[] hardwares() {
        return null;
    }

    public String[] getRootIdentifyPaths() {
        return null;
    }

    public String[] getNoRootIdentifyPaths() {
        return null;
    }
}
