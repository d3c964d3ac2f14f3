/*
 * Builds and sends the couple-feature requests through PpcpClient: applying, answering and
 * deleting, clock-ins and praise, messages, ornaments, the couple name and show settings. Each
 * method fills a new HashMap with underscore-prefixed keys and hands it, with a request name, to
 * requestWithParams, ignoring the returned string. Several requests also add the current user's
 * name from MasterManager and gender from UserCardManager's master card. Those values are read
 * when the call is made rather than passed in.
 */
package app.request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.log.LogUtil;
import common.util.UserCardManager;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class CoupleApi {
    /**
     * The caller supplies only peerID. The applicant's own name and gender, plus a fixed _phoneOS
     * of 1, are added here.
     */
    public static void applyCouple(int peerID) {
        Map<String, Object> params = new HashMap();
        params.put("_userName", MasterManager.getMasterName());
        params.put("_gender", Integer.valueOf(UserCardManager.getMasterCard().getGenderType()));
        // The OS value is the constant 1 rather than a detected value. clockCouple,
        // dealCoupleApply and praiseCouple send the same constant.
        params.put("_phoneOS", Integer.valueOf(1));
        params.put("_peerID", Integer.valueOf(peerID));
        PpcpClient.requestWithParams("applyCouple", params);
    }

    public static void buyCoupleOrnament(int ornamentID) {
        Map<String, Object> params = new HashMap();
        params.put("_ornamentID", Integer.valueOf(ornamentID));
        PpcpClient.requestWithParams("buyCoupleOrnament", params);
    }

    /**
     * The couple ID is a long and is boxed as Long, as in every _cpID and _coupleID parameter in
     * this class.
     */
    public static void checkCoupleMessage(long coupleID) {
        Map<String, Object> params = new HashMap();
        params.put("_cpID", Long.valueOf(coupleID));
        PpcpClient.requestWithParams("checkCoupleMessage", params);
    }

    /**
     * Sends the five arguments unchanged, after adding the master's name, gender and the fixed OS
     * value. The HashMap gives the keys no particular order.
     */
    public static void clockCouple(long coupleID, long clockDT, long friendLevel, int wealthLevel, int charmLevel) {
        Map<String, Object> params = new HashMap();
        params.put("_userName", MasterManager.getMasterName());
        params.put("_gender", Integer.valueOf(UserCardManager.getMasterCard().getGenderType()));
        params.put("_phoneOS", Integer.valueOf(1));
        params.put("_coupleID", Long.valueOf(coupleID));
        params.put("_clockDT", Long.valueOf(clockDT));
        params.put("_wealth", Long.valueOf(friendLevel));
        params.put("_grade", Integer.valueOf(wealthLevel));
        params.put("_charm", Integer.valueOf(charmLevel));
        PpcpClient.requestWithParams("clockCouple", params);
    }

    /**
     * Answers an application from peerID. opType is forwarded without any check, along with the
     * same identity fields that applyCouple sends.
     */
    public static void dealCoupleApply(int peerID, int opType) {
        Map<String, Object> params = new HashMap();
        params.put("_gender", Integer.valueOf(UserCardManager.getMasterCard().getGenderType()));
        params.put("_phoneOS", Integer.valueOf(1));
        params.put("_peerID", Integer.valueOf(peerID));
        params.put("_opType", Integer.valueOf(opType));
        params.put("_userName", MasterManager.getMasterName());
        PpcpClient.requestWithParams("dealCoupleApply", params);
    }

    public static void dealCoupleMessage(long coupleID, long funType, int hisGender) {
        Map<String, Object> params = new HashMap();
        params.put("_cpID", Long.valueOf(coupleID));
        params.put("_messageID", Long.valueOf(funType));
        params.put("_opType", Integer.valueOf(hisGender));
        PpcpClient.requestWithParams("dealCoupleMessage", params);
    }

    public static void delCouple(int peerID) {
        // LogUtil.logStack runs first on every call, before the request map is built.
        LogUtil.logStack("dangerous-op", true);
        Map<String, Object> params = new HashMap();
        params.put("_userName", MasterManager.getMasterName());
        params.put("_peerID", Integer.valueOf(peerID));
        PpcpClient.requestWithParams("delCouple", params);
    }

    public static void getCoupleShow() {
        // Sends an empty map rather than null, unlike queryCoupleOrnamentList and
        // unlockCoupleHouse further down.
        PpcpClient.requestWithParams("getCoupleShow", new HashMap());
    }

    /**
     * Both IDs are widened to Long; the second goes out as _cpValueID.
     */
    public static void getWarmCoupleValue(long coupleId, long dateID) {
        Map<String, Object> params = new HashMap();
        params.put("_cpID", Long.valueOf(coupleId));
        params.put("_cpValueID", Long.valueOf(dateID));
        PpcpClient.requestWithParams("getWarmCoupleValue", params);
    }

    /**
     * Praise carries the same identity fields as applyCouple (name, gender and OS 1), plus the
     * couple ID.
     */
    public static void praiseCouple(long coupleID) {
        Map<String, Object> params = new HashMap();
        params.put("_userName", MasterManager.getMasterName());
        params.put("_gender", Integer.valueOf(UserCardManager.getMasterCard().getGenderType()));
        params.put("_phoneOS", Integer.valueOf(1));
        params.put("_coupleID", Long.valueOf(coupleID));
        PpcpClient.requestWithParams("praiseCouple", params);
    }

    /**
     * The queried user's wealth, grade and charm come from the caller and are not read from
     * MasterManager. The last argument is sent as _module.
     */
    public static void queryCouple(int queryID, long wealth, int grade, int charm, int recordSourceTye) {
        Map<String, Object> params = new HashMap();
        params.put("_beQueryID", Integer.valueOf(queryID));
        params.put("_wealth", Long.valueOf(wealth));
        params.put("_grade", Integer.valueOf(grade));
        params.put("_charm", Integer.valueOf(charm));
        params.put("_module", Integer.valueOf(recordSourceTye));
        PpcpClient.requestWithParams("queryCouple", params);
    }

    /**
     * Sends the two user IDs as a pair under _firstUserID and _secondUserID, in the order given.
     */
    public static void queryCoupleAccompanyFrequency(int peerID, int pairID) {
        Map<String, Object> params = new HashMap();
        params.put("_firstUserID", Integer.valueOf(peerID));
        params.put("_secondUserID", Integer.valueOf(pairID));
        PpcpClient.requestWithParams("queryCoupleAccompanyFrequency", params);
    }

    public static void queryCoupleCurOrnamentList(long coupleID) {
        Map<String, Object> params = new HashMap();
        params.put("_cpID", Long.valueOf(coupleID));
        PpcpClient.requestWithParams("queryCoupleCurOrnamentList", params);
    }

    /**
     * lastSeqID is passed straight through as _lastSeqID; no default value or validation is
     * applied here.
     */
    public static void queryCoupleMessage(long coupleID, long lastSeqID) {
        Map<String, Object> params = new HashMap();
        params.put("_cpID", Long.valueOf(coupleID));
        params.put("_lastSeqID", Long.valueOf(lastSeqID));
        PpcpClient.requestWithParams("queryCoupleMessage", params);
    }

    /**
     * No parameters are needed, so null is passed in place of a map.
     */
    public static void queryCoupleOrnamentList() {
        PpcpClient.requestWithParams("queryCoupleOrnamentList", null);
    }

    public static void queryCoupleValueLimit(long coupleID) {
        Map<String, Object> params = new HashMap();
        params.put("_cpID", Long.valueOf(coupleID));
        PpcpClient.requestWithParams("queryCoupleValueLimit", params);
    }

    public static void queryWarmCoupleValue(long coupleId) {
        Map<String, Object> params = new HashMap();
        params.put("_cpID", Long.valueOf(coupleId));
        PpcpClient.requestWithParams("queryWarmCoupleValue", params);
    }

    /**
     * msg is sent as given. Because HashMap accepts null values, a null msg becomes a null entry
     * rather than an error here.
     */
    public static void sendCoupleMessage(long coupleID, String msg) {
        Map<String, Object> params = new HashMap();
        params.put("_cpID", Long.valueOf(coupleID));
        params.put("_message", msg);
        PpcpClient.requestWithParams("sendCoupleMessage", params);
    }

    /**
     * The name string is forwarded without trimming or an emptiness check.
     */
    public static void setCoupleName(String name, long coupleID) {
        Map<String, Object> params = new HashMap();
        params.put("_coupleName", name);
        params.put("_coupleID", Long.valueOf(coupleID));
        PpcpClient.requestWithParams("setCoupleName", params);
    }

    public static void setCoupleOrnament(int ornamentID) {
        Map<String, Object> params = new HashMap();
        params.put("_ornamentID", Integer.valueOf(ornamentID));
        PpcpClient.requestWithParams("setCoupleOrnament", params);
    }

    /**
     * isShow is an int flag, forwarded unchanged under _opType.
     */
    public static void setCoupleShow(int isShow) {
        Map<String, Object> params = new HashMap();
        params.put("_opType", Integer.valueOf(isShow));
        PpcpClient.requestWithParams("setCoupleShow", params);
    }

    /**
     * Another parameterless request that passes null instead of a map.
     */
    public static void unlockCoupleHouse() {
        PpcpClient.requestWithParams("unlockCoupleHouse", null);
    }
}
