package farm.model.farm;

import com.google.gson.annotations.SerializedName;

/**
 * A farm event pushed by the server, such as a friend stealing or a crop ripening on a land.
 */
public final class FarmEvent {
    @SerializedName("_eventType")
    private int eventType;

    @SerializedName("_userID")
    private int userId;

    @SerializedName("_landID")
    private int landId;
}
