/*
 * Keeps chat scenes in static state shared by every caller: a cache of the scene list from
 * MessageApi, the URLs being downloaded, progress per scene, and flags that callers set. The scene
 * chosen for each peer is saved as JSON in UserSettings under that peer's id. A scene's resources
 * arrive as a zip; downloadScene unpacks it, and parseSceneConfig reads config.json into a
 * ChatSceneSvgaInfo. isSceneResourcesReady then checks that every listed file exists and drives
 * the downloaded flag (0, 1 or 2). When a peer's scene is reset to the default, a local tip
 * message is added to ChatListRegistry, saved to MessageTable, and followed by MessageProxy
 * notices.
 */
package message.manager;

import android.net.Uri;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.FileUtil;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.screen.Callback2;
import common.util.StoragePaths;

import couple.cphouse2.CpHouseInfo;

import database.FunctionDb;
import database.cache.MessageTable;

import message.data.Message2;
import message.data.TipsData;
import message.scene.ChatSceneInfo;
import message.scene.ChatSceneItem;
import message.scene.ChatSceneItems;
import message.scene.ChatSceneSvgaInfo;

import moment.download.DownloadInfo;
import moment.download.DownloadManager;
import moment.download.DownloadSubscriber;

import app.webapi.ApiResult;
import app.webapi.MessageApi;
import app.webapi.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneManager {

    /**
     * Holds the URLs that have a download in flight. downloadScene adds to it, and its error and
     * completion callbacks remove from it. updateSceneStatus reads it to report state 2.
     */
    private static List<String> downloadingUrls = new ArrayList<>();

    /**
     * This map and the next are returned by reference from their getters, so every change a caller
     * makes is shared.
     */
    private static Map<String, Callback2> downloadTasks = new HashMap<>();
    private static Map<String, Callback2> loadedTasks = new HashMap<>();

    /**
     * Used both as the key into sceneProgress and as the value compared with the couple partner id
     * in isCoupleSceneActive.
     */
    private static int currentSceneId;
    private static int sceneMode;
    private static boolean enabled;
    private static boolean pending;
    private static CpHouseInfo coupleInfo;

    /**
     * Keyed by scene id. getSceneProgress reads only the entry for currentSceneId.
     */
    private static Map<Integer, Integer> sceneProgress = new HashMap<>();
    /**
     * Copy-on-write, so the loops in preloadSceneImages, findSceneById and findSceneByUrl walk a
     * snapshot while loadSceneList clears and refills the list. Between the clear and the addAll a
     * reader can see an empty list.
     */
    private static final List<ChatSceneInfo> sceneList = new CopyOnWriteArrayList<>();

    /**
     * Reads back the JSON that saveSceneConfig stored for this peer id, and returns null when
     * nothing was stored. Missing keys come back from opt* as 0 or an empty string.
     */
    public static ChatSceneInfo loadScene(int id) {
        String sceneJson = UserSettings.getUpdateChatSceneStateFlagId(id);
        ChatSceneInfo sceneInfo = null;
        if (sceneJson != null) {
            try {
                // The object is created before parsing, so malformed JSON yields a blank
                // ChatSceneInfo rather than null.
                sceneInfo = new ChatSceneInfo();
                JSONObject sceneObj = new JSONObject(sceneJson);
                sceneInfo.setId(sceneObj.optInt("mId"));
                sceneInfo.setUrl(sceneObj.optString("mUrl"));
                sceneInfo.setLocalName(sceneObj.optString("mLocalName"));
                sceneInfo.setType(sceneObj.optInt("mType"));
                sceneInfo.setHaveBgMusic(sceneObj.optInt("mHaveBgMusic"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sceneInfo;
    }

    public static void logScene(String content) {
        LogUtil.e2("chat_scene", content);
    }

    /**
     * Acts only when the peer has a non-default scene (type not 0). It saves the default scene for
     * the peer, posts a tip whose wording depends on isBlack with delay 100, and then sends notice
     * 40070307 carrying the peer id.
     */
    public static void cancelSceneByBlacklist(int cacheUserId, boolean isBlack) {
        ChatSceneInfo chatSceneInfo = SceneManager.loadScene(cacheUserId);
        if (chatSceneInfo != null && chatSceneInfo.getType() != 0) {
            ChatSceneInfo sceneInfo = createDefaultScene();
            saveSceneConfig(sceneInfo, cacheUserId);
            String message = AppState.getApplication().getResources().getString(
                    isBlack ? R.string.had_cancel_scene_by_black : R.string.cancel_scene_by_black);
            sendSceneMessage(message, false, cacheUserId, 100);
            MessageProxy.sendMessage(40070307, cacheUserId);

        }

    }

    public static void deleteCpScene(int cacheUserId) {
        ChatSceneInfo chatSceneInfo = SceneManager.loadScene(cacheUserId);
        // Unlike the other reset paths, this one resets only scenes of type 2.
        if (chatSceneInfo != null && chatSceneInfo.getType() == 2) {
            ChatSceneInfo sceneInfo = SceneManager.createDefaultScene();
            SceneManager.saveSceneConfig(sceneInfo, cacheUserId);
            String message = AppState.getApplication().getResources().getString(R.string.message_chat_del_cp_scene_tip);
            sendSceneMessage(message, false, cacheUserId, 100);
            MessageProxy.sendMessage(40070307, cacheUserId);
        }
    }

    public static void deleteFriendScene(int cacheUserId) {
        // This tip is always posted, with no delay. The scene reset below, when it happens, posts
        // a second tip with delay 300, so its refresh notice follows the first one.
        sendSceneMessage(AppState.getApplication().getResources().getString(R.string.message_chat_friend_del), false, cacheUserId, 0);
        ChatSceneInfo chatSceneInfo = SceneManager.loadScene(cacheUserId);
        if (chatSceneInfo != null && chatSceneInfo.getType() != 0) {
            ChatSceneInfo sceneInfo = SceneManager.createDefaultScene();
            SceneManager.saveSceneConfig(sceneInfo, cacheUserId);
            String message = AppState.getApplication().getResources().getString(R.string.message_chat_scene_tip_msg_friend_del);
            sendSceneMessage(message, false, cacheUserId, 300);
            MessageProxy.sendMessage(40070307, cacheUserId);

        }
    }

    public static void cancelScene(int cacheUserId, String masterAdmireName) {
        ChatSceneInfo chatSceneInfo = SceneManager.loadScene(cacheUserId);
        if (chatSceneInfo != null && chatSceneInfo.getType() != 0) {
            ChatSceneInfo sceneInfo = SceneManager.createDefaultScene();
            SceneManager.saveSceneConfig(sceneInfo, cacheUserId);
            String message = String.format(AppState.getApplication().getString(R.string.message_chat_scene_tip_msg_cancel), masterAdmireName);
            // isSceneTip is true here, so this tip gets tip type 20. It is sent with no delay.
            sendSceneTip(message, true, cacheUserId);
            MessageProxy.sendMessage(40070307, cacheUserId);

        }
    }

    public static void sendSceneTip(String content, boolean isSceneTip, int destUserId) {
        sendSceneMessage(content, isSceneTip, destUserId, 0);
    }

    /**
     * Builds a local tip Message2 for the peer with media type 8, io type 1 and state 4, and sends
     * nothing over the network. The message is added to ChatListRegistry at once on the caller's
     * thread. The database save and notice 40070022 follow afterwards.
     */
    public static void sendSceneMessage(String content, boolean isSceneTip, int destUserId, long delay) {
        Message2 message = new Message2();
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(MessageUtils.generateSeqId());
        message.setMediaType(8);
        message.setUserId(destUserId);
        message.setIoType(1);
        message.setState(4);
        // Both times are whole seconds since the epoch, cast to int. The two clock reads can fall
        // one second apart.
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        message.setReachTime((int) (System.currentTimeMillis() / 1000));

        TipsData tipsData = new TipsData();
        // Without isSceneTip, the TipsData keeps its default tip type.
        if (isSceneTip) {
            tipsData.setTipType(20);
        }
        tipsData.setContent(content);
        message.addData(tipsData);
        ChatListRegistry.addMessage(destUserId, message);
        Runnable saveRunnable = () -> {
            DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).saveMessage(message);
            // The notice is sent only after saveMessage returns. A positive delay uses the delayed
            // send, which carries destUserId. Zero or a negative delay sends an empty message with
            // no user id.
            if (delay > 0) {
                MessageProxy.sendMessageDelay(40070022, destUserId, delay);
            } else {
                MessageProxy.sendEmptyMessage(40070022);
            }
        };
        // Work started from the UI thread moves to the common thread. Work started on any other
        // thread runs inline, so there the notice goes out before this method returns.
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnCommonThread(saveRunnable);
        } else {
            saveRunnable.run();
        }
    }

    public static Map<String, Callback2> getDownloadTasks() {
        return downloadTasks;
    }

    public static Map<String, Callback2> getLoadedTasks() {
        return loadedTasks;
    }

    /**
     * Asks Fresco to fetch each cached scene's image into its disk cache. Nothing is called back
     * when a fetch finishes.
     */
    public static void preloadSceneImages() {
        for (ChatSceneInfo item : sceneList) {
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToDiskCache(
                    com.facebook.imagepipeline.request.ImageRequest.fromUri(Uri.parse(item.getImgUrl())), null);
        }
    }

    /**
     * When the cache holds scenes and isReal is false, the callback is answered synchronously with
     * a copy of the cache. Otherwise the list is fetched from MessageApi. On failure, or when the
     * result list is null, the cache is left as it was, and the callback still gets the server
     * result.
     */
    public static void loadSceneList(ResultCallback<List<ChatSceneInfo>> callback, boolean isReal) {
        ApiResult<List<ChatSceneInfo>> sceneListCall = new ApiResult<>(false);
        if (!sceneList.isEmpty() && !isReal) {
            sceneListCall.setSuccess(true);
            sceneListCall.setResult(new ArrayList<>(sceneList));
            if (callback != null)
                callback.onResult(sceneListCall);
        } else {
            MessageApi.getChatSceneList(result -> {
                if (result.isSuccess()) {
                    List<ChatSceneInfo> newList = result.getResult();
                    if (newList != null) {
                        for (ChatSceneInfo scene : newList) {
                            // Only scenes with state 1 and a non-default type get a local name, a
                            // parsed config and a download status. The rest are cached as they
                            // came.
                            if (scene.getState() == 1 && scene.getType() != 0) {
                                updateSceneStatus(scene);
                            }
                        }
                        // The cache is replaced by the very objects handed to the callback, so
                        // changes made through the callback's list show up in the cache.
                        sceneList.clear();
                        sceneList.addAll(newList);
                    }
                }
                if (callback != null)
                    callback.onResult(result);
            });
        }
    }

    /**
     * Gives the scene its zip name and parses any config already unpacked on disk. A server token
     * above the config's token forces an update and drops svgaInfo. For example, server token 3
     * against config token 2 sets forceUpdate and leaves the scene not ready.
     */
    private static void updateSceneStatus(ChatSceneInfo scene) {
        scene.setLocalName(getSceneZipName(scene.getId()));
        parseSceneConfig(scene);
        ChatSceneSvgaInfo svgaInfo = scene.getSvgaInfo();
        if (svgaInfo != null && scene.getToken() > svgaInfo.getToken()) {
            logScene("scene force update id: " + scene.getId());
            scene.setForceUpdate(true);
            scene.setSvgaInfo(null);
        } else {
            boolean resFlag = isSceneResourcesReady(scene);
            boolean isDownloading = downloadingUrls.contains(scene.getUrl());
            // A ready scene gets 1. A scene that is not ready gets 2 while its URL is in
            // downloadingUrls, and 0 otherwise.
            scene.setDownloaded(!resFlag ? isDownloading ? 2 : 0 : 1);
        }
    }

    /**
     * Stores only the five keys that loadScene reads back, so the scene text and svgaInfo are not
     * kept per peer. A null scene leaves the saved value unchanged.
     */
    public static void saveSceneConfig(ChatSceneInfo sceneInfo, int destUserId) {
        if (sceneInfo == null)
            return;
        JSONObject sceneObj = new JSONObject();
        try {
            sceneObj.put("mId", sceneInfo.getId());
            sceneObj.put("mType", sceneInfo.getType());
            sceneObj.put("mUrl", sceneInfo.getUrl());
            sceneObj.put("mLocalName", sceneInfo.getLocalName());
            sceneObj.put("mHaveBgMusic", sceneInfo.getHaveBgMusic());
            UserSettings.setUpdateChatSceneStateFlagId(destUserId, sceneObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean downloadScene(final ChatSceneInfo chatSceneInfo, DownloadSubscriber callback) {
        // A URL that is already downloading makes the call return false, and the callback is never
        // called.
        if (downloadingUrls.contains(chatSceneInfo.getUrl()))
            return false;
        // The file name comes from the scene's local name, which updateSceneStatus sets to c_s_id
        // followed by the id and .zip.
        String filePath = getSceneDownloadPath(chatSceneInfo.getLocalName());

        if (!downloadingUrls.contains(chatSceneInfo.getUrl())) {
            downloadingUrls.add(chatSceneInfo.getUrl());
        }

        logScene("scene download url: " + chatSceneInfo.getUrl());
        chatSceneInfo.setDownloaded(2);

        DownloadManager.getInstance().download(chatSceneInfo.getUrl(), filePath, new DownloadSubscriber() {
            @Override
            public void onNext(DownloadInfo o) {
                super.onNext(o);
                if (callback != null)
                    callback.onNext(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                downloadingUrls.remove(chatSceneInfo.getUrl());
                chatSceneInfo.setDownloaded(0);
                if (callback != null)
                    callback.onError(e);
            }

            @Override
            public void onComplete() {
                logScene("scene onComplete");
                ChatSceneInfo scene = findSceneByUrl(chatSceneInfo.getUrl());
                File scenezipFile = new File(filePath);
                String unzipPath = scenezipFile.getParentFile().getAbsolutePath();
                if (!unzipPath.endsWith("/")) {
                    unzipPath = unzipPath + "/";
                }

                try {
                    logScene("StorageUtil.unZip: " + filePath + " to " + unzipPath);
                    FileUtil.unZip(filePath, unzipPath);
                } catch (IOException e) {
                    logScene("StorageUtil.unZip: " + e.toString());
                    e.printStackTrace();
                }
                logScene("StorageUtil.unZip complete, delete File: " + scenezipFile.getAbsolutePath());
                // The zip is deleted even when unZip threw. A failed unzip then shows up as
                // missing files in the readiness check below.
                FileUtil.deleteFile(scenezipFile.getAbsolutePath());
                parseSceneConfig(scene);
                ChatSceneInfo temp = findSceneById(chatSceneInfo.getId());
                if (temp == null) temp = chatSceneInfo;
                downloadingUrls.remove(temp.getUrl());
                if (isSceneResourcesReady(temp)) {
                    temp.setDownloaded(1);
                } else {
                    temp.setDownloaded(0);
                    logScene(temp.toString());
                    ToastUtil.showToast(R.string.common_download_res_error);
                }
                if (callback != null) callback.onComplete();

            }
        });
        chatSceneInfo.setDownloaded(2);
        return true;
    }

    public static int getSceneMode() {
        return sceneMode;
    }

    /**
     * A linear scan of the cache. The first scene with this id wins, and null is returned when
     * none matches or the cache is empty.
     */
    public static ChatSceneInfo findSceneById(int id) {
        if (!sceneList.isEmpty()) {
            for (ChatSceneInfo chatSceneInfo : sceneList) {
                if (chatSceneInfo.getId() == id) {
                    return chatSceneInfo;
                }
            }
        }
        return null;

    }

    /**
     * Returns a resource file path, not text. For init_action it is the first entry, or null when
     * there are none. For click_action it is the first entry whose action matches. Any other key,
     * such as keywords, is searched through the values of entriesByKey. For example, click_action
     * entries with actions 1 and 2 and action 2 give the second path. Null is returned when the
     * scene, svgaInfo or key is missing, or nothing matches.
     */
    public static String getSceneActionText(ChatSceneInfo chatSceneInfo, String actionKey, int action) {
        String path = null;
        if (chatSceneInfo != null && chatSceneInfo.getSvgaInfo() != null && actionKey != null) {
            if (chatSceneInfo.getSvgaInfo().getItems().containsKey(actionKey)) {
                if (actionKey.equals("init_action")) {
                    List<ChatSceneItem> entries = chatSceneInfo.getSvgaInfo().getItems().get(actionKey).getEntries();
                    if (entries.isEmpty()) return null;
                    path = entries.get(0).getFilePath();
                } else if (actionKey.equals("click_action")) {
                    List<ChatSceneItem> entries = chatSceneInfo.getSvgaInfo().getItems().get(actionKey).getEntries();
                    for (ChatSceneItem viewEntry : entries) {
                        if (viewEntry.getAction() == action) {
                            path = viewEntry.getFilePath();
                            break;
                        }
                    }
                } else {
                    Collection<ChatSceneItem> entries = chatSceneInfo.getSvgaInfo().getItems().get(actionKey).getEntriesByKey().values();
                    for (ChatSceneItem viewEntry : entries) {
                        if (viewEntry.getAction() == action) {
                            path = viewEntry.getFilePath();
                            break;
                        }
                    }
                }
            }
        }
        return path;
    }

    public static int getSceneProgress() {
        // -1 means no progress was recorded for the current scene id.
        return sceneProgress.containsKey(currentSceneId) ? sceneProgress.get(currentSceneId) : -1;
    }


    public static Map<Integer, Integer> getSceneProgressMap() {
        return sceneProgress;
    }

    /**
     * Returns the first cached scene whose URL equals url, or null.
     */
    public static ChatSceneInfo findSceneByUrl(String url) {
        if (!sceneList.isEmpty()) {
            for (ChatSceneInfo chatSceneInfo : sceneList) {
                if (chatSceneInfo.getUrl().equals(url))
                    return chatSceneInfo;
            }
        }
        return null;
    }


    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isCoupleSceneActive() {
        // True only when couple info is set, its user is the logged-in master, and its partner id
        // equals currentSceneId.
        return coupleInfo != null && coupleInfo.getUserId() == MasterManager.getMasterId() && coupleInfo.getPartnerId() == currentSceneId;
    }

    public static boolean isPending() {
        return pending;
    }

    /**
     * An empty file list counts as not ready, so a config with no resource sections never becomes
     * downloaded state 1.
     */
    public static boolean isSceneResourcesReady(ChatSceneInfo chatSceneInfo) {
        if (chatSceneInfo != null && chatSceneInfo.getSvgaInfo() != null && !chatSceneInfo.getSvgaInfo().getFiles().isEmpty()) {
            boolean allFilesExist = true;
            for (String file : chatSceneInfo.getSvgaInfo().getFiles()) {
                // Once a file is missing the flag stays false, but the loop still runs through the
                // rest of the list.
                if (!(allFilesExist && new File(file).exists())) {
                    allFilesExist = false;
                }
            }
            return allFilesExist;
        }
        return false;
    }

    /**
     * Synchronized, because both the list load and download completion parse configs. It reads
     * config.json and the files folder under chatSceneDir plus the scene id. Null input returns
     * true. A missing config or files folder returns false. A JSON error is logged and still
     * returns true, with svgaInfo left unchanged.
     */
    public static synchronized boolean parseSceneConfig(ChatSceneInfo chatSceneInfo) {
        if (chatSceneInfo == null) return true;
        boolean unzipSuccess = true;
        File scenezipFile = new File(StoragePaths.chatSceneDir(), String.valueOf(chatSceneInfo.getId()));
        File configFile = new File(scenezipFile, "config.json");
        File resdir = new File(scenezipFile, "files");
        logScene("scene unzip configFile path: " + configFile.getAbsolutePath() + ", resDir path:" + resdir.getAbsolutePath());
        if (configFile.exists() && resdir.exists()) {
            String configJson = FileUtil.readFile(configFile.getAbsolutePath());

            try {
                JSONObject configObj = new JSONObject(configJson);
                ChatSceneSvgaInfo chatSceneSvgaInfo = new ChatSceneSvgaInfo();
                // This token is what updateSceneStatus compares with the server token.
                chatSceneSvgaInfo.setToken(configObj.optInt("token"));

                if (configObj.has("background")) {
                    JSONObject backgroundObj = configObj.getJSONObject("background");
                    String bgfileName = backgroundObj.optString("file");
                    // Each resource name is resolved under the files folder and stored as an
                    // absolute path. For example, a background file named bg.svga becomes that
                    // folder's bg.svga path and is also added to the file list.
                    File bgfilepath = new File(resdir, bgfileName);
                    chatSceneSvgaInfo.setBackground(bgfilepath.getAbsolutePath());
                    chatSceneSvgaInfo.getFiles().add(bgfilepath.getAbsolutePath());
                }
                if (configObj.has("init_action")) {
                    JSONObject initActionObj = configObj.getJSONObject("init_action");
                    String fileName = initActionObj.optString("file");
                    File filepath = new File(resdir, fileName);
                    ChatSceneItems chatSceneItems = new ChatSceneItems();
                    // init_action always holds exactly one entry, with action 0.
                    chatSceneItems.getEntries().add(new ChatSceneItem(filepath.getAbsolutePath(), 0));
                    chatSceneSvgaInfo.getFiles().add(filepath.getAbsolutePath());
                    chatSceneSvgaInfo.getItems().put("init_action", chatSceneItems);
                }
                if (configObj.has("actions")) {
                    JSONArray actionsArr = configObj.getJSONArray("actions");
                    ChatSceneItems chatSceneItems = new ChatSceneItems();
                    for (int i = 0; i < actionsArr.length(); i++) {
                        JSONObject obj = actionsArr.getJSONObject(i);
                        String fileName = obj.optString("file");
                        int action = obj.optInt("action");
                        File filepath = new File(resdir, fileName);
                        chatSceneItems.getEntries().add(new ChatSceneItem(filepath.getAbsolutePath(), action));
                        chatSceneSvgaInfo.getFiles().add(filepath.getAbsolutePath());
                    }
                    // The JSON key actions is stored under click_action, the key
                    // getSceneActionText looks up.
                    chatSceneSvgaInfo.getItems().put("click_action", chatSceneItems);
                }
                if (configObj.has("keywords")) {
                    JSONArray actionsArr = configObj.getJSONArray("keywords");
                    ChatSceneItems chatSceneItems = new ChatSceneItems();
                    for (int i = 0; i < actionsArr.length(); i++) {
                        JSONObject obj = actionsArr.getJSONObject(i);
                        List<String> wordList = new ArrayList<String>();
                        String wordStr = obj.optString("words");
                        // For example, words "hi|hello" become the key list [hi, hello]. Text
                        // without a pipe becomes a one-word list.
                        if (wordStr.contains("|")) {
                            String[] words = wordStr.split("\\|");
                            wordList.addAll(Arrays.asList(words));
                        } else {
                            wordList.add(wordStr);
                        }
                        String fileName = obj.optString("file");
                        int action = obj.optInt("action");
                        File filepath = new File(resdir, fileName);
                        chatSceneItems.getEntriesByKey().put(wordList, new ChatSceneItem(filepath.getAbsolutePath(), action));
                        chatSceneSvgaInfo.getFiles().add(filepath.getAbsolutePath());
                    }
                    chatSceneSvgaInfo.getItems().put("keywords", chatSceneItems);
                }
                if (configObj.has("background_music")) {
                    JSONObject backgroundObj = configObj.getJSONObject("background_music");
                    String bgfileName = backgroundObj.optString("file");
                    File bgfilepath = new File(resdir, bgfileName);
                    // background_music is stored through setAudio, and action_music below through
                    // setVideo.
                    chatSceneSvgaInfo.setAudio(bgfilepath.getAbsolutePath());
                    chatSceneSvgaInfo.getFiles().add(bgfilepath.getAbsolutePath());
                }
                if (configObj.has("action_music")) {
                    JSONObject backgroundObj = configObj.getJSONObject("action_music");
                    String bgfileName = backgroundObj.optString("file");
                    File bgfilepath = new File(resdir, bgfileName);
                    chatSceneSvgaInfo.setVideo(bgfilepath.getAbsolutePath());
                    chatSceneSvgaInfo.getFiles().add(bgfilepath.getAbsolutePath());
                }
                // svgaInfo is replaced only when every section parsed. An exception partway
                // through keeps the previous value.
                chatSceneInfo.setSvgaInfo(chatSceneSvgaInfo);
                logScene("resolve config" + "：" + chatSceneInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                logScene("scene configJson format error");
            }
        } else {
            logScene("scene unzip configJson not exist");
            unzipSuccess = false;
        }
        return unzipSuccess;
    }

    public static ChatSceneInfo createDefaultScene() {
        ChatSceneInfo chatSceneInfo = new ChatSceneInfo();
        chatSceneInfo.setType(0);
        // Type 0 is the value every reset path checks against, so saving this scene marks the peer
        // as having no scene.
        chatSceneInfo.setId(0);
        chatSceneInfo.setText(AppState.getApplication().getResources().getString(R.string.message_chat_default_scene));
        return chatSceneInfo;
    }

    public static String getSceneDownloadPath(String localPath) {
        return StoragePaths.chatSceneFile(localPath);
    }

    public static String getSceneZipName(int id) {
        // For example, id 12 gives c_s_id12.zip.
        return "c_s_id" + id + ".zip";
    }

    public static int getCurrentSceneId() {
        return currentSceneId;
    }

    /**
     * 设置当前聊天场景id
     *
     * @param id 场景id
     */
    public static void setCurrentSceneId(int id) {
        currentSceneId = id;
    }

    /**
     * 设置是否启用聊天场景
     *
     * @param flag true or false
     */
    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    /**
     * 设置情侣小屋信息
     *
     * @param coupleInfo 情侣小屋信息
     */
    public static void setCoupleInfo(CpHouseInfo coupleInfo) {
        SceneManager.coupleInfo = coupleInfo;
        // The check uses currentSceneId as it is at this moment, so a later setCurrentSceneId is
        // not reflected in this log line.
        logScene("scene couple is:" + isCoupleSceneActive());
    }

    public static void setPending(boolean pending) {
        SceneManager.pending = pending;
    }

    public static void setSceneMode(int mode) {
        sceneMode = mode;
    }

    public static List<ChatSceneInfo> getSceneList() {
        // Returns the live cache, unlike the cached branch of loadSceneList, which hands out a
        // copy.
        return sceneList;
    }
}
