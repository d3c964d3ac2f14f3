/*
 * Contract for a slot with a lifecycle, a SlotState snapshot, value updates, settlement and
 * binding.
 */
package app.accompany;

import app.accompany.model.SlotState;

public interface AccompanySlot extends Comparable<AccompanySlot> {

    void start();

    void stop();

    SlotState getInfo();

    void refresh();

    void updateValue(int granualValue);

    void settle(int value);

    void bind(SlotState model);
}
