/*
 * Turns farm server replies and pushed notifications, each arriving as a sequence number plus a
 * JSON string, into typed model objects and passes them to one shared FarmResponseHandler. Most
 * entry points work the same way: reject a null string, parse it with the shared Gson into a
 * result class, then forward the object together with seq. The exceptions are
 * onQueryRecentPlantOverview and onSyntheticProduct, which catch parse errors and still call the
 * handler. The notification methods onNotifyFarmEvent and onNotifyFarmInfoChg drop seq. All state
 * is the two static fields, set once when the class initialises.
 */
package api.cpp.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import farm.FarmResponseHandler;
import farm.model.backpack.FarmBackpackResult;
import farm.model.farm.FarmEvent;
import farm.model.farm.FarmInfo;
import farm.model.farm.FarmLandState;
import farm.model.farm.HarvestResult;
import farm.model.farm.StealResult;
import farm.model.fertilizer.ApplyFertilizerResult;
import farm.model.fertilizer.BuyFertilizerResult;
import farm.model.friend.FriendFarmResult;
import farm.model.insecticide.SprinklePesticideResult;
import farm.model.land.FarmLand;
import farm.model.land.FarmLandListResult;
import farm.model.lottery.LotteryConfig;
import farm.model.lottery.LotteryResultList;
import farm.model.operation.PlantResult;
import farm.model.task.FarmTaskResult;
import farm.model.task.FarmTaskRewardResult;
import farm.model.task.FarmTaskStateResult;
import farm.model.vegetable.Vegetable;
import farm.model.vegetable.VegetableListResult;
import farm.model.watchdog.BuyWatchDogResult;

import app2.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class FarmResponse {
    /**
     * Singleton instance. The constructor does nothing, so creating it before the static block
     * assigns gson and responseImpl causes no problem, and the static methods never use it.
     */
    public static final FarmResponse INSTANCE = new FarmResponse();

    /**
     * Gson from GsonHolder, shared by every parser here except onQueryRecentPlantOverview, which
     * builds its own.
     */
    private static final Gson gson;

    /**
     * The one handler that receives every parsed result. All callers of this class share it, so it
     * sees replies in the order these methods are called.
     */
    private static final FarmResponseHandler responseImpl;

    static {
        gson = GsonHolder.INSTANCE.getGson();
        responseImpl = new FarmResponseHandler();
    }

    private FarmResponse() {
    }

    /**
     * Typical entry point. Gson's fromJson throws JsonSyntaxException on malformed JSON and
     * nothing here catches it, so the error reaches the caller and the handler is not called.
     */
    public static final void onApplyFertilizer(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        ApplyFertilizerResult applyFertilizerResult = gson.fromJson(json, ApplyFertilizerResult.class);

        responseImpl.handleApplyFertilizer(seq, applyFertilizerResult);
    }

    public static final void onBuyFertilizer(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        BuyFertilizerResult result = gson.fromJson(json, BuyFertilizerResult.class);

        responseImpl.handleBuyFertilizer(seq, result);
    }

    public static final void onBuyWatchdog(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        BuyWatchDogResult result = gson.fromJson(json, BuyWatchDogResult.class);

        responseImpl.handleBuyWatchdog(seq, result);
    }

    public static final void onFarmLotteryDraw(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        LotteryResultList result = gson.fromJson(json, LotteryResultList.class);

        responseImpl.handleLotteryDraw(seq, result);
    }

    public static final void onGetFarmBackpackList(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        FarmBackpackResult result = gson.fromJson(json, FarmBackpackResult.class);

        responseImpl.handleGetBackpackList(seq, result);
    }

    public static final void onGetFarmInfo(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        FarmInfo farmInfo = gson.fromJson(json, FarmInfo.class);

        responseImpl.handleGetFarmInfo(seq, farmInfo);
    }

    public static final void onGetFarmLotteryDrawCfg(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        LotteryConfig result = gson.fromJson(json, LotteryConfig.class);

        responseImpl.handleGetLotteryConfig(seq, result);
    }

    public static final void onGetFarmTaskList(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        FarmTaskResult result = gson.fromJson(json, FarmTaskResult.class);

        responseImpl.handleGetTaskList(seq, result);
    }

    public static final void onGetFarmTaskReward(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        FarmTaskRewardResult result = gson.fromJson(json, FarmTaskRewardResult.class);
        responseImpl.handleGetTaskReward(seq, result);
    }

    public static final void onGetFarmlandList(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        FarmLandListResult result = gson.fromJson(json, FarmLandListResult.class);

        responseImpl.handleGetLandList(seq, result);
    }

    public static final void onGetFriendFarmList(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        FriendFarmResult result = gson.fromJson(json, FriendFarmResult.class);

        responseImpl.handleGetFriendFarmList(seq, result);
    }

    public static final void onGetVegetables(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        VegetableListResult result = gson.fromJson(json, VegetableListResult.class);

        responseImpl.handleGetVegetables(seq, result);
    }

    public static final void onHarvestVegetables(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        HarvestResult result = gson.fromJson(json, HarvestResult.class);

        responseImpl.handleHarvest(seq, result);
    }

    /**
     * seq is ignored because handleFarmEvent takes only the event, as befits a server push rather
     * than a reply.
     */
    public static final void onNotifyFarmEvent(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        FarmEvent event = gson.fromJson(json, FarmEvent.class);

        responseImpl.handleFarmEvent(event);
    }

    /**
     * Parses the same FarmInfo model as onGetFarmInfo, but hands it to the update handler without
     * seq.
     */
    public static final void onNotifyFarmInfoChg(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        FarmInfo farmInfo = gson.fromJson(json, FarmInfo.class);

        responseImpl.handleFarmInfoUpdate(farmInfo);
    }

    /**
     * Although this is also a notification, seq is still forwarded, unlike the other two notify
     * methods.
     */
    public static final void onNotifyFarmTaskState(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        FarmTaskStateResult result = gson.fromJson(json, FarmTaskStateResult.class);

        responseImpl.handleTaskState(seq, result);
    }

    public static final void onPlantVegetables(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        PlantResult result = gson.fromJson(json, PlantResult.class);

        responseImpl.handlePlant(seq, result);
    }

    public static final void onQueryRecentPlantOverview(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // Declared outside the try only to share the name. The catch branch passes a literal null
        // instead of reading it.
        FarmLandState result = null;
        try {
            // Uses a new default Gson rather than the shared one, so any settings carried by the
            // GsonHolder instance do not apply to FarmLandState.
            result = new Gson().fromJson(json, FarmLandState.class);
            responseImpl.handleLandState(seq, result);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            responseImpl.handleLandState(seq, null);
        }
    }

    public static final void onSprinklePesticide(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        SprinklePesticideResult result = gson.fromJson(json, SprinklePesticideResult.class);

        responseImpl.handleSprinklePesticide(seq, result);
    }

    public static final void onStealVegetables(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        StealResult result = gson.fromJson(json, StealResult.class);

        responseImpl.handleSteal(seq, result);
    }

    /**
     * Passes on the "_productID" field of the response; 0 when the JSON cannot be parsed.
     */
    public static final void onSyntheticProduct(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        try {
            JSONObject jsonObj = new JSONObject(json);
            // optInt gives 0 when the key is missing or its value cannot be read as a number, and
            // it converts numeric strings. For example, {"_productID":"12"} yields 12, while {}
            // yields 0, the same value the catch branch sends.
            int productId = jsonObj.optInt("_productID");
            responseImpl.handleSyntheticProduct(seq, productId);
        } catch (JSONException e) {
            e.printStackTrace();
            responseImpl.handleSyntheticProduct(seq, 0);
        }
    }

    public static final void onUnlockFarmLevel(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // The reply is read as a full FarmInfo, although only its current level is used below.
        FarmInfo result = gson.fromJson(json, FarmInfo.class);

        // Only the level number reaches the handler. Every other FarmInfo field in the reply is
        // discarded.
        responseImpl.handleUnlockFarmLevel(seq, result.getCurrentLevel());
    }

    public static final void onUnlockLand(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // The reply body is a single FarmLand, presumably the unlocked plot, rather than a list
        // result.
        FarmLand result = gson.fromJson(json, FarmLand.class);

        responseImpl.handleUnlockLand(seq, result);
    }

    public static final void onUnlockVegetables(int seq, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // As with onUnlockLand, the reply is a single model object, here one Vegetable, forwarded
        // as is.
        Vegetable result = gson.fromJson(json, Vegetable.class);

        responseImpl.handleUnlockVegetable(seq, result);
    }
}
