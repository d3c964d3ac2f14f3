/*
 * Starts SVGA animations for room events by working out an animation URL and a local file path and
 * passing both, with the caller's listener, to SvgaManager. Doll gifts and pet notifications first
 * look up their details asynchronously, while gift-rank members build the paths straight from
 * their user id and hour value.
 */
package chatroom.core.room;

import common.log.LogUtil;
import common.svga.SvgaManager;
import common.util.StoragePaths;

import gift.model.GiftRankMember;

import message.data.GiftNotifyData;

import app.webapi.GiftApi;
import app.webapi.PetApi;

import app.pet.MessageHelper;
import app.pet.PetResManager;

public class RoomSvgaPlayer {
    public static void playDollSvga(GiftNotifyData data, SvgaManager.LoadListener listener) {
        // A null doll result reports onError to the listener; otherwise the subtitle serves as the
        // doll id for both the file and the URL. The lambda returns null because the loader's
        // callback expects a return value.
        DollManager.loadDoll(data.getGiftId(), false, dollInfoResultMessage -> {
            if (dollInfoResultMessage == null) {
                listener.onError();
                return null;
            }
            String dollId = dollInfoResultMessage.getSubtitle();
            String svgaFile = StoragePaths.dollSvgaFile(data.getGiftId(), dollId);
            String svgaUrl = DollManager.getDollSvgaUrl2(dollId);
            SvgaManager.getInstance().startAnimation(svgaUrl, svgaFile, listener);
            return null;
        });
    }

    public static void playPetSvga(GiftNotifyData data, SvgaManager.LoadListener listener) {
        MessageHelper.getPetDetail(data.getPetId(), petDetailInfo -> {
            if (petDetailInfo != null) {
                String svgaFilePath = "";
                String svgaUrl = "";
                // Type 3 plays the beckon animation and type 2 the give animation; any other type
                // starts with an empty URL and path. A null pet detail leaves the listener
                // uncalled.
                if (data.getNotifyType() == 3) {
                    svgaFilePath = PetResManager.getBeckonSvgPath(petDetailInfo.getPetType(), petDetailInfo.getLevel());
                    svgaUrl = PetApi.buildPetUrl3(petDetailInfo.getPetType(), petDetailInfo.getLevel());
                } else if (data.getNotifyType() == 2) {
                    svgaFilePath = PetResManager.getGiveSvgPath(petDetailInfo.getPetType(), petDetailInfo.getLevel());
                    svgaUrl = PetApi.buildPetUrl4(petDetailInfo.getPetType(), petDetailInfo.getLevel());
                }
                SvgaManager.getInstance().startAnimation(svgaUrl, svgaFilePath, listener);
            }
        });
    }

    public static void playGiftSvga(GiftRankMember giftRankMember, SvgaManager.LoadListener listener) {
        LogUtil.trace("RoomGiftSVGAManager startPlaySVGA called");
        long hourGift = giftRankMember.getHourGift();
        // The same user id and hourGift value feed both the URL and the file path.
        String svgaUrl = GiftApi.getGiftAnimateUrl(String.valueOf(giftRankMember.getUserId()), "svga", hourGift);
        String svgaFilePath = StoragePaths.giftSvgaFile(giftRankMember.getUserId(), hourGift);
        SvgaManager.getInstance().startAnimation(svgaUrl, svgaFilePath, listener);
    }
}
