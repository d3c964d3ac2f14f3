/*
 * Wraps each farm action in one call to PpcpClient.requestWithParams, pairing a fixed request name
 * with a Kotlin map of underscore-prefixed keys, or null when the action takes no arguments.
 * FarmApi is a stateless singleton reached through INSTANCE. Its methods share no state, so
 * callers may invoke them in any order. None of them returns a value, so any reply has to be
 * handled outside this class.
 */
package app.request;

import booter.ppcp.PpcpClient;
import farm.model.vegetable.SortType;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FarmApi {
    /**
     * Sole shared instance; the private constructor below stops other code from creating more,
     * though with no fields any instance would behave the same.
     */
    public static final FarmApi INSTANCE = new FarmApi();

    private FarmApi() {
    }

    public final void applyFertilizer(int farmId) {
        // Single-pair mapOf builds a read-only map that holds only _farmID.
        PpcpClient.requestWithParams("applyFertilizer", MapsKt.mapOf(TuplesKt.<String, Integer>to("_farmID", farmId)));
    }

    public final void buyFertilizer() {
        PpcpClient.requestWithParams("buyFertilizer", null);
    }

    public final void buyWatchdog() {
        PpcpClient.requestWithParams("buyWatchdog", null);
    }

    public final void drawFarmLottery(int count) {
        // count is forwarded as given; no range check happens here, so a zero or negative value
        // reaches the request unchanged.
        PpcpClient.requestWithParams("farmLotteryDraw", MapsKt.mapOf(TuplesKt.<String, Integer>to("_count", count)));
    }

    public final void getFarmBackpackList() {
        PpcpClient.requestWithParams("getFarmBackpackList", null);
    }

    public final void getFarmInfo(int userId) {
        PpcpClient.requestWithParams("getFarmInfo", MapsKt.mapOf(TuplesKt.<String, Integer>to("_userID", userId)));
    }

    public final void getFarmLotteryDrawCfg() {
        PpcpClient.requestWithParams("getFarmLotteryDrawCfg", null);
    }

    public final void getFarmTaskList() {
        // The language is fixed to "zh", so the task list is always requested with that value
        // whatever the caller's setting.
        PpcpClient.requestWithParams("getFarmTaskList", MapsKt.mapOf(TuplesKt.<String, String>to("_language", "zh")));
    }

    public final void getFarmTaskReward(int taskId) {
        PpcpClient.requestWithParams("getFarmTaskReward", MapsKt.mapOf(TuplesKt.<String, Integer>to("_taskID", taskId)));
    }

    public final void getFarmlandList(int userId) {
        PpcpClient.requestWithParams("getFarmlandList", MapsKt.mapOf(TuplesKt.<String, Integer>to("_userID", userId)));
    }

    public final void getFriendFarmList() {
        PpcpClient.requestWithParams("getFriendFarmList", null);
    }

    /**
     * sortType must be non-null because getNativeInt() is called on it, and the request carries
     * that integer, not the enum. A multi-pair mapOf keeps insertion order, so _farmID iterates
     * before _orderType.
     */
    public final void getVegetables(int farmId, SortType sortType) {
        PpcpClient.requestWithParams("getVegetables", MapsKt.mapOf(
                TuplesKt.to("_farmID", farmId),
                TuplesKt.to("_orderType", sortType.getNativeInt())));
    }

    public final void harvestVegetables(int farmId, int landId) {
        PpcpClient.requestWithParams("harvestVegetables", MapsKt.mapOf(
                TuplesKt.to("_farmID", farmId),
                TuplesKt.to("_landID", landId)));
    }

    public final void plantVegetables(int vegId, int farmId, int landId) {
        // Argument order differs from map order: vegId, farmId and landId become _vegID, _landID
        // and _farmID in that sequence, which matters only to code that iterates the map.
        PpcpClient.requestWithParams("plantVegetables", MapsKt.mapOf(
                TuplesKt.to("_vegID", vegId),
                TuplesKt.to("_landID", landId),
                TuplesKt.to("_farmID", farmId)));
    }

    public final void queryRecentPlantOverview() {
        PpcpClient.requestWithParams("queryRecentPlantOverview", null);
    }

    public final void sprinklePesticide(int farmId) {
        PpcpClient.requestWithParams("sprinklePesticide", MapsKt.mapOf(TuplesKt.<String, Integer>to("_farmID", farmId)));
    }

    public final void stealVegetables(int farmId, int landId) {
        PpcpClient.requestWithParams("stealVegetables", MapsKt.mapOf(
                TuplesKt.to("_userID", farmId),
                TuplesKt.to("_landID", landId)));
    }

    public final void syntheticProduct(int productId) {
        PpcpClient.requestWithParams("syntheticProduct", MapsKt.mapOf(TuplesKt.<String, Integer>to("_productID", productId)));
    }

    public final void unlockFarmLevel() {
        PpcpClient.requestWithParams("unlockFarmLevel", null);
    }

    public final void unlockLand(int landId) {
        PpcpClient.requestWithParams("unlockLand", MapsKt.mapOf(TuplesKt.<String, Integer>to("_landID", landId)));
    }

    public final void unlockVegetables(int vegId) {
        PpcpClient.requestWithParams("unlockVegetables", MapsKt.mapOf(TuplesKt.<String, Integer>to("_vegID", vegId)));
    }
}
