/*
 * Finds, downloads, parses and shows chat-room expression assets stored by expression id. An
 * expression counts as downloaded when its config.json exists and every frame file it lists is on
 * disk. Otherwise a zip is fetched and extracted under a transaction keyed
 * "downloadExpressionById:<id>" with a 10-second limit, so overlapping requests for one id share a
 * single download. Parsed frame lists and preview paths live in static caches shared by every
 * instance. composeFrames chains ExpressionFrameAction steps into one looping AnimationDrawable.
 * displayExpressionImage must run off the UI thread and posts view updates back to it.
 */
package chatroom.expression.manager;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.SparseArray;

import chatroom.expression.model.ExpressionDrawableListener;
import chatroom.expression.model.ExpressionItem;
import chatroom.expression.model2.ExpressionModel;
import chatroom.expression.model2.MagicAnimInfo;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import app.image.FrescoWebImageEngine;
import app.image.WebImageFacade;
import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;
import app.webapi.CommonWebApi;
import app.webapi.ResultCallback;
import common.log.LogUtil;
import common.util.StoragePaths;

import image.view.WebImageProxyView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressionDrawableManager {
    /**
     * Frame lists parsed from config.json, keyed by expression id; loadFrameList writes an entry
     * only when none exists yet.
     */
    private static final SparseArray<List<MagicAnimInfo>> listCache = new SparseArray<>();
    /**
     * Preview file paths keyed by expression id; reads and writes hold its lock.
     */
    private static final SparseArray<String> previewPathCache = new SparseArray<>();

    private void logDebug(String msg) {
        LogUtil.writeLog("ExpressionDrawableManager", msg);
    }

    private ASAction<Object,Object> createFrameAction(AnimationDrawable animDrawable, MagicAnimInfo info){
        return new ExpressionFrameAction(this,info,animDrawable);
    }

    /**
     * Guards the disk reads behind displayExpressionImage, which would otherwise run on the UI
     * thread.
     */
    private void assertNotOnUiThread(){
        if (Dispatcher.isOnUiThread()) {
            throw new RuntimeException("请在子线程调用该方法");
        }
    }

    private void loadAnimation(final int magicId, final ExpressionDrawableListener listener) {
        // Uses the cached frame list when present, otherwise parses config.json from disk, which
        // also caches it.
        List<MagicAnimInfo> magicAnimInfo = listCache.get(magicId);
        if (magicAnimInfo == null) {
            magicAnimInfo = loadFrameList(magicId, StoragePaths.roomConfigFile(magicId));
        }

        // A null result means config.json is missing, and the listener is never called.
        if (magicAnimInfo == null) {//数据解析失败
            return;
        }

        // An empty list also produces no callback.
        if (!magicAnimInfo.isEmpty()) {
            composeFrames(magicAnimInfo, new Callback<AnimationDrawable>() {

                @Override
                public void onCallback(int identify, int error, AnimationDrawable result) {
                    // The listener only hears of success; failures and timeouts are dropped
                    // silently.
                    if (error == 0 && result != null) {
                        listener.onDrawableLoaded(result);
                    }
                }

                @Override
                public void onTimeout(int identify) {

                }

            });
        }
    }

    private void onZipDownloaded(String zipUrl, String transKey, ApiResult apiResult) {
        // Ending the transaction fires the completion listener registered by the caller; on
        // failure the transaction is not ended here, and the caller is not notified from this
        // path.
        if (apiResult.isSuccess()) {
            logDebug("done! downloaded expression zip url = " + zipUrl);
            TransactionManager.endTransaction(transKey, null);
        }
    }

    private void displayImageFile(MagicAnimInfo magicAnimInfo, WebImageProxyView imageView) {
        Uri uri = Uri.parse("file://"+magicAnimInfo.getFileName());
        DisplayOptions options = createDisplayOptions();
        FrescoWebImageEngine.ImageLoaderHolder.getPresenter().display(uri, imageView, options);
    }

    private void displayExpression(int expressionType, WebImageProxyView imageView, ExpressionModel expressionModel){
        // Type 0 means the preview image and any other value the first animation frame; this is
        // the step that runs after a download in displayExpressionImage.
        if (expressionType == 0) {
            displayPreviewImage(imageView, expressionModel);
        } else {
            displayFirstFrame(imageView, expressionModel);
        }
    }

    private void displayImageUrl(String url, WebImageProxyView imageView) {
        WebImageFacade.getImageDisplayHelperFromCompanion().displayUrl(url,imageView,createDisplayOptions());

    }

    private void displayFirstFrame(WebImageProxyView imageView, ExpressionModel expressionModel) {
        // Uses the same cache-then-disk lookup as loadAnimation, but only frame 0 is displayed,
        // and it is shown on the UI thread.
        List<MagicAnimInfo> magicAnimInfo = listCache.get(expressionModel.getExpressionId());
        if (magicAnimInfo == null) {
            magicAnimInfo = loadFrameList(expressionModel.getExpressionId(), StoragePaths.roomConfigFile(expressionModel.getExpressionId()));
        }

        // loadFrameList returns null when config.json is missing, in which case nothing is
        // shown.
        if (magicAnimInfo != null && !magicAnimInfo.isEmpty()) {
            final MagicAnimInfo firstAnimInfo = magicAnimInfo.get(0);
            Dispatcher.runOnUiThread(() -> displayImageFile(firstAnimInfo, imageView));
        }
    }

    private void displayPreviewImage(WebImageProxyView imageView,  ExpressionModel expressionModel) {
        String url;
        // This lock matches the write in loadPreviewPath.
        synchronized (previewPathCache) {
            url = previewPathCache.get(expressionModel.getExpressionId());
        }

        if (url == null) {
            url = loadPreviewPath(expressionModel.getExpressionId(), StoragePaths.previewJsonPath(expressionModel.getExpressionId()));
        }

        // Without a preview path, display falls back to the first frame by re-entering
        // displayExpressionImage with type 1.
        if (url == null) {
            displayExpressionImage(1, imageView, expressionModel);
            return;
        }

        String finalUrl = url;
        Dispatcher.runOnUiThread(() -> {
            displayImageUrl(finalUrl, imageView);
        });
    }

    public boolean isExpressionReady(int expressionId) {
        boolean bRet = false;
        // Works on a copy so the cached list is not touched.
        List<MagicAnimInfo> magicAnimInfo = new ArrayList<MagicAnimInfo>();
        if (listCache.get(expressionId) != null) {
            magicAnimInfo.addAll(listCache.get(expressionId));
        }
        // An empty or absent cache entry sends the check to config.json on disk.
        if (magicAnimInfo.size() == 0) {
            magicAnimInfo = loadFrameList(expressionId, StoragePaths.roomConfigFile(expressionId));
        }

        // The result is true only if the list is non-empty and every frame file exists, and the
        // loop stops at the first missing file. Example: with three frames and the second absent,
        // the result is false after two checks; with zero frames it is false.
        for (MagicAnimInfo animInfo : magicAnimInfo) {
            if (FileUtil.exists(animInfo.getFileName())) {
                bRet = true;
            } else {
                bRet = false;
                break;
            }
        }

        return bRet;
    }

    public boolean isExpressionDownloaded(int expressionId) {
        // config.json alone is not enough: every frame file it lists must be present too.
        if (StoragePaths.hasFileInRoomDir(expressionId, "config.json")) {
            return isExpressionReady(expressionId);
        }
        return false;
    }


    public void downloadExpression(ExpressionModel model, DownloadCallback callback){
        // The key is shared with ensureLoaded and ensureItemLoaded, so any of them asking for the
        // same id starts only one download.
        String transKey = "downloadExpressionById:" + model.getExpressionId();
        // Completion runs the callback; onZipDownloaded ends the transaction once the zip arrives
        // successfully.
        if (TransactionManager.newTransaction(transKey, null, 10 * 1000L, new ClientTransaction.SimpleTransactionListener() {

            @Override
            public void onTransactionCompleted(Object key, Object result) {
                super.onTransactionCompleted(key, result);

                if (callback != null) {
                    callback.onFinished();
                }
            }
        }).isRepeated()) {
            // The key is already in use, so this call starts no second download.
            return;
        }

        // The zip is extracted into the same room directory that the config and frame paths are
        // later read from.
        String zipPath = StoragePaths.roomDir(model.getExpressionId());
        final String zipUrl = ChatRoomWebApi.buildRoomGiftUrl(3, model.getExpressionId());
        logDebug("downloading expression zip, url = " + zipUrl);
        CommonWebApi.downloadAndExtractZip(zipUrl, model.getExpressionId(), zipPath, result -> {
            onZipDownloaded(zipUrl, transKey, result);
        });
    }

    /**
     * Prefetch only: null or already-downloaded models are skipped, and no completion callback is
     * passed.
     */
    public void requestDownload(ExpressionModel model) {
        if (model == null) {
            return;
        }
        if (isExpressionDownloaded(model.getExpressionId())) {
            return;
        }
        downloadExpression(model, null);
    }

    /**
     * Delivers the animation to listener, downloading the zip first when needed; after a download,
     * loadAnimation runs when the transaction completes.
     */
    public void ensureLoaded(final int magicId, final ExpressionDrawableListener listener) {

        if (isExpressionDownloaded(magicId)) {
            loadAnimation(magicId, listener);
        } else {
            final String transKey = "downloadExpressionById:" + magicId;
            // This uses the same transaction key as downloadExpression, so a download already in
            // flight for this id is not duplicated.
            if (TransactionManager.newTransaction(transKey, null, 10 * 1000L, new ClientTransaction.SimpleTransactionListener() {

                @Override
                public void onTransactionCompleted(Object key, Object result) {
                    super.onTransactionCompleted(key, result);

                    loadAnimation(magicId, listener);
                }
            }).isRepeated()) {
                return;
            }

            String zipPath = StoragePaths.roomDir(magicId);
            final String zipUrl = ChatRoomWebApi.buildRoomGiftUrl(3, magicId);
            LogUtil.printLog("expressionManager downZIPExpressionURL", zipUrl.toString());
            CommonWebApi.downloadAndExtractZip(zipUrl, magicId, zipPath, new ResultCallback<Object>() {

                @Override
                public void onResult(ApiResult<Object> result) {
                    // Only success ends the transaction and so triggers loadAnimation.
                    if (result.isSuccess()) {

                        TransactionManager.endTransaction(transKey, null);
                    }
                }
            });
        }
    }

    /**
     * Follows the same flow as ensureLoaded but takes a list item; anything other than an
     * ExpressionModel, including null, is ignored.
     */
    public void ensureItemLoaded(ExpressionItem expressionItem, final ExpressionDrawableListener listener) {
        ExpressionModel item = null;
        if (expressionItem instanceof ExpressionModel) {
            item = (ExpressionModel) expressionItem;
        }
        if (item == null) {
            return;
        }

        if (isExpressionDownloaded(item.getExpressionId())) {
            loadAnimation(item.getExpressionId(), listener);
        } else {
            final String transKey = "downloadExpressionById:" + item.getExpressionId();
            // An effectively final copy that the anonymous listener can capture.
            ExpressionModel finalItem = item;
            if (TransactionManager.newTransaction(transKey, null, 10 * 1000L, new ClientTransaction.SimpleTransactionListener() {

                @Override
                public void onTransactionCompleted(Object key, Object result) {
                    super.onTransactionCompleted(key, result);

                    loadAnimation(finalItem.getExpressionId(), listener);
                }
            }).isRepeated()) {
                return;
            }

            String zipPath = StoragePaths.roomDir(item.getExpressionId());
            final String zipUrl = ChatRoomWebApi.buildRoomGiftUrl(3, item.getExpressionId());
            LogUtil.printLog("expressionManager  downZIPExpressionURL", zipUrl.toString());
            CommonWebApi.downloadAndExtractZip(zipUrl, item.getExpressionId(), zipPath, new ResultCallback<Object>() {

                @Override
                public void onResult(ApiResult<Object> result) {
                    if (result.isSuccess()) {

                        TransactionManager.endTransaction(transKey, null);
                    }
                }
            });
        }
    }

    public void composeFrames(final List<MagicAnimInfo> magicAnimInfo, final Callback<AnimationDrawable> callback) {
        // Every frame action adds to this one drawable, which loops because setOneShot is false.
        final AnimationDrawable animDrawable = new AnimationDrawable();
        animDrawable.setOneShot(false);
        List<ASAction<Object, Object>> actions = new ArrayList<>();
        for (MagicAnimInfo i : magicAnimInfo) {
            actions.add(createFrameAction(animDrawable, i));
        }
        // An empty frame list reports error -1 with a null drawable straight away.
        if (actions.isEmpty()) {
            callback.onCallback(0, -1, null);
        } else {
            // asSeq chains the actions. Success gives error 0 with the filled drawable, and any
            // frame failure gives -1 with null. The identify argument is always 0.
            ASActionUtils.asSeq(actions).start(new ASCallback<Object>() {
                @Override
                public void onComplete(Object value) {
                    callback.onCallback(0, 0, animDrawable);
                }

                @Override
                public void onError(Object e) {
                    callback.onCallback(0, -1, null);
                }
            });
        }
    }

    /**
     * Parses config.json, a JSON array of objects with fileName and duration, into frames whose
     * path is roomDir(expressionId) + "/" + fileName; for a fileName of "a.png", the frame file is
     * that directory plus /a.png. Returns null only when the file is missing; a read or parse
     * error partway through returns the frames built so far, without caching them.
     */
    public List<MagicAnimInfo> loadFrameList(int expressionId, String configFilePath) {
        List<MagicAnimInfo> list = new ArrayList<>();
        try {
            String data;
            File file = new File(configFilePath);
            if (!file.exists()) {
                return null;
            }
            InputStream inputStream = new FileInputStream(file);
            byte[] inputByte = new byte[1024];
            int len = 0;
            StringBuffer sb = new StringBuffer();
            // Reads in 1024-byte chunks until read returns 0 or -1.
            while ((len = inputStream.read(inputByte)) > 0) {
                sb.append(new String(inputByte, 0, len));
            }
            inputStream.close();

            data = sb.toString();

            JSONArray jsonArray = new JSONArray(data);
            String imagePathPre = StoragePaths.roomDir(expressionId);
            for (int i = 0; i < jsonArray.length(); i++) {
                MagicAnimInfo item = new MagicAnimInfo();
                JSONObject jobj = jsonArray.getJSONObject(i);
                if (jobj == null) {
                    continue;
                }
                item.setFileName(imagePathPre + "/" + jobj.getString("fileName"));
                item.setDuration(jobj.getInt("duration"));
                list.add(item);
            }
            // An existing cache entry is kept, but the freshly parsed list is still returned to
            // the caller.
            if (listCache.get(expressionId) == null) {
                synchronized (listCache) {

                    listCache.put(expressionId, list);

                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }

    /**
     * Reads the file name under the "preview" key of the JSON object at configFilePath, joins it
     * to the room directory and caches the result by id. Returns null when the file is missing or
     * cannot be parsed.
     */
    public String loadPreviewPath(int expressionId, String configFilePath) {
        String previewPath = null;
        try {
            File file = new File(configFilePath);
            if (!file.exists()) {
                logDebug("getExpressionPreviewInfo file is not exists, filePath=" + configFilePath);
                return previewPath;
            }

            InputStream inputStream = new FileInputStream(file);
            byte[] inputByte = new byte[1024];
            int len = 0;
            StringBuffer sb = new StringBuffer();
            while ((len = inputStream.read(inputByte)) > 0) {
                sb.append(new String(inputByte, 0, len));
            }
            inputStream.close();
            String data = sb.toString();
            JSONObject dataJson = new JSONObject(data);
            String previewFile = dataJson.optString("preview");
            previewPath = StoragePaths.roomDir(expressionId) + "/" + previewFile;

            synchronized (previewPathCache) {
                previewPathCache.put(expressionId, previewPath);
            }
        } catch (Exception e) {
            logDebug("[getExpressionPreviewInfo] exception = " + e.getMessage());
            e.printStackTrace();
        }
        return previewPath;
    }

    /**
     * The same fail drawable serves as the placeholder while loading and as the failure image.
     */
    public DisplayOptions createDisplayOptions() {
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.ic_dynamic_emoji_fail);
        options.setFailureImageResID(R.drawable.ic_dynamic_emoji_fail);
        return options;
    }

    /**
     * Entry point used by the adapter: type 0 asks for the preview image and other values for the
     * first frame. It throws on the UI thread; a null imageView does nothing, and a null model
     * shows the fail drawable.
     */
    public void displayExpressionImage(int expressionType, WebImageProxyView imageView, ExpressionModel expressionModel) {
        assertNotOnUiThread();

        if (imageView == null) {
            return;
        }

        if (expressionModel == null) {
            Dispatcher.runOnUiThread(() -> {
                FrescoWebImageEngine.ImageLoaderHolder.getPresenter().displayResource(R.drawable.ic_dynamic_emoji_fail, imageView);
            });
            return;
        }

        if (isExpressionDownloaded(expressionModel.getExpressionId())) {
            if (expressionType == 0) {
                displayPreviewImage(imageView, expressionModel);
            } else {
                displayFirstFrame(imageView, expressionModel);
            }
        } else {
            // When the expression is not yet downloaded, display runs only once the download
            // transaction completes.
            downloadExpression(expressionModel, () -> {
                displayExpression(expressionType, imageView, expressionModel);
            });
        }
    }

    /**
     * Notified when the download transaction for an expression completes.
     */
    public interface DownloadCallback {
        void onFinished();
    }

}
