/*
 * Wraps pet actions such as summoning, adoption replies, feeding, gifting, hitting, queries and
 * pet chat, each as one PpcpClient command with its own new parameter map. Identity fields are
 * either taken from the caller or read from MasterManager at call time, depending on the command.
 * No state is kept between calls.
 */
package app.request;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.util.VersionManager;

import gift.model.GiftSource;

import java.util.HashMap;
import java.util.Map;

/**
 * 宠物相关
 */

public class PetRequests {

    /**
     * 召唤宠物
     */
    public static void beckonPet(int petId, int roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("_petID", petId);
        map.put("_roomID", roomId);
        PpcpClient.requestWithParams("beckonPet", map);
    }

    /**
     * 处理宠物邀请
     */
    public static void dealPetAdoption(int recvId, int petId, int actionType) {
        Map<String, Object> map = new HashMap<>();
        // The master's own name is sent along with the peer id, so the reply can be shown under
        // the right sender.
        map.put("_userName", MasterManager.getMasterName());
        map.put("_peerID", recvId);
        map.put("_petID", petId);
        map.put("_opType", actionType);
        PpcpClient.requestWithParams("dealPetAdoption", map);
    }

    /**
     * 喂宠物
     */
    public static void feedPet(int petId, int beFeedId, String beFeedName) {
        Map<String, Object> map = new HashMap<>();
        map.put("_petID", petId);
        // The user being fed goes under _userID and _userName, not the master.
        map.put("_userID", beFeedId);
        map.put("_userName", beFeedName);
        PpcpClient.requestWithParams("feedPet", map);
    }

    /**
     * 赠送宠物
     */
    public static void givePet(int petType, int beGiveId, String beGiveName, long roomId, GiftSource module) {
        Map<String, Object> map = new HashMap<>();
        // The room id is a long here, while beckonPet and queryBeckonPetCount take an int room id.
        map.put("_roomID", roomId);
        map.put("_userName", MasterManager.getMasterName());
        map.put("_peerID", beGiveId);
        map.put("_peerName", beGiveName);
        map.put("_petType", petType);
        // module is dereferenced for its code, so passing null throws before the request is sent.
        map.put("_giveModule", module.getCode());
        PpcpClient.requestWithParams("givePet", map);
    }

    /**
     * 打宠物
     */
    public static void hitPet(int petId, String beHitName) {
        Map<String, Object> map = new HashMap<>();
        map.put("_petID", petId);
        map.put("_userName", beHitName);
        // The current client version goes with each hit request.
        map.put("_clientVersion", VersionManager.getCurrentVersion());
        PpcpClient.requestWithParams("hitPet", map);
    }

    /**
     * 查询今日召唤宠物的次数
     */
    public static void queryBeckonPetCount(int masterId, int roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("_userID", masterId);
        map.put("_roomID", roomId);
        PpcpClient.requestWithParams("queryBeckonPetCnt", map);
    }

    /**
     * 查询宠物详细信息
     */
    public static void queryPetInfo(int petId) {
        Map<String, Object> map = new HashMap<>();
        map.put("_petID", petId);
        PpcpClient.requestWithParams("queryPetInfo", map);
    }

    /**
     * 查询给用户或房间的宠物状态
     */
    public static void queryPetState(long roomId) {
        Map<String, Object> map = new HashMap<>();
        // The roomId argument is sent under "_peerID", so the same command can target a user or a
        // room.
        map.put("_peerID", roomId);
        PpcpClient.requestWithParams("queryPetState", map);
    }

    /**
     * 发送宠物消息
     */
    public static void sendPetMsg(int petId, String petSay, String beQueryName) {
        Map<String, Object> map = new HashMap<>();
        map.put("_petID", petId);
        map.put("_userName", beQueryName);
        // The pet's words go under "_content", and the target user's name goes under "_userName".
        map.put("_content", petSay);
        PpcpClient.requestWithParams("sendPetMsg", map);
    }
}
