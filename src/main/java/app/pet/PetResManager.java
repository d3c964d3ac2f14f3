/*
 * Manages downloaded pet resources, keyed by pet id and rank. It downloads a zip, checks its hash
 * against a cached server config list, unpacks it into a per-pet folder, then parses the
 * config.json there and preloads the Lottie animations that file names. The three SparseArray
 * caches all use buildPetKey keys, and each is locked on itself whenever it is read or written.
 * checkResVersion decides whether a download is needed, and downloadPetRes and unzipPetRes install
 * the files. prepareResources fills the caches, and getAnimAsync and getAnimFileAsync read from
 * them on the common thread and answer on the UI thread.
 */
package app.pet;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.tencent.bugly.crashreport.BuglyLog;

import common.image.ImageDisplayHelper;
import common.log.LogUtil;
import common.security2.CryptoUtils;
import common.util.StoragePaths;

import app.AppState;
import app.FileUtil;
import app.image.WebImageFacade;
import app.webapi.PetApi;

import app.pet2.PetDetailInfo;

import image.view.WebImageProxyView;

import pet.config.PetConfig;
import pet.config.PetConfigInfo;
import pet.config.PetConfigParser;
import pet.config.PetResAction;
import pet.config.PetResFile;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class PetResManager {
    /**
     * Server-side entries filled by fetchServiceConfigs; getServiceConfig reads them for the token
     * comparison and for the expected zip hash.
     */
    private static final SparseArray<PetConfigInfo> serviceConfigs = new SparseArray<>();
    /**
     * Parsed local config.json per pet key; getPetConfig fills it lazily, while isResReady and
     * loadPetConfig overwrite it with fresh parses.
     */
    private static SparseArray<PetConfig> petConfigs = new SparseArray<>();
    /**
     * For each pet key, a map from JSON file name to the composition parsed by cacheAnimations; a
     * pet's map is replaced as a whole, never merged.
     */
    private static final SparseArray<Map<String, LottieComposition>> animCache = new SparseArray<>();
    /**
     * Fallback compositions read from app assets, keyed by asset path and filled by getAnimAsync.
     */
    private static Map<String, LottieComposition> defaultAnimCache = new HashMap<>();
    /**
     * Held around the download request and around the whole delete, unzip, copy and prepare
     * sequence, so installs happen one at a time.
     */
    private static final Object zipLock = new Object();

    public static String getPetDir(int petId, int rank) {
        // The folder name is the combined key, e.g. pet 12 rank 3 gives <resDir>/120003.
        return StoragePaths.petResourceDir() + "/" + buildPetKey(petId, rank);
    }

    public static String getPetFilePath(int type, int rank, String name) {
        // Resource files named in config.json live in the files subfolder of the pet folder.
        return getPetDir(type, rank) + "/files/" + name;
    }

    public static Uri getDrawableUri(int id) {
        return Uri.parse("res://drawable/" + id);
    }


    //获取昵称、头像
    public static  void showPetName(int petId, TextView textView, WebImageProxyView imageView)
    {
        // Delegates with an empty format, so the title is shown unchanged.
        showFormattedPetName(petId,"",textView,imageView);
    }

    public static  void showFormattedPetName(int petId,String format, TextView textView, WebImageProxyView imageView)
    {
        // Details arrive through a callback; a null detail clears the text and leaves the avatar
        // untouched.
        MessageHelper.getPetDetail(petId, detail -> {
            if (detail != null)
            {
                String petName=detail.getTitle();
                // The format gets the title as its only argument, e.g. "%s!" turns Kitty into
                // Kitty!.
                if (!TextUtils.isEmpty(format))
                    petName=String.format(format,detail.getTitle());
                textView.setText(petName);
                WebImageFacade.getUserDisplayCompanion().displayAvatar(petId,imageView);
            }
            else
                textView.setText("");
        });
    }


    /**
     * Gathers every file name a config refers to, event files first and then each action's list,
     * for the existence checks in isResReady; duplicates are kept.
     */
    private static List<String> collectResFiles(PetConfig petConfig) {
        List<String> files = new ArrayList<>();
        // 添加事件资源文件
        for (PetResFile eventFile : petConfig.getEvents().values()) {
            files.add(eventFile.getFile());
        }
        // 添加动作资源文件
        SparseArray<PetResAction> actions = petConfig.getActions();
        // When there are no actions, only the event files are returned; null actions are skipped.
        if (actions != null) {
            for (int i = 0; i < actions.size(); ++i) {
                PetResAction action = actions.valueAt(i);
                if (action != null) {
                    files.addAll(action.getFiles());
                }
            }
        }
        return files;
    }

    /**
     * Returns the cached server entry. On a miss it starts a refresh of the whole list but still
     * returns null for this call, so callers must handle null.
     */
    private static PetConfigInfo getServiceConfig(int petId, int rank) {
        PetConfigInfo config;
        synchronized (serviceConfigs) {
            config = serviceConfigs.get(buildPetKey(petId, rank));
        }
        if (config == null) {
            fetchServiceConfigs();
        }
        return config;
    }

    public static void reloadServiceConfigs() {
        fetchServiceConfigs();
    }


    /**
     * Runs the checks on the common thread and reports true when a download is needed. Missing
     * local files or an unparseable config force true, and so does a server token newer than the
     * local one. With no server entry yet, the answer is false.
     */
    public static void checkResVersion(int petId, int rank, CompleteCallback<Boolean> callback) {
        Dispatcher.runOnCommonThread(() -> {
            //判断资源文件是否存在，或者条目是否完整，不完整强制更新
            boolean needUpdate = !isResReady(petId, rank);
            if (!needUpdate) {
                PetConfig local = getPetConfig(petId, rank);
                if (local == null) {
                    needUpdate = true;
                } else {
                    PetConfigInfo remote = getServiceConfig(petId, rank);
                    if (remote == null) {
                        // Without server info the local copy is kept; getServiceConfig has already
                        // started a refresh.
                        needUpdate = false;
                    } else if (local.getToken() < remote.getToken()) {
                        // E.g. local token 5 against server token 7 gives true; local 7 against
                        // server 5 keeps false but refreshes the server list.
                        needUpdate = true;
                    } else if (local.getToken() > remote.getToken()) {
                        // 本地版本比服务器还高，重新获取配置
                        fetchServiceConfigs();
                    }
                }
            }
            final boolean finalNeedUpdate = needUpdate;
            // The callback always runs on the UI thread, whatever the result.
            Dispatcher.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onComplete(finalNeedUpdate);
                }
            });
        });
    }

    /**
     * Parses one Lottie JSON synchronously from the pet's files folder. It returns null when the
     * file is missing or reading throws. When Lottie reports an error in its result, the error is
     * logged and sent to Bugly, and whatever value the result holds is returned.
     */
    private static LottieComposition loadAnimFromFile(int petId, int rank, String jsonKey) {
        String jsonPath = getPetFilePath(petId, rank, jsonKey);
        if (!FileUtil.exists(jsonPath)) {
            LogUtil.logError(PetResManager.class.getSimpleName(), "load anim from file error! file not exists ");
            return null;
        }
        try {
            // A null cache key keeps Lottie's own composition cache out of this parse.
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(jsonPath), null);
            LottieComposition animation = result.getValue();
            Throwable error = result.getException();
            if (error != null) {
                LogUtil.logThrowable(error, PetResManager.class.getSimpleName(), true);
                BuglyLog.e(PetResManager.class.getSimpleName(), "lottie load exception", error);
            }
            return animation;
        } catch (Exception e) {
            LogUtil.logError(PetResManager.class.getSimpleName(), "load anim from file error petType: " + petId + " petGrade: " + rank + ", fileName:" + jsonKey);
            LogUtil.logThrowable(e, PetResManager.class.getSimpleName(), true);
        }
        return null;
    }

    /**
     * 准备动画资源文件
     */
    public static void prepareResources(int petId, int rank) {
        // 加载表现配置文件
        loadPetConfig(petId, rank);
        // 解析缓存动画文件
        cacheAnimations(petId, rank);
        // 分发动画加载完成的消息
        MessageProxy.sendMessage(40320010);
    }

    /**
     * Chooses a JSON file for the action type and takes it from animCache, or else parses it from
     * disk. When both fail it falls back to the asset pet/default_<petId>_1.json. The result,
     * which may still be null, is delivered on the UI thread.
     */
    public static void getAnimAsync(int petId, int rank, int actionType, CompleteCallback<LottieComposition> callback) {
        Dispatcher.runOnCommonThread(() -> {
            String jsonKey = pickAnimFileName(petId, rank, actionType);
            LottieComposition anim;
            // pickAnimFileName returns an empty string when there is no config, no such action, or
            // no files for the action.
            if (TextUtils.isEmpty(jsonKey)) {
                LogUtil.logError(PetResManager.class.getSimpleName(), "pet anim json file name is empty, petType: " + petId + " petGrade: " + rank + " actionType: " + actionType);
                anim = null;
            } else {
                synchronized (animCache) {
                    Map<String, LottieComposition> fileMap = animCache.get(buildPetKey(petId, rank));
                    anim = fileMap != null ? fileMap.get(jsonKey) : null;
                }
                if (anim == null) {
                    // A cache miss is parsed from disk but not added to animCache; only
                    // cacheAnimations writes there.
                    anim = loadAnimFromFile(petId, rank, jsonKey);
                }
            }
            if (anim == null) {
                // 加载默认的动画文件
                String defaultJson = "pet/default_" + petId + "_1.json";
                anim = defaultAnimCache.get(defaultJson);
                if (anim == null) {
                    LottieResult<LottieComposition> result =
                            LottieCompositionFactory.fromAssetSync(AppState.getApplication(), defaultJson);
                    anim = result.getValue();
                    // Stored under the asset path, so later fallbacks for the same pet skip the
                    // asset read.
                    defaultAnimCache.put(defaultJson, anim);
                    Throwable error = result.getException();
                    if (error != null) {
                        LogUtil.logThrowable(error, PetResManager.class.getSimpleName(), true);
                    }
                }
                // 打印错误日志
                LogUtil.logError(PetResManager.class.getSimpleName(), "pet load anim json file error, petType: " + petId + " petGrade: " + rank + " actionType: " + actionType + " show default anim");
            }
            final LottieComposition finalAnim = anim;
            // 返回动画
            Dispatcher.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onComplete(finalAnim);
                }
            });
        });
    }


    /**
     * 从动画配置中提取需要加载的动画，将加载结果缓存起来
     */
    private static void cacheAnimations(int petId, int rank) {
        // getPetConfig parses config.json synchronously when the callback started by loadPetConfig
        // has not stored the config yet.
        PetConfig petConfig = getPetConfig(petId, rank);
        if (petConfig == null) {
            return;
        }
        final SparseArray<PetResAction> actions = petConfig.getActions();
        if (actions == null) {
            return;
        }
        // 整理出需要加载的Json文件名
        List<String> files = new ArrayList<>();
        // A file shared by several actions is listed more than once; it is parsed once per
        // occurrence, and the map keeps one result per name.
        int actionCount = actions.size();
        for (int i = 0; i < actionCount; ++i) {
            PetResAction action = actions.valueAt(i);
            List<String> curActionFiles = action.getFiles();
            if (curActionFiles != null && curActionFiles.size() > 0) {
                files.addAll(curActionFiles);
            }
        }
        // 同步阻塞加载Lottie文件，同时记录加载结果，便于后面统一缓存
        final Map<String, LottieComposition> animationResultMap = new HashMap<>();
        final Object lock = new Object();
        // One count per file. Each task counts down in finally, so a parse that throws still
        // releases the wait; with no files the count is zero and await returns at once.
        CountDownLatch latch = new CountDownLatch(files.size());
        for (String file : files) {
            // Each file is parsed as its own task on the common thread while this thread blocks on
            // the latch; results are put under a lock because tasks may finish on different
            // threads.
            Dispatcher.runOnCommonThread(() -> {
                try {
                    LottieComposition curAnim = loadAnimFromFile(petId, rank, file);
                    synchronized (lock) {
                        // Null results from loadAnimFromFile are stored too, so the name is
                        // present with no composition.
                        animationResultMap.put(file, curAnim);
                    }
                } catch (Exception e) {
                    LogUtil.logError(PetResManager.class.getSimpleName(), "load anim json file error petType:" + petId + " petGrade: " + rank + " json fileName:" + file);
                    LogUtil.logThrowable(e, PetResManager.class.getSimpleName(), true);
                } finally {
                    latch.countDown();
                }
            });
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 将新解析的文件缓存起来
        synchronized (animCache) {
            // Replaces any earlier map for this pet, dropping entries for files no longer in the
            // config.
            animCache.put(buildPetKey(petId, rank), animationResultMap);
        }
    }

    /**
     * 加载宠物配置文件
     */
    private static void loadPetConfig(int petId, int rank) {
        // Parsing starts only when config.json exists. The config arrives through the callback,
        // and a null result leaves any earlier entry in place.
        String configFile = getConfigJsonPath(petId, rank);
        if (FileUtil.exists(configFile)) {
            PetConfigParser.parseFromFile(configFile, config -> {
                if (config != null) {
                    synchronized (petConfigs) {
                        petConfigs.put(buildPetKey(petId, rank), config);
                    }
                }
            });
        }
    }


    /**
     * Under zipLock it wipes the pet-id folder and extracts the zip to a temp folder named after
     * it. It then replaces the pet-rank folder with the extracted <petId> subfolder and calls
     * prepareResources. The zip and the temp folder are deleted in finally, whether or not the
     * steps succeeded.
     */
    private static void unzipPetRes(int petId, int rank, String zipFile) {
        synchronized (zipLock) {
            String zipFileName = new File(zipFile).getName();
            // Drops the last four characters, the .zip extension, e.g. abc.zip extracts to
            // <resDir>/abc/.
            String tempDir =
                    StoragePaths.petResourceDir() + "/" + zipFileName.substring(0, zipFileName.length() - 4) + "/";
            try {
                // This is <resDir>/<petId>, a different path from the pet-rank folder
                // <resDir>/<key>.
                FileUtil.deleteDir(getPetTypeDir(petId));
                //解压资源到临时目录
                FileUtil.unzip(zipFile, tempDir);
                //先清理当前等级目录
                String desDir = getPetDir(petId, rank);
                FileUtil.deleteDir(desDir);
                //复制资源文件到宠物ID-rank目录
                FileUtil.copyDir(tempDir + petId + "/", desDir);
                // 加载宠物配置文件
                prepareResources(petId, rank);
            } catch (ArrayIndexOutOfBoundsException ex) {
                // Both catch branches only log, so the caller is not told of a failed install.
                ex.printStackTrace();
                LogUtil.logError(PetResManager.class.getSimpleName(), "unZip pet res ArrayIndexOutOfBoundsException error petType: " + petId + " petGrade: " + rank);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logError(PetResManager.class.getSimpleName(), "unZip pet res error petType: " + petId + " petGrade: " + rank);
            } finally {
                FileUtil.deleteFile(zipFile);
                FileUtil.deleteDir(tempDir);
            }
        }
    }


    /**
     * True only when config.json parses, lists at least one file, and every listed file exists
     * under files; a config listing no files counts as not ready. As a side effect, the parsed
     * config is stored in petConfigs.
     */
    private static boolean isResReady(int petId, int rank) {
        String configFile = getConfigJsonPath(petId, rank);
        if (FileUtil.exists(configFile)) {
            PetConfig petConfig = PetConfigParser.parseFromFileSync(configFile);
            if (petConfig != null) {
                synchronized (petConfigs) {
                    petConfigs.put(buildPetKey(petId, rank), petConfig);
                }
                List<String> files = collectResFiles(petConfig);
                if (files.size() > 0) {
                    String errorFile = null;
                    // Stops at the first missing file and logs only that name.
                    for (String file : files) {
                        if (!FileUtil.exists(getPetFilePath(petId, rank, file))) {
                            errorFile = file;
                            break;
                        }
                    }
                    if (errorFile == null) {
                        return true;
                    } else {
                        LogUtil.log("pet res file not exists pet type " + petId + " file name " + errorFile);
                    }
                }
            }
        }
        return false;
    }


    public static void clearPetImageCache(int petId, int rank) {
        // Evicts the avatar, detail and image URLs for this pet and rank from Fresco's memory and
        // disk caches. It then deletes the two cached SVGA files, so later loads fetch fresh
        // copies.
        Dispatcher.runOnCommonThread(() -> {
            Uri uri = Uri.parse(PetApi.getPetAvatarUrl(petId, rank));
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(uri);
            uri = Uri.parse(PetApi.getPetDetailUrl(petId, rank));
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(uri);
            uri = Uri.parse(PetApi.getPetImageUrl(petId, rank));
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(uri);

            //勾引
            FileUtil.deleteFile(getBeckonSvgPath(petId, rank));
            //送礼
            FileUtil.deleteFile(getGiveSvgPath(petId, rank));
        });
    }

    public static void displayImage(Uri uri, RecyclingImageView imageView, ImageOptions options) {
        // A null URI or view is ignored silently.
        if (uri == null || imageView == null) {
            return;
        }
        ImageDisplayHelper.display(null, imageView, uri, options);
    }

    public static void displayRoundedFile(String filePath, RecyclingImageView imageView) {
        if (TextUtils.isEmpty(filePath) || imageView == null) {
            return;
        }
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        ImageDisplayHelper.display(null, imageView, toFileUri(filePath), builder.build());
    }

    public static void displayFileImage(String filePath, RecyclingImageView imageView, ImageOptions options) {
        if (TextUtils.isEmpty(filePath) || imageView == null) {
            return;
        }
        ImageDisplayHelper.display(null, imageView, toFileUri(filePath), options);
    }


    public static void displayPetAvatar(int petId, RecyclingImageView imageView) {
        // Uses the rounded avatar options, with the failure drawable also shown while loading.
        displayPetAvatarWithOptions(petId, imageView, roundedAvatarOptions());
    }

    public static void displayPetAvatarWithOptions(int petId, RecyclingImageView imageView, ImageOptions options) {
        // A null detail shows nothing.
        MessageHelper.getPetDetail(petId, detail -> {
            displayPetInfoAvatarWithOptions(detail, imageView, options);
        });
    }

    public static void displayPetInfoAvatar(PetDetailInfo petDetailInfo, RecyclingImageView imageView) {
        displayPetInfoAvatarWithOptions(petDetailInfo, imageView, roundedAvatarOptions());
    }

    public static void displayPetInfoAvatarWithOptions(PetDetailInfo petDetailInfo, RecyclingImageView imageView, ImageOptions options) {
        if (petDetailInfo != null) {
            String url = PetApi.getPetAvatarUrl(petDetailInfo.getRank(), petDetailInfo.getPower());
            displayUrlImage(imageView, url, options);
        }
    }

    public static void displayAvatarUrl(RecyclingImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Non-rounded variant of the avatar options, with the same failure drawable for loading
        // and for errors.
        Uri uri = Uri.parse(url);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        ImageDisplayHelper.display(null, imageView, uri, builder.build());
    }

    public static void displayUrlImage(RecyclingImageView imageView, String url, ImageOptions options) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageDisplayHelper.display(null, imageView, Uri.parse(url), options);
    }


    /**
     * Clears the cached images first, then requests the zip. In the callback the file must exist,
     * and its hash must match the server entry when one is cached. With no cached entry the zip is
     * installed without a hash check.
     */
    public static void downloadPetRes(int petId, int rank) {
        clearPetImageCache(petId, rank);
        // unzipPetRes takes zipLock itself, so the install is serialized whichever thread runs the
        // callback; Java monitors are reentrant, so the same thread can take it again.
        synchronized (zipLock) {
            PetApi.downloadFile(petId, rank, result -> {
                if (result.isSuccess()) {
                    LogUtil.log("download pet res zip file success  petType: " + petId + " petGrade: " + rank);
                    File cacheFile = result.getResult();
                    if (cacheFile == null || !cacheFile.exists()) {
                        LogUtil.log("download pet res zip file not exists  petType: " + petId + " petGrade: " + rank);
                        return;
                    }
                    // A missing entry returns null here, but it also starts a refresh of the
                    // server list.
                    PetConfigInfo serviceConfig = getServiceConfig(petId, rank);
                    if (serviceConfig != null) {
                        String fileMd5 = CryptoUtils.hashFile(cacheFile);
                        // A hash that differs from the server value leaves the downloaded file
                        // unused; only unzipPetRes deletes the zip.
                        if (fileMd5.equals(serviceConfig.getMd5())) {
                            unzipPetRes(petId, rank, cacheFile.getAbsolutePath());
                        } else {
                            LogUtil.log("download pet res zip file md5 code error  petType: " + petId + " petGrade: " + rank);
                            LogUtil.log("download pet res zip file md5 code error  fileMd5: " + fileMd5 + " configMd5: " + serviceConfig.getMd5());
                        }
                    } else {
                        LogUtil.log("unzip pet service config is null petType: " + petId + " petGrade: " + rank);
                        unzipPetRes(petId, rank, cacheFile.getAbsolutePath());
                    }
                } else {
                    LogUtil.log("download pet res zip file error  petType: " + petId + " petGrade: " + rank);
                }
            });
        }
    }
    /**
     * Shared options for pet avatars: rounded, with the failure drawable also used while loading.
     */
    public static ImageOptions roundedAvatarOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        return builder.build();
    }

    /**
     * Looks in the cache first. On a miss it parses config.json synchronously and caches a
     * non-null result. It returns null when the file is absent or fails to parse; the file is read
     * outside the lock, so two threads may both parse and the last put wins.
     */
    private static PetConfig getPetConfig(int petId, int rank) {
        PetConfig ret;
        synchronized (petConfigs) {
            ret = petConfigs.get(buildPetKey(petId, rank));
        }
        if (ret == null) {
            String configPath = getConfigJsonPath(petId, rank);
            if (FileUtil.exists(configPath)) {
                ret = PetConfigParser.parseFromFileSync(configPath);
                if (ret != null) {
                    synchronized (petConfigs) {
                        petConfigs.put(buildPetKey(petId, rank), ret);
                    }
                }
            }
        }
        return ret;
    }


    public static String getBeckonSvgPath(int petId, int rank) {
        // E.g. pet 4 rank 2 gives <resDir>/pet_svg_beckon_4_2.svga; clearPetImageCache deletes
        // this file.
        return StoragePaths.petResourceDir() + "/pet_svg_beckon_" + petId + "_" + rank + ".svga";
    }

    public static String getGiveSvgPath(int petId, int rank) {
        return StoragePaths.petResourceDir() + "/pet_svg_give_" + petId + "_" + rank + ".svga";
    }

    public static String newZipFilePath() {
        // Names the file by the current time in milliseconds; unzipPetRes strips the .zip suffix
        // to name its temp folder.
        return StoragePaths.petResourceDir() + "/" + System.currentTimeMillis() + ".zip";
    }

    public static Uri toFileUri(String filePath) {
        // The path is appended as is, with no encoding.
        return Uri.parse("file://" + filePath);
    }

    /**
     * Returns the action's only file, or a random one when there are several, so repeated calls
     * may differ; with three files, nextInt(3) picks index 0, 1 or 2. Any missing link in the
     * chain returns an empty string.
     */
    private static String pickAnimFileName(int petId, int rank, int actionType) {
        PetConfig petConfig = getPetConfig(petId, rank);
        if (petConfig != null) {
            SparseArray<PetResAction> actions = petConfig.getActions();
            if (actions != null) {
                PetResAction action = actions.get(actionType);
                if (action != null) {
                    List<String> files = action.getFiles();
                    if (files != null && files.size() > 0) {
                        int fileCount = files.size();
                        if (fileCount == 1) {
                            return files.get(0);
                        } else {
                            return files.get(new Random().nextInt(fileCount));
                        }
                    }
                }
            }
        }
        return "";
    }


    /**
     * Requests the whole list and merges it into serviceConfigs entry by entry, so keys absent
     * from the response keep their old values; a failed request is only logged.
     */
    public static void fetchServiceConfigs() {
        PetApi.getPetConfigList(result -> {
            if (result.isSuccess()) {
                List<PetConfigInfo> list = result.getResult();
                if (list != null) {
                    synchronized (serviceConfigs) {
                        for (PetConfigInfo config : list) {
                            int key = buildPetKey(config.getPetId(), config.getGradeLevel());
                            serviceConfigs.put(key, config);
                        }
                    }
                }
            }else{
                LogUtil.logError(PetResManager.class.getSimpleName(), "get pet service config list error");
            }
        });
    }

    /**
     * 获取事件对应的资源文件路径，找不到时不回调
     *
     * @param eventName 事件名
     * @param callback  回调
     */
    public static void getAnimFileAsync(int petId, int rank, String eventName, CompleteCallback<String> callback) {
        // There is no callback at all when the config or the event is missing, so callers must not
        // wait on it.
        Dispatcher.runOnCommonThread(() -> {
            PetConfig petConfig = getPetConfig(petId, rank);
            if (petConfig != null) {
                PetResFile eventFile = (PetResFile) petConfig.getEvents().get(eventName);
                if (eventFile != null) {
                    // The event's file name is resolved to the full path in the pet's files
                    // folder.
                    final String result = getPetFilePath(petId, rank, eventFile.getFile());
                    Dispatcher.runOnUiThread(() -> {
                        if (callback != null) {
                            callback.onComplete(result);
                        }
                    });
                }
            }
        });
    }

    public static String getConfigJsonPath(int petId, int rank) {
        return getPetDir(petId, rank) + "/config.json";
    }

    public static String getPetTypeDir(int petId) {
        // Folder for the bare pet id, which unzipPetRes deletes before each install.
        return StoragePaths.petResourceDir() + "/" + petId;
    }

    public static int buildPetKey(int petId, int rank) {
        // Packs id and rank into one int; keys stay unique only while rank is between 0 and 9999,
        // e.g. pet 12 rank 3 becomes 120003.
        return petId * 10000 + rank;
    }

    /**
     * Result hook for the async methods here, each of which invokes it on the UI thread.
     */
    public interface CompleteCallback<T> {
        void onComplete(T result);
    }

}
