/*
 * No-op AccompanySlot: every method does nothing, getInfo returns null and compareTo returns 0, so
 * SlotImpl.compareTo orders it after any slot whose state is non-null.
 */
package app.accompany;

import app.accompany.model.SlotState;

public class EmptySlot implements AccompanySlot {

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public SlotState getInfo() {
        return null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public int compareTo(AccompanySlot o) {
        return 0;
    }

    @Override
    public void updateValue(int granualValue) {

    }

    @Override
    public void settle(int value) {

    }

    @Override
    public void bind(SlotState model) {

    }
}
