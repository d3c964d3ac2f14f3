/*
 * Builds the string paths where the app stores its files by joining a fixed sub-path onto one of
 * two roots: AppUtils.getAppDir() for lasting data and AppUtils.getTempDir() for cache data.
 * Directory paths go through getDirPath or cacheDir, which pass the joined path to
 * StorageUtil.ensureDirExist and return its result. File paths are then formed by fileIn, which
 * only concatenates with "/". No field is held, so each call reads the root again and re-runs the
 * directory step, and calls can come in any order. Many public methods only delegate to another
 * one, so changing a base sub-path moves all of its aliases with it.
 */
package common.util;

import java.io.File;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.utils.StorageUtil;

import common.widget.emoji.model.EmojiDownloadItem;
import common.widget.emoji.model.EmojiInfo;

import message.cache.EmojiManager;
import message.data.IdKeyPair;

/**
 * Where the app keeps its files. Everything lives under the app directory (external files when
 * mounted, else internal) or its cache directory. Methods named ...Dir return a directory that
 * exists, without a trailing separator unless noted; the others return a file path whose parent
 * directory exists.
 */
public final class StoragePaths {

    /**
     * Only static members follow, so the private constructor keeps the class from being
     * instantiated.
     */
    private StoragePaths() {
    }

    /** The app directory itself. */
    public static String getRootDir() {
        return AppUtils.getAppDir();
    }

    /**
     * getRootPath, getStorageDir and externalFilesRoot all return exactly what getRootDir returns.
     */
    public static String getRootPath() {
        return getRootDir();
    }

    public static String getStorageDir() {
        return getRootDir();
    }

    public static String externalFilesRoot() {
        return getRootDir();
    }

    public static String externalCacheRoot() {
        // The cache root is returned as AppUtils gives it, without the ensureDirExist step that
        // getDirPath and cacheDir apply to their sub-paths.
        return AppUtils.getTempDir();
    }

    public static String tempDir() {
        return externalCacheRoot();
    }

    /** A directory under the app directory, created on first use. */
    public static String getDirPath(String name) {
        // The name may hold slashes, so "logs/run" gives <appDir>/logs/run, and the whole nested
        // path goes to ensureDirExist in a single call. Callers rely on ensureDirExist returning
        // the path it was given, because that return value is what this method hands back.
        return StorageUtil.ensureDirExist(getRootDir() + "/" + name);
    }

    /**
     * Same as getDirPath but under the cache root. It is private, and only the fresco, images and
     * image cache folders are built through it.
     */
    private static String cacheDir(String name) {
        return StorageUtil.ensureDirExist(externalCacheRoot() + "/" + name);
    }

    /**
     * Does no file-system work, so the caller must prepare dir first, usually through getDirPath.
     * The name is an Object joined by string concatenation, so an int id 7 gives ".../7", and a
     * null name gives ".../null".
     */
    private static String fileIn(String dir, Object name) {
        return dir + "/" + name;
    }

    public static String cacheFile(String name) {
        // Joins directly onto the cache root, so no subfolder is prepared.
        return fileIn(externalCacheRoot(), name);
    }

    // ---- config, logs and debug ----

    public static String configTableFile(String fileName) {
        // For example, "gifts.json" becomes <appDir>/configtable/gifts.json, and the configtable
        // folder is ensured first.
        return fileIn(getDirPath("configtable"), fileName);
    }

    public static String getConfigFilePath(String fileName) {
        return configTableFile(fileName);
    }

    public static String runLogsDir() {
        return getDirPath("logs/run");
    }

    public static String getRunLogsDir() {
        return runLogsDir();
    }

    public static String getDebugDir() {
        return getDirPath("debug");
    }

    public static String envDir() {
        return getDirPath("env");
    }

    public static String htmlDir() {
        return getDirPath("html");
    }

    public static String videoLogFile() {
        // Always the same file name, so every caller shares one log file.
        return fileIn(getDirPath("logs/video"), "video.log");
    }

    // ---- images, photos and captures ----

    public static File getImageCacheDir() {
        // The only directory here returned as a File instead of a String.
        return new File(cacheDir("fresco"));
    }

    /** Ends with a separator: callers append the file name. */
    public static String imageDir() {
        // Three similarly named folders are separate: "images" in the cache root (here), "image"
        // in the cache root (getTempImagePath) and "image" under the app directory (getImageDir).
        return cacheDir("images") + "/";
    }

    public static String getImageDir() {
        return getDirPath("image");
    }

    public static String getPicturesDir() {
        return getDirPath("pictures");
    }

    public static String photosDir() {
        return getDirPath("photos");
    }

    /**
     * photoSaveDir and torvedorPhotosDir both resolve to the photos folder.
     */
    public static String photoSaveDir() {
        return photosDir();
    }

    public static String torvedorPhotosDir() {
        return photosDir();
    }

    public static String torvedorVideosDir() {
        return getDirPath("videos");
    }

    public static String cameraDir() {
        return getDirPath("camera");
    }

    /** Ends with a separator: callers append a time stamp. */
    public static String getTempImagePath() {
        // Shares the cache "image" folder with getTempPhotoPath, so the fixed temp_photo.jpg name
        // sits among the stamped files callers add here.
        return cacheDir("image") + "/";
    }

    public static String getTempPhotoPath() {
        // Returns the same fixed name on every call, so there is only one temp photo path at a
        // time.
        return fileIn(cacheDir("image"), "temp_photo.jpg");
    }

    public static String getScreenCaptureDir() {
        return getDirPath("screencapture");
    }

    public static String getScreenshotDir() {
        return getDirPath("screenshot");
    }

    public static String getShareImageDir() {
        return getDirPath("share");
    }

    public static String getSnapshotDir() {
        return getDirPath("snapshot");
    }

    public static String chatroomSnapshotDir() {
        return getDirPath("snapshot/chatroom");
    }

    public static String singleMatchSnapshotDir() {
        return getDirPath("snapshot/singlematch");
    }

    public static String cpHouseCaptureDir() {
        return getDirPath("cphouse/capture");
    }

    public static String cpHouseOrnamentFile(String name) {
        return fileIn(getDirPath("cphouse/ornament"), name);
    }

    // ---- files picked or cropped for upload ----

    public static String uploadAvatarDir() {
        // Returns a file path, <appDir>/upload/avatar.jpg, not a directory. Like the other upload
        // methods below, it yields the same fixed name on every call.
        return fileIn(getDirPath("upload"), "avatar.jpg");
    }

    public static String uploadBackgroundDir() {
        return fileIn(getDirPath("upload"), "background.jpg");
    }

    public static String uploadGroupAvatarDir() {
        return fileIn(getDirPath("upload"), "group_avatar.jpg");
    }

    public static String uploadRoomAvatarDir() {
        return fileIn(getDirPath("upload"), "room_avatar.jpg");
    }

    public static String uploadVoiceIntroDir() {
        return fileIn(getDirPath("upload"), "voice_intro.amr");
    }

    public static String accompanyBgDir() {
        return fileIn(getDirPath("upload"), "accompany_bg.jpg");
    }

    public static String singleMatchBgDir() {
        return fileIn(getDirPath("upload"), "single_match_bg.jpg");
    }

    public static String getResultFilePath() {
        return fileIn(getDirPath("upload"), "result.jpg");
    }

    public static String customEmojiDir() {
        return fileIn(getDirPath("upload"), "custom_emoji.png");
    }

    public static String getAccuseDir() {
        return getDirPath("accuse");
    }

    public static String voiceIntroDir() {
        return getDirPath("voiceintro");
    }

    public static String voiceFriendApplyDir() {
        return getDirPath("friendapply");
    }

    // ---- private and group chat ----

    private static String chatFile(String kind, Object owner, String fileName) {
        // Gives each owner a folder of its own. For example, chatFile("pic", 42, "a.jpg") ensures
        // <appDir>/chat/pic/42 and returns <appDir>/chat/pic/42/a.jpg.
        return fileIn(getDirPath("chat/" + kind + "/" + owner), fileName);
    }

    public static String chatPicFile(Object userId, String fileName) {
        return chatFile("pic", userId, fileName);
    }

    public static String chatPicLargeFile(Object userId, String fileName) {
        // The suffix goes after the whole name, extension included, so "a.jpg" becomes "a.jpg_L"
        // in the same folder as the small picture.
        return chatFile("pic", userId, fileName + "_L");
    }

    public static String chatTextFile(Object userId, String fileName) {
        return chatFile("text", userId, fileName);
    }

    public static String chatVoiceFile(Object userId, String fileName) {
        return chatFile("voice", userId, fileName);
    }

    public static String chatVoicePath(String fileName) {
        // Only the last name component is kept through File.getName, so "/x/y/v.amr" maps to
        // <appDir>/chat/voice/v.amr. Unlike chatVoiceFile, it uses no per-user folder.
        return fileIn(getDirPath("chat/voice"), new File(fileName).getName());
    }

    public static String chatVideoFile(Object userId, String fileName) {
        return chatFile("video", userId, fileName);
    }

    public static String chatVideoThumbFile(Object userId, String fileName) {
        // The thumbnail ("_thumb") and the large thumbnail ("_thumb_L") sit in the same per-user
        // folder as the video, named after the video's file name.
        return chatFile("video", userId, fileName + "_thumb");
    }

    public static String chatVideoThumbLargeFile(Object type, String fileName) {
        return chatFile("video", type, fileName + "_thumb_L");
    }

    public static String groupPicFile(Object groupId, String fileName) {
        // Group kinds nest one level deeper, for example
        // <appDir>/chat/group/pic/<groupId>/<fileName>.
        return chatFile("group/pic", groupId, fileName);
    }

    public static String groupTextFile(Object groupId, String fileName) {
        return chatFile("group/text", groupId, fileName);
    }

    public static String groupVoiceFile(String fileName) {
        // Unlike the other group methods, it uses one shared folder with no per-group subfolder.
        return fileIn(getDirPath("chat/group/voice"), fileName);
    }

    public static String groupVideoFile(Object userId, String fileName) {
        return chatFile("group/video", userId, fileName);
    }

    public static String groupVideoThumbFile(Object userId, String fileName) {
        return chatFile("group/video", userId, fileName + "_thumb");
    }

    public static String groupVideoThumbLargeFile(Object type, String fileName) {
        return chatFile("group/video", type, fileName + "_thumb_L");
    }

    public static String zalviRaTextFile(String fileName) {
        return fileIn(getDirPath("chat/zalvira/text"), fileName);
    }

    public static String zalviRaVoiceFile(String fileName) {
        return fileIn(getDirPath("chat/zalvira/voice"), fileName);
    }

    /** Ends with a separator: callers append a time stamp. */
    public static String chatBackgroundDir() {
        return getDirPath("chat/background") + "/";
    }

    /** Ends with a separator: callers append the file name. */
    public static String chatBackgroundFolder() {
        return chatBackgroundDir();
    }

    /** A downloaded background under its cache id, the name the background loader reads it by. */
    public static String chatBackgroundPath(String url) {
        // The argument is appended after the trailing separator exactly as given, so it must be a
        // bare name. A "/" inside it would point into subfolders that this method does not ensure.
        return chatBackgroundFolder() + url;
    }

    public static String chatSceneDir() {
        return getDirPath("chat/scene");
    }

    public static String chatSceneFile(String name) {
        return fileIn(chatSceneDir(), name);
    }

    // ---- emoji ----

    public static String emojiDir() {
        return getDirPath("emoji");
    }

    public static String emojiPackDir(int packageId) {
        // Passes the nested path to ensureDirExist on its own, after emojiDir has already ensured
        // the parent. For example, package 7 gives <appDir>/emoji/7.
        return StorageUtil.ensureDirExist(emojiDir() + "/" + packageId);
    }

    /** The package's emoji list, checked by callers as emojiPackDir(id) + "/emojiinfo.xml". */
    public static String emojiInfoFile(int packageId) {
        return fileIn(emojiPackDir(packageId), "emojiinfo.xml");
    }

    public static String getEmojiInfoFile(int packageId) {
        return emojiInfoFile(packageId);
    }

    public static String emojiPngFile(EmojiInfo emojiInfo) {
        // The name comes from the emoji index, so package 3 with index 12 gives
        // <appDir>/emoji/3/12.png. The gif variant differs only by extension.
        return fileIn(emojiPackDir(emojiInfo.getPackageId()), emojiInfo.getEmojiIndex() + ".png");
    }

    public static String emojiGifFile(EmojiInfo emojiInfo) {
        return fileIn(emojiPackDir(emojiInfo.getPackageId()), emojiInfo.getEmojiIndex() + ".gif");
    }

    public static String emojiLogoFile(EmojiDownloadItem item) {
        // The item's type is used as the package id, so the logo and sample land in the same
        // folder that emojiPngFile uses for that number.
        return fileIn(emojiPackDir(item.getType()), "logo.png");
    }

    public static String emojiSamplePath(EmojiDownloadItem item) {
        return fileIn(emojiPackDir(item.getType()), "sample.png");
    }

    /** The download address of a static emoji image (the logo is tag 1). */
    public static String staticEmojiFile(IdKeyPair idKeyPair) {
        // Returns a download URL from EmojiManager with tag 0, not a local path, and does no
        // file-system work.
        return EmojiManager.buildDownloadUrl(idKeyPair, 0);
    }

    public static String stickersDir() {
        return getDirPath("stickers");
    }

    // ---- rooms: gifts, mounts, magic, expressions, recordings ----

    public static String accompanyRoomFile(String name) {
        return fileIn(getDirPath("room/accompany"), name);
    }

    public static String commonSvgaFile(String name) {
        return fileIn(getDirPath("svga"), name);
    }

    public static String ornamentAvatarPath(String name) {
        return fileIn(getDirPath("ornament/avatar"), name);
    }

    public static String getMountsSvgaPath(Object mountsId) {
        // The mounts folder holds <id>.svga here and <id>_<timestamp>.mp4 from
        // chatRoomMonutsMp4File. chatRoomMonutsSvgaFile delegates to this method.
        return fileIn(getDirPath("ornament/mounts"), mountsId + ".svga");
    }

    public static String chatRoomMonutsSvgaFile(Object ornamentId) {
        return getMountsSvgaPath(ornamentId);
    }

    public static String chatRoomMonutsMp4File(Object ornamentId, Object timestamp) {
        return fileIn(getDirPath("ornament/mounts"), ornamentId + "_" + timestamp + ".mp4");
    }

    public static String giftSvgaFile(Object giftId, Object timestamp) {
        // The svga and mp4 forms share the stem <giftId>_<timestamp> and the gift folder, so gift
        // 5 at stamp 100 gives 5_100.svga and 5_100.mp4. A different timestamp yields a different
        // file name.
        return fileIn(getDirPath("gift"), giftId + "_" + timestamp + ".svga");
    }

    public static String giftMp4File(Object giftId, Object timestamp) {
        return fileIn(getDirPath("gift"), giftId + "_" + timestamp + ".mp4");
    }

    public static String getGiftSVGAById(Object giftId, Object timestamp) {
        return giftSvgaFile(giftId, timestamp);
    }

    public static String getGiftMP4ById(Object giftId, Object timestamp) {
        return giftMp4File(giftId, timestamp);
    }

    public static String dollSvgaFile(Object giftId, Object dollId) {
        // The doll files sit in gift/doll, one level below the plain gift files.
        return fileIn(getDirPath("gift/doll"), giftId + "_" + dollId + ".svga");
    }

    public static String getDollMP4(Object dollId, Object fileName) {
        return fileIn(getDirPath("gift/doll"), dollId + "_" + fileName + ".mp4");
    }

    public static String magicItemDir(int magicId) {
        return getDirPath("magic/" + magicId);
    }

    public static String magicConfigFile(int magicId) {
        return fileIn(magicItemDir(magicId), "config.json");
    }

    public static boolean hasFileInMagicDir(int magicId, String fileName) {
        // Builds the directory through magicItemDir, so this check also runs ensureDirExist for
        // that magic id before testing whether the file exists.
        return new File(magicItemDir(magicId), fileName).exists();
    }

    public static String roomDir(int expressionId) {
        // Each expression id gets its own folder, room/expression/<id>, holding config.json and
        // preview.json.
        return getDirPath("room/expression/" + expressionId);
    }

    public static String roomConfigFile(int expressionId) {
        return fileIn(roomDir(expressionId), "config.json");
    }

    public static String previewJsonPath(int expressionId) {
        return fileIn(roomDir(expressionId), "preview.json");
    }

    public static boolean hasFileInRoomDir(int expressionId, String fileName) {
        // Like hasFileInMagicDir, this check runs ensureDirExist on the expression folder before
        // the exists test.
        return new File(roomDir(expressionId), fileName).exists();
    }

    public static String roomCoverFile(String name) {
        return fileIn(getDirPath("room/cover"), name);
    }

    public static String roomOwnerVoiceDir() {
        return getDirPath("room/ownervoice");
    }

    public static String daodaoPicsDir() {
        return getDirPath("room/daodao/pics");
    }

    public static String daodaoTextDir() {
        return getDirPath("room/daodao/text");
    }

    public static String recordScreenFile(String name) {
        return fileIn(getDirPath("record"), name);
    }

    public static String getSavePath(String name) {
        // Delegates to recordScreenFile, so saved files go into the record folder.
        return recordScreenFile(name);
    }

    public static String videoFile(String name) {
        // Uses the same videos folder that torvedorVideosDir returns.
        return fileIn(torvedorVideosDir(), name);
    }

    // ---- moments, music and games ----

    public static String momentDir() {
        return getDirPath("moment");
    }

    /** Ends with a separator: callers append a time stamp. */
    public static String momentImageDir() {
        // The camera.jpg path from momentImageFolder sits in this same folder, next to the stamped
        // files.
        return getDirPath("moment/image") + "/";
    }

    /** The camera output of a moment photo. */
    public static String momentImageFolder() {
        return fileIn(getDirPath("moment/image"), "camera.jpg");
    }

    public static String momentDefaultAvatar() {
        return fileIn(momentDir(), "default_avatar.png");
    }

    public static String momentMusicDir() {
        return getDirPath("moment/music");
    }

    public static String momentRecordDir() {
        return getDirPath("moment/record");
    }

    public static String momentVideoDir() {
        return getDirPath("moment/video");
    }

    public static String werewolfMusicDir() {
        return getDirPath("werewolf/music");
    }

    /** Ends with a separator: callers append the file name. */
    public static String valbeVoDir() {
        // valbeVoMusicDir is a subfolder of this directory.
        return getDirPath("valbevo") + "/";
    }

    public static String valbeVoMusicDir() {
        return getDirPath("valbevo/music");
    }

    public static String petResourceDir() {
        return getDirPath("pet");
    }

    public static String splashFile(String name) {
        return fileIn(getDirPath("splash"), name);
    }

    public static String startPageAdFile(String name) {
        return fileIn(getDirPath("splash/ad"), name);
    }

    public static String matchGameConfigFile(int index) {
        // Index configs sit at the matchgame root, while per-scene files use matchgame/<sceneId>.
        // So index 2 gives config_2.json beside a scene folder named "2".
        return fileIn(getDirPath("matchgame"), "config_" + index + ".json");
    }

    public static boolean isMatchGameConfigPresent(int index) {
        return new File(matchGameConfigFile(index)).exists();
    }

    public static String matchGameRoomDir(int sceneId) {
        return getDirPath("matchgame/" + sceneId);
    }

    public static String matchGameRoomConfigFile(int sceneId) {
        return fileIn(matchGameRoomDir(sceneId), "config.json");
    }

    /** A scene is ready once its package was unzipped, which brings its config file. */
    public static boolean isMatchGameResReady(int sceneId) {
        // Checks only for config.json, so a scene whose images are missing but whose config exists
        // still counts as ready.
        return new File(matchGameRoomConfigFile(sceneId)).exists();
    }

    public static String matchGameBackgroundFile(int sceneId) {
        return fileIn(matchGameRoomDir(sceneId), "background.png");
    }

    public static String matchGameSpaceFile(int sceneId) {
        return fileIn(matchGameRoomDir(sceneId), "space.png");
    }

    public static String matchGameAvatarFile(int sceneId, int roleId) {
        // The role files are named by role id inside the scene folder. For example, scene 4 with
        // role 2 gives matchgame/4/role2_avatar.png, and the three pose methods below give
        // role2_1.png, role2_2.png and role2_3.png.
        return fileIn(matchGameRoomDir(sceneId), "role" + roleId + "_avatar.png");
    }

    public static String matchGameRole1File(int sceneId, int roleId) {
        return fileIn(matchGameRoomDir(sceneId), "role" + roleId + "_1.png");
    }

    public static String matchGameRole2File(int sceneId, int roleId) {
        return fileIn(matchGameRoomDir(sceneId), "role" + roleId + "_2.png");
    }

    public static String matchGameRole3File(int sceneId, int roleId) {
        return fileIn(matchGameRoomDir(sceneId), "role" + roleId + "_3.png");
    }
}
