/*
 * Every handler forwards its argument through MessageProxy.sendMessage and keeps no state, so
 * instances are interchangeable. Only the backpack and vegetable replies do more: they pass their
 * configs to FarmConfigManager before posting. The message ids run from 40340001 to 40340025.
 * FarmTaskManager and FarmSprinkleManager already use 40340020 and 40340021, so a new id must
 * avoid all of these.
 */
package farm;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import farm.data.FarmConfigManager;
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

/**
 * Turns the parsed farm replies into messages for the farm screens: each reply is posted under
 * its own message id with the request's sequence number as arg1 and the model as obj (a null
 * model means the reply could not be read). Configs that come with a reply are saved first.
 */
public final class FarmResponseHandler {
    /**
     * Each value must stay unique among the farm ids, because the id alone tells a receiver which
     * model type obj holds.
     */
    public static final int MSG_APPLY_FERTILIZER = 40340001;
    public static final int MSG_BUY_FERTILIZER = 40340002;
    public static final int MSG_BUY_WATCHDOG = 40340003;
    public static final int MSG_LOTTERY_DRAW = 40340004;
    public static final int MSG_BACKPACK_LIST = 40340005;
    public static final int MSG_FARM_INFO = 40340006;
    public static final int MSG_LOTTERY_CONFIG = 40340007;
    public static final int MSG_TASK_LIST = 40340008;
    public static final int MSG_TASK_REWARD = 40340009;
    public static final int MSG_LAND_LIST = 40340010;
    public static final int MSG_FRIEND_FARMS = 40340011;
    public static final int MSG_VEGETABLES = 40340012;
    public static final int MSG_HARVEST = 40340013;
    public static final int MSG_FARM_EVENT = 40340014;
    public static final int MSG_TASK_STATE = 40340015;
    public static final int MSG_PLANT = 40340016;
    public static final int MSG_LAND_STATE = 40340017;
    public static final int MSG_SPRINKLE_PESTICIDE = 40340018;
    public static final int MSG_STEAL = 40340019;
    public static final int MSG_SYNTHETIC_PRODUCT = 40340022;
    public static final int MSG_UNLOCK_FARM_LEVEL = 40340023;
    public static final int MSG_UNLOCK_LAND = 40340024;
    public static final int MSG_UNLOCK_VEGETABLE = 40340025;

    /**
     * Like most handlers here, posts the result unchanged, null included.
     */
    public void handleApplyFertilizer(int seq, ApplyFertilizerResult result) {
        MessageProxy.sendMessage(MSG_APPLY_FERTILIZER, seq, result);
    }

    public void handleBuyFertilizer(int seq, BuyFertilizerResult result) {
        MessageProxy.sendMessage(MSG_BUY_FERTILIZER, seq, result);
    }

    public void handleBuyWatchdog(int seq, BuyWatchDogResult result) {
        MessageProxy.sendMessage(MSG_BUY_WATCHDOG, seq, result);
    }

    public void handleLotteryDraw(int seq, LotteryResultList result) {
        MessageProxy.sendMessage(MSG_LOTTERY_DRAW, seq, result);
    }

    /**
     * Configs are saved before the message goes out. saveBackpackConfigs fills the in-memory cache
     * at once and defers only the database write, so a screen reacting to this message already
     * finds them through getBackpackConfig.
     */
    public void handleGetBackpackList(int seq, FarmBackpackResult result) {
        // A null result, or a reply without configs, skips the save but is still posted.
        if (result != null && result.getConfigs() != null) {
            FarmConfigManager.INSTANCE.saveBackpackConfigs(result.getConfigs());
        }
        MessageProxy.sendMessage(MSG_BACKPACK_LIST, seq, result);
    }

    /**
     * Shares MSG_FARM_INFO with handleFarmInfoUpdate, so a reply whose seq is 0 looks the same as
     * a push.
     */
    public void handleGetFarmInfo(int seq, FarmInfo farmInfo) {
        MessageProxy.sendMessage(MSG_FARM_INFO, seq, farmInfo);
    }

    /** A pushed farm change; posted like a reply with sequence number 0. */
    public void handleFarmInfoUpdate(FarmInfo farmInfo) {
        // Because pushes reuse the reply id, whatever handles MSG_FARM_INFO sees pushes and
        // replies alike.
        MessageProxy.sendMessage(MSG_FARM_INFO, 0, farmInfo);
    }

    public void handleGetLotteryConfig(int seq, LotteryConfig result) {
        MessageProxy.sendMessage(MSG_LOTTERY_CONFIG, seq, result);
    }

    public void handleGetTaskList(int seq, FarmTaskResult result) {
        MessageProxy.sendMessage(MSG_TASK_LIST, seq, result);
    }

    public void handleGetTaskReward(int seq, FarmTaskRewardResult result) {
        MessageProxy.sendMessage(MSG_TASK_REWARD, seq, result);
    }

    public void handleGetLandList(int seq, FarmLandListResult result) {
        MessageProxy.sendMessage(MSG_LAND_LIST, seq, result);
    }

    public void handleGetFriendFarmList(int seq, FriendFarmResult result) {
        MessageProxy.sendMessage(MSG_FRIEND_FARMS, seq, result);
    }

    public void handleGetVegetables(int seq, VegetableListResult result) {
        // Unlike the backpack configs, these are not cached in memory: saveVegetableConfigs only
        // queues the database write, which may finish after the message below has been handled.
        if (result != null && result.getConfigs() != null) {
            FarmConfigManager.INSTANCE.saveVegetableConfigs(result.getConfigs());
        }
        MessageProxy.sendMessage(MSG_VEGETABLES, seq, result);
    }

    public void handleHarvest(int seq, HarvestResult result) {
        MessageProxy.sendMessage(MSG_HARVEST, seq, result);
    }

    public void handleFarmEvent(FarmEvent event) {
        // Events carry no request sequence number, so this uses the two-argument sendMessage with
        // the event only.
        MessageProxy.sendMessage(MSG_FARM_EVENT, event);
    }

    public void handleTaskState(int seq, FarmTaskStateResult result) {
        MessageProxy.sendMessage(MSG_TASK_STATE, seq, result);
    }

    public void handlePlant(int seq, PlantResult result) {
        MessageProxy.sendMessage(MSG_PLANT, seq, result);
    }

    public void handleLandState(int seq, FarmLandState result) {
        MessageProxy.sendMessage(MSG_LAND_STATE, seq, result);
    }

    public void handleSprinklePesticide(int seq, SprinklePesticideResult result) {
        MessageProxy.sendMessage(MSG_SPRINKLE_PESTICIDE, seq, result);
    }

    public void handleSteal(int seq, StealResult result) {
        MessageProxy.sendMessage(MSG_STEAL, seq, result);
    }

    /** arg2 is the product made, 0 when none. */
    public void handleSyntheticProduct(int seq, int productId) {
        // No model is passed here, so unlike the other replies there is no null obj to signal an
        // unreadable reply.
        MessageProxy.sendMessage(MSG_SYNTHETIC_PRODUCT, seq, productId);
    }

    /** arg2 is the farm's level after the unlock. */
    public void handleUnlockFarmLevel(int seq, int currentLevel) {
        // Like handleSyntheticProduct, passes an int rather than a model.
        MessageProxy.sendMessage(MSG_UNLOCK_FARM_LEVEL, seq, currentLevel);
    }

    /**
     * Posts the single unlocked land, not a list result like handleGetLandList.
     */
    public void handleUnlockLand(int seq, FarmLand land) {
        MessageProxy.sendMessage(MSG_UNLOCK_LAND, seq, land);
    }

    /**
     * Posts the single unlocked vegetable; unlike handleGetVegetables, no config is saved here.
     */
    public void handleUnlockVegetable(int seq, Vegetable vegetable) {
        MessageProxy.sendMessage(MSG_UNLOCK_VEGETABLE, seq, vegetable);
    }
}
