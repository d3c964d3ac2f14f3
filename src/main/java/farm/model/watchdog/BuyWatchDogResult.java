package farm.model.watchdog;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to buying a watchdog: until when it guards the farm (seconds).
 */
public final class BuyWatchDogResult {
    @SerializedName("_expireTime")
    private long expireTime;
}
