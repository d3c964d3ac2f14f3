package app.pet2;

import android.content.Context;

/**
 * What the pet info dialog shows: which pet, whose it is (the user, and the peer on the other
 * side), how it is shown, and for a couple's pet (cpType 1) the two partners.
 */
public class PetInfoParams {
    private final Context context;
    private final long petId;
    private final int displayMode;
    private final int cpType;
    private int userId;
    private int peerId;

    public PetInfoParams(Context context, long petId, int ownerId, int displayMode, int cpType) {
        this.context = context;
        this.petId = petId;
        this.userId = ownerId;
        this.displayMode = displayMode;
        this.cpType = cpType;
    }

    public PetInfoParams(Context context, long petId, int ownerId, int displayMode, int cpType, int peerId) {
        this(context, petId, ownerId, displayMode, cpType);
        this.peerId = peerId;
    }

    public Context getContext() {
        return context;
    }

    public long getPetId() {
        return petId;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getCpType() {
        return cpType;
    }

    /** The id the dialog loads the pet by: the pet's own. */
    public int getOwnerId() {
        return (int) petId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    /** The couple's partners: the user and the peer. */
    public int getFirstCpId() {
        return userId;
    }

    public int getSecondCpId() {
        return peerId;
    }
}
