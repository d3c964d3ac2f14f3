/*
 * Builds looping frame animations for magic items from files on disk and downloads an item's files
 * first when its config.json is missing. playMagic runs on a background thread. If the config
 * exists it calls loadAndPlay; otherwise it opens a transaction keyed by the magic id, and ending
 * that transaction after a successful download leads to loadAndPlay. loadAndPlay takes the frame
 * list from the static cache or parses the config, then playFrames loads each frame bitmap into
 * one AnimationDrawable through a chain of actions. Only a fully loaded drawable reaches the
 * caller's onAnimationReady, on the UI thread.
 */
package chatroom.magic.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import chatroom.core.model.MagicInfo;
import chatroom.core.room.RoomBackgroundManager;
import chatroom.magic.model.MagicAnimInfo;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;

import common.util.StoragePaths;

import app.webapi.ChatRoomWebApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagicAnimationLoader {
    /**
     * Frame lists keyed by magic id and shared across all calls. parseConfig fills an entry once,
     * and later loads reuse it without reading the file.
     */
    private static SparseArray<List<MagicAnimInfo>> cache = new SparseArray<>();

    private static ASAction<Object, Object> createFrameAction(final AnimationDrawable ad, final MagicAnimInfo frame) {
        return new FrameAction(frame, ad);
    }

    @SuppressWarnings("WeakerAccess")
    static final class FrameAction extends ASAction<Object, Object> {
        final MagicAnimInfo frame;
        final AnimationDrawable drawable;

        FrameAction(final MagicAnimInfo frame, final AnimationDrawable drawable) {
            this.frame = frame;
            this.drawable = drawable;
        }

        @Override
        public void run(final ASCallback<Object> callback, Object arg) {
            // The frame is added to the drawable only inside the load callback, once its bitmap
            // has arrived.
            ImageFileManager.getImageBitmap(frame.getFileName(), new FrameLoadCallback(this, callback));
        }

        static class FrameLoadCallback implements Callback<Bitmap> {
            final FrameAction frameAction;
            final ASCallback callback;

            FrameLoadCallback(FrameAction frameAction, ASCallback callback) {
                this.frameAction = frameAction;
                this.callback = callback;
            }

            @Override
            public void onCallback(int token, int resultCode, Bitmap result) {
                if (result != null) {
                    BitmapDrawable bd = new BitmapDrawable(result);
                    // Setting the target density to the bitmap's own density keeps the frame at
                    // the bitmap's pixel size.
                    bd.setTargetDensity(result.getDensity());
                    frameAction.drawable.addFrame(bd, frameAction.frame.getDuration());
                    // Completing lets the action chain go on; a null bitmap ends it through
                    // onError instead.
                    callback.onComplete("");
                } else {
                    callback.onError("");
                }
            }

            @Override
            public void onTimeout(int token) {
                // A timeout is treated the same as a failed load.
                callback.onError("");
            }
        }
    }

    /**
     * 判断魔法是否下载完成。
     */
    public static boolean isDownloaded(MagicInfo item) {
        // An item counts as downloaded once config.json exists in its magic directory.
        return StoragePaths.hasFileInMagicDir(item.getMagicId(), "config.json");
    }

    private static void loadAndPlay(final MagicInfo item, final RoomBackgroundManager.AnimationCallback callback) {
        List<MagicAnimInfo> frames;
        if (cache.get(item.getMagicId()) != null) {
            frames = cache.get(item.getMagicId());
        } else {
            frames = parseConfig(item, StoragePaths.magicConfigFile(item.getMagicId()));
        }
        // A null list means the config file did not exist, and an empty list is skipped too; in
        // both cases the caller's callback is never invoked.
        if (frames == null) {
            return;
        }
        if (!frames.isEmpty()) {
            playFrames(frames, new Callback<AnimationDrawable>() {
                @Override
                public void onCallback(int token, int resultCode, final AnimationDrawable ad) {
                    // Failure codes, a null drawable and timeouts are all ignored, so the caller
                    // hears only of success.
                    if (resultCode == 0 && ad != null) {
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAnimationReady(ad);
                            }
                        });
                    }
                }

                @Override
                public void onTimeout(int token) {
                }
            });
        }
    }

    /**
     * 播放动画。
     */
    public static void playMagic(final MagicInfo item, final RoomBackgroundManager.AnimationCallback callback) {
        // The file check, config parsing and download start all run off the UI thread.
        Dispatcher.runOnCommonThread(() -> {
            if (isDownloaded(item)) {
                loadAndPlay(item, callback);
            } else {
                // The key holds the magic id and the timeout is 10 * 1000 = 10000 ms. Its listener
                // runs loadAndPlay once the transaction is ended.
                ClientTransaction transaction = TransactionManager.newTransaction("downloadMagicById: " + item.getMagicId(), null, 10 * 1000, new ClientTransaction.SimpleTransactionListener() {
                    @Override
                    public void onTransactionCompleted(Object key, Object result) {
                        loadAndPlay(item, callback);
                    }
                });
                // When a transaction for this key is already open, isRepeated() is true and no
                // second download request is sent.
                if (!transaction.isRepeated()) {
                    ChatRoomWebApi.downloadMagicById(item.getMagicId(), apiResult -> {
                        if (apiResult.isSuccess()) {
                            // The transaction is ended only on success, and that is what runs
                            // onTransactionCompleted.
                            TransactionManager.endTransaction("downloadMagicById: " + item.getMagicId(), null);
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public static void playFrames(final List<MagicAnimInfo> frames, final Callback<AnimationDrawable> callback) {
        final AnimationDrawable ad = new AnimationDrawable();
        // Not one-shot, so the animation loops until stopped.
        ad.setOneShot(false);
        List<ASAction<Object, Object>> actions = new ArrayList<>();
        for (MagicAnimInfo frame : frames) {
            actions.add(createFrameAction(ad, frame));
        }
        if (actions.isEmpty()) {
            // An empty frame list reports result code -1 with no drawable.
            callback.onCallback(0, -1, null);
        } else {
            ASActionUtils.asSeq(actions).start(new ASCallback<Object>() {
                @Override
                public void onComplete(Object obj) {
                    // Result code 0 carries the filled drawable. If any single frame fails, the
                    // chain ends with -1 and null.
                    callback.onCallback(0, 0, ad);
                }

                @Override
                public void onError(Object obj) {
                    callback.onCallback(0, -1, null);
                }
            });
        }
    }

    public static List<MagicAnimInfo> parseConfig(MagicInfo item, String configFile) {
        List<MagicAnimInfo> frames = new ArrayList<>();
        try {
            File file = new File(configFile);
            if (!file.exists()) {
                // Null is returned only for a missing file. Read or JSON errors fall into the
                // catch and return the frames parsed so far, which may be an empty list.
                return null;
            }
            InputStream is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int count;
            StringBuffer sb = new StringBuffer();
            while ((count = is.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, count));
            }
            is.close();
            String json = sb.toString();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                MagicAnimInfo frame = new MagicAnimInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    // Each fileName is relative to the item's directory, so "a.png" becomes
                    // magicItemDir(id) + "/a.png".
                    frame.setFileName(StoragePaths.magicItemDir(item.getMagicId()) + "/" + jsonObject.getString("fileName"));
                    frame.setDuration(jsonObject.getInt("duration"));
                    frames.add(frame);
                }
            }
            // Only the first list parsed for an id is stored. An exception earlier in the method
            // skips this step, so the next call parses the file again.
            if (cache.get(item.getMagicId()) == null) {
                synchronized (cache) {
                    cache.put(item.getMagicId(), frames);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frames;
    }
}
