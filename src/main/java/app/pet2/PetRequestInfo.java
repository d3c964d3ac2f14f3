package app.pet2;

import android.content.Context;

/**
 * A request to show a couple's pet: the pet, the couple, where it came from, the display mode
 * and the two partners.
 */
public class PetRequestInfo {
    private final Context context;
    private final long petId;
    private final long cpId;
    private final int from;
    private final int mode;
    private final int userId;
    private final int targetId;

    public PetRequestInfo(Context context, long petId, long cpId, int from, int mode, int userId, int targetId) {
        this.context = context;
        this.petId = petId;
        this.cpId = cpId;
        this.from = from;
        this.mode = mode;
        this.userId = userId;
        this.targetId = targetId;
    }

    public Context getContext() {
        return context;
    }

    public long getPetId() {
        return petId;
    }

    public long getCpId() {
        return cpId;
    }

    public int getFrom() {
        return from;
    }

    public int getMode() {
        return mode;
    }

    public int getUserId() {
        return userId;
    }

    public int getTargetId() {
        return targetId;
    }
}
