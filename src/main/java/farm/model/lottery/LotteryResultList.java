package farm.model.lottery;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a lottery draw: the item each draw gave.
 */
public final class LotteryResultList {
    @SerializedName("_list")
    private List<Integer> itemIds;
}
