/*
 * Loads the images of a flying ornament and feeds them into an OrnamentFlyView. displayFlyDrawable
 * stops the view and reads the ornament's option list from its cached record. Each option with an
 * empty file name is counted as done at once; any other is prefetched to disk and, through
 * FlyDrawableCallback, its drawable is added to the view before it is counted. A
 * FlightCommitCounter, reset to the option count, receives one finishPart per finished option
 * along with a weak reference to the view.
 */
package app.image.display;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.webapi.OrnamentRepository;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;

import common.log.LogUtil;

import ornament.flight.FlightCommitCounter;
import ornament.flight.OrnamentDbCache;
import ornament.widget.OrnamentFlyView;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class OrnamentFlyDisplay extends BaseImageDisplay {

    /**
     * 隐藏飞屏。
     */
    private static void hideFlyView(OrnamentFlyView flyView) {
        // Only stops the view; it is reached through the UI-thread dispatcher.
        flyView.stop();
    }

    /**
     * 输出信息日志。
     */
    public void logInfo(String msg) {
        LogUtil.info("fly_ornament", msg);
    }

    /**
     * 输出错误日志。
     */
    public void logError(String msg) {
        LogUtil.e("fly_ornament", msg);
    }

    /**
     * 获取飞屏图片。
     *
     * @param ornamentId 根据装饰ID
     * @param index      Index
     * @param fileName   根据文件名称
     */
    private void loadFlyDrawable(int ornamentId, int index, String fileName, Callback<Drawable> callback) {
        logInfo("getFlyDrawable ornamentId = " + ornamentId + " index = " + index + " fileName = " + fileName);
        // The url depends on the ornament id, the 1-based index and the file name. It is also kept
        // in the callback for its logs.
        String url = OrnamentRepository.buildImageUrl(ornamentId, index, fileName);
        FrescoHelper.prefetchImageToDisk(url, null,
                new FlyDrawableCallback(callback, this, ornamentId, index, url));
    }

    /**
     * 根据装扮ID显示飞屏动画。
     *
     * @param ornamentID 根据装饰ID
     * @param flyView    飞屏视图
     */
    public void displayFlyDrawable(int ornamentID, OrnamentFlyView flyView) {
        logInfo(Intrinsics.stringPlus("OrnamentPicManager#displayFlyDrawable ornamentId = ", ornamentID));
        if (flyView == null) {
            return;
        }
        // The stop is handed to the UI thread before the id check, so ornament id 0 stops the view
        // and loads nothing.
        Dispatcher.runOnUiThread(() -> hideFlyView(flyView));
        if (ornamentID == 0) {
            return;
        }
        flyView.initOrnament(ornamentID);

        // Async callbacks hold the view only weakly, so a view that has been released while images
        // download is skipped instead of being kept alive.
        WeakReference<OrnamentFlyView> flyViewRef = new WeakReference<>(flyView);
        FlightCommitCounter flyDownloadObserver = new FlightCommitCounter();
        OrnamentDbCache.loadCached(ornamentID, (isSuccess, ornamentId, ornament) -> {
            logInfo("isSuccess " + isSuccess + ' ' + (ornament == null ? null : ornament.getOptionCount()));
            if (!isSuccess || ornament == null) {
                return;
            }
            int ornamentOptionCount = ornament.getOptionCount();
            // The counter must be reset before any part finishes, because empty file names call
            // finishPart inside this same loop.
            flyDownloadObserver.reset(ornamentOptionCount, ornamentID);

            int i = 0;
            // An ornament with zero options stops here, after the counter reset.
            if (i >= ornamentOptionCount) {
                return;
            }

            do {
                // Indices are 1-based: option value 0 is loaded as index 1, so three options give
                // indices 1, 2 and 3.
                int index = i + 1;
                String fileName = ornament.getOptionValue(i);
                if (TextUtils.isEmpty(fileName)) {
                    logInfo("don't need download ornamentId = " + ornamentID + " index = " + index);
                    flyDownloadObserver.finishPart(ornamentId, flyViewRef);
                } else {
                    Intrinsics.checkNotNullExpressionValue(fileName, "fileName");
                    Callback<Drawable> callBack = new Callback<Drawable>() {
                        @Override
                        public void onCallback(int state, int code, Drawable result) {
                            // A null result from cancel or failure adds nothing to the view but
                            // still counts the part as finished.
                            if (result != null) {
                                OrnamentFlyView flyView = flyViewRef.get();
                                if (flyView != null) {
                                    flyView.addDrawable(ornamentID, index, result);
                                }
                            }
                            flyDownloadObserver.finishPart(ornamentId, flyViewRef);
                        }

                        // Timeouts are ignored here, so a timed-out part is not counted.
                        @Override
                        public void onTimeout(int code) {
                        }
                    };
                    loadFlyDrawable(ornamentId, index, fileName, callBack);
                }
                i = index;
            } while (i < ornamentOptionCount);
        });
    }

    // ---- the names callers use for the displays above ----

    public void log(String msg) {
        logInfo(msg);
    }

    public void displayFly(int ornamentID, OrnamentFlyView flyView) {
        displayFlyDrawable(ornamentID, flyView);
    }

    public void loadOrnamentFly(int ornamentID, OrnamentFlyView flyView) {
        displayFlyDrawable(ornamentID, flyView);
    }

    public void showOrnament(int ornamentID, OrnamentFlyView flyView) {
        displayFlyDrawable(ornamentID, flyView);
    }
}
