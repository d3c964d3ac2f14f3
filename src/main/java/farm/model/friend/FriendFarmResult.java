package farm.model.friend;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the friend farm list: the friends whose farms can be visited.
 */
public final class FriendFarmResult {
    @SerializedName("_list")
    private List<Integer> userIds;
}
