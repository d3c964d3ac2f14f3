package app.pet2;

import android.content.Context;

/**
 * Opening a pet's page from a room: the pet, its time stamp, where it was opened from, the
 * display mode, its owner and the couple it belongs to (0 when none).
 */
public class PetEntryParams {
    private final Context context;
    private final int petId;
    private final long timestamp;
    private final int from;
    private final int mode;
    private final int ownerId;
    private final long cpId;

    public PetEntryParams(Context context, int petId, long timestamp, int from, int mode, int ownerId, long cpId) {
        this.context = context;
        this.petId = petId;
        this.timestamp = timestamp;
        this.from = from;
        this.mode = mode;
        this.ownerId = ownerId;
        this.cpId = cpId;
    }

    public Context getContext() {
        return context;
    }

    public int getPetId() {
        return petId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getFrom() {
        return from;
    }

    public int getMode() {
        return mode;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public long getCpId() {
        return cpId;
    }
}
