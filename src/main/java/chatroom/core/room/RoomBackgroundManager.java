/*
 * Fetches the room background catalog through ChatRoomWebApi and keeps three static lists: type
 * groups, and the background list split into normal and custom entries. Each list is replaced and
 * read while holding that list as a lock, and getters return copies, so callers never see a
 * half-refilled list. After a successful refresh a MessageProxy message is broadcast; on failure
 * the previous contents are kept. The remaining methods load background images by id, build fixed
 * default groups, and derive a storage path for audio or video covers.
 */
package chatroom.core.room;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;

import app.AppState;

import chatroom.core.model.MagicInfo;
import chatroom.core.model.RoomBgInfo;
import chatroom.core.model.RoomBgTypeInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.image.ImageDisplayHelper;
import common.image.ImageRequest;
import common.util.StoragePaths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import web.WebConstants;
import app.webapi.ChatRoomWebApi;

public class RoomBackgroundManager {
    /**
     * Each list also serves as its own lock; readers and writers synchronize on the same object.
     */
    private static final List<RoomBgTypeInfo> backgroundGroups = new ArrayList<>();
    private static final List<MagicInfo> normalBackgrounds = new ArrayList<>();
    private static final List<MagicInfo> customBackgrounds = new ArrayList<>();

    public static void requestBackgroundGroups() {
        ChatRoomWebApi.getRoomBackgroundList(result -> {
            if (result.isSuccess()) {
                List<RoomBgTypeInfo> groups = groupBackgrounds(result.getResult());
                synchronized (backgroundGroups) {
                    backgroundGroups.clear();
                    backgroundGroups.addAll(groups);
                }
                MessageProxy.sendMessage(40120261);
            }
        });
    }

    /**
     * Works in two passes. The first keeps the first entry of each distinct bgTypeId, in order of
     * first appearance and skipping nulls; the lastBgTypeId check skips adjacent repeats and the
     * inner scan catches repeats further apart. The second builds one group per kept type with all
     * of its entries in input order. For example, types [3,3,5,3] give group 3 with three entries,
     * then group 5 with one.
     */
    private static List<RoomBgTypeInfo> groupBackgrounds(List<RoomBgInfo> infos) {
        List<RoomBgTypeInfo> groups = new ArrayList<>();
        List<RoomBgInfo> roomInfos = new ArrayList<>();

        int lastBgTypeId = -1;
        if (!infos.isEmpty()) {
            for (RoomBgInfo info : infos) {
                if (info != null && lastBgTypeId != info.getBgTypeId()) {
                    lastBgTypeId = info.getBgTypeId();
                    boolean exist = false;
                    for (RoomBgInfo roomBgInfo : roomInfos) {
                        if (lastBgTypeId == roomBgInfo.getBgTypeId()) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        roomInfos.add(info);
                    }
                }
            }
        }

        if (!roomInfos.isEmpty()) {
            for (RoomBgInfo roomInfo : roomInfos) {
                RoomBgTypeInfo bgTypeInfo = new RoomBgTypeInfo();
                bgTypeInfo.setTypeId(roomInfo.getBgTypeId());
                bgTypeInfo.setTypeName(roomInfo.getBgTypeName());

                List<RoomBgInfo> bgInfos = new ArrayList<>();
                for (RoomBgInfo bgInfo : infos) {
                    if (roomInfo.getBgTypeId() == bgInfo.getBgTypeId()) {
                        bgInfos.add(bgInfo);
                    }
                }
                bgTypeInfo.setBgInfos(bgInfos);
                groups.add(bgTypeInfo);
            }
        }

        return groups;
    }

    public static List<RoomBgTypeInfo> getBackgroundGroups() {
        synchronized (backgroundGroups) {
            return new ArrayList<>(backgroundGroups);
        }
    }

    public static void requestBackgroundList(int type) {
        ChatRoomWebApi.getBackgroundMagicList(type, result -> {
            if (result.isSuccess()) {
                // These locals shadow the static lists, which are only touched under their locks
                // below.
                List<MagicInfo> normalBackgrounds = new ArrayList<>();
                List<MagicInfo> customBackgrounds = new ArrayList<>();
                List<MagicInfo> magicInfos = result.getResult();
                if (magicInfos != null && !magicInfos.isEmpty()) {
                    for (MagicInfo magicInfo : magicInfos) {
                        // Entries whose magic type equals MagicConstants.defaultValue go to the
                        // custom list and all others to the normal list; each list is then sorted
                        // by MagicInfo's natural ordering.
                        if (magicInfo.getMagicType() == MagicInfo.MagicConstants.defaultValue) {
                            customBackgrounds.add(magicInfo);
                        } else {
                            normalBackgrounds.add(magicInfo);
                        }
                    }

                    Collections.sort(normalBackgrounds);
                    Collections.sort(customBackgrounds);
                }

                // A null or empty result still clears both lists, because the swaps run for any
                // successful response.
                synchronized (RoomBackgroundManager.normalBackgrounds) {
                    RoomBackgroundManager.normalBackgrounds.clear();
                    RoomBackgroundManager.normalBackgrounds.addAll(normalBackgrounds);
                }

                synchronized (RoomBackgroundManager.customBackgrounds) {
                    RoomBackgroundManager.customBackgrounds.clear();
                    RoomBackgroundManager.customBackgrounds.addAll(customBackgrounds);
                }

                MessageProxy.sendMessage(40120262);
            }
        });
    }

    public static List<MagicInfo> getBackgroundList() {
        synchronized (normalBackgrounds) {
            return new ArrayList<>(normalBackgrounds);
        }
    }

    public static List<MagicInfo> getCustomBackgrounds() {
        synchronized (customBackgrounds) {
            return new ArrayList<>(customBackgrounds);
        }
    }

    public static void showBackgroundImage(int bgId, RecyclingImageView imageView, ImageOptions options) {
        if (imageView == null) {
            return;
        }

        // Always loads the DEFAULT image type for the given id.
        loadBackgroundImage(bgId, WebConstants.ImageType.DEFAULT, imageView, options);
    }


    private static void loadBackgroundImage(int bgId, int bgType, RecyclingImageView imageView, ImageOptions options) {
        ImageRequest request = ImageRequest.of(buildBackgroundUri(bgId, bgType));
        // The low-resolution URI is the same as the main URI, so both requests point at one image.
        request.setLowResUri(buildBackgroundUri(bgId, bgType));
        request.setOptions(options);
        ImageDisplayHelper.displayRequest(imageView, request);
    }

    private static Uri buildBackgroundUri(int bgId, int bgType) {
        return Uri.parse(ChatRoomWebApi.buildMagicImageUrl(bgId, bgType));
    }

    public static RoomBgTypeInfo createDefaultGroup() {
        RoomBgTypeInfo info = new RoomBgTypeInfo();
        // The built-in group uses type id 0 and holds a single background with id 0.
        info.setTypeId(0);
        info.setTypeName(AppState.getApplication().getString(R.string.chat_room_background_default_name));

        List<RoomBgInfo> bgInfos = new ArrayList<>();
        RoomBgInfo bgInfo = new RoomBgInfo();
        bgInfo.setBgTypeId(0);
        bgInfo.setBgTypeName(AppState.getApplication().getString(R.string.chat_room_background_default_name));
        bgInfo.setRoomBgId(0);
        bgInfo.setBackgroundName(AppState.getApplication().getString(R.string.chat_room_background_default_name));
        bgInfos.add(bgInfo);
        info.setBgInfos(bgInfos);

        return info;
    }

    public static RoomBgTypeInfo createDefaultCustomGroup() {
        RoomBgTypeInfo info = new RoomBgTypeInfo();
        // This group and its single entry use -1 for the type id and the background id.
        info.setTypeId(-1);
        info.setTypeName(AppState.getApplication().getString(R.string.chat_room_background_default_name));

        List<RoomBgInfo> bgInfos = new ArrayList<>();
        RoomBgInfo bgInfo = new RoomBgInfo();
        bgInfo.setBgTypeId(-1);
        bgInfo.setBgTypeName(AppState.getApplication().getString(R.string.chat_room_background_custom_name));
        bgInfo.setRoomBgId(-1);
        bgInfo.setBackgroundName(AppState.getApplication().getString(R.string.chat_room_background_custom_name));
        bgInfos.add(bgInfo);
        info.setBgInfos(bgInfos);

        return info;
    }

    public static String buildAudioVideoTag(int bgId, int bgType) {
        // Type 2 appends "audio" and any other type appends "video", so bgId 15 with type 2 yields
        // roomCoverFile("15audio").
        return StoragePaths.roomCoverFile(bgId + (bgType == 2 ? "audio" : "video"));
    }

    /**
     * Callback that receives a prepared AnimationDrawable once it is ready.
     */
    public interface AnimationCallback {
        void onAnimationReady(AnimationDrawable animDrawable);
    }
}
