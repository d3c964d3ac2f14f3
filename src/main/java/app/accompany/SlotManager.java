/*
 * Keeps the slots in a SparseArray keyed by slot id, which refresh rebuilds from
 * MasterDataManager's contribution list, along with a score, a frequency and the id of the current
 * slot. slots stays null until refresh runs, so refresh must come before methods that read slots
 * without a null check. Bulk methods fan out to each slot for start, settle and frequency
 * requests, and the list getters follow contribution order.
 */
package app.accompany;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.withu.manager.WithuRequest;

import java.util.ArrayList;
import java.util.List;

import app.accompany.model.SlotId;
import app.accompany.model.SlotState;

import app.invitation.MasterDataManager;

public class SlotManager {

    private SparseArray<AccompanySlot> slots;
    private int score;
    private int frequency;
    private int currentSlot;

    public void addScore(int appendScore) {
        // The score accumulates and the new total is sent with the message; setScore overwrites it
        // without sending anything.
        score += appendScore;
        MessageProxy.sendMessage(40400004, score);
    }

    public void removeSlot(int slotId) {
        slots.remove(slotId);
    }

    /**
     * Order follows the contributions and skips currentSlot; an id with no slot in the map adds
     * null, because SparseArray.get returns null when a key is absent.
     */
    public List<AccompanySlot> getOtherSlots() {
        List<AccompanySlot> list = new ArrayList<>();
        List<SlotId> contributions = new ArrayList<>(MasterDataManager.getContributions());
        if (slots != null) {
            for (SlotId key : contributions) {
                int index = key.getSlotId();
                if (currentSlot != index) {
                    list.add(slots.get(index));
                }
            }
        }
        return list;
    }

    public AccompanySlot getSlot(int index) {
        return slots.get(index);
    }

    public List<AccompanySlot> getAllSlots() {
        List<AccompanySlot> list = new ArrayList<>();
        List<SlotId> contributions = new ArrayList<>(MasterDataManager.getContributions());
        if (slots != null) {
            for (SlotId key : contributions) {
                list.add(slots.get(key.getSlotId()));
            }
        }
        return list;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Keeps existing slot objects for ids still listed, creates a SlotImpl for each new id and
     * drops ids no longer listed. For example, map {1,2} and list [2,3] give {2 (same object), 3
     * (new)}. A null list leaves an empty map.
     */
    public void refresh() {
        List<SlotId> contributions = MasterDataManager.getContributions();
        if (slots == null) {
            slots = new SparseArray<>();
        }
        SparseArray<AccompanySlot> temp = slots;
        slots = new SparseArray<>();
        if (contributions != null) {
            for (SlotId key : contributions) {
                if (temp.get(key.getSlotId()) == null) {
                    AccompanySlot slot = new SlotImpl(key);
                    slots.put(key.getSlotId(), slot);
                } else {

                    slots.put(key.getSlotId(), temp.get(key.getSlotId()));
                }
            }
        }
        MessageProxy.sendMessage(40400005);
    }

    public boolean isCurrent(int slotId) {
        return slotId == currentSlot;
    }

    public void settleAll() {
        // Each slot settles with its own count, which moves count into total; slots with null
        // state, such as EmptySlot, are skipped.
        for (int i = 0; i < slots.size(); i++) {
            SlotState info = slots.valueAt(i).getInfo();
            if (info == null) continue;
            slots.valueAt(i).settle(info.getCount());
        }

    }

    public void requestFrequency() {
        if (slots != null) {
            for (int i = 0; i < slots.size(); i++) {
                AccompanySlot slot = slots.valueAt(i);
                if (slot == null) continue;
                WithuRequest.getAccompanyFrequency(slot.getInfo().getSlotId());
            }

        }
    }

    public void startAll() {
        for (int i = 0; i < slots.size(); i++) {
            AccompanySlot slot = slots.valueAt(i);
            if (slot == null) continue;
            slot.start();
        }
    }

    /**
     * Looks up the slot by its id; an unknown id is ignored.
     */
    public void updateSlot(int index, int granualValue) {
        AccompanySlot slot = slots.get(index);
        if (slot == null) return;
        slot.updateValue(granualValue);
    }

    public void setCurrentSlot(int index) {
        this.currentSlot = index;
    }

    /**
     * The slot is found by the model's own id; an unknown id returns before any message is sent.
     */
    public void bindSlot(SlotState model) {
        AccompanySlot slot = slots.get(model.getSlotId());
        if (slot == null) return;
        slot.bind(model);
        MessageProxy.sendMessage(40400001, model.getSlotId());
    }

    public void setFrequency(int Frequency) {
        this.frequency = Frequency;
    }

    public void setScore(int totalScore) {
        score = totalScore;
    }
}
