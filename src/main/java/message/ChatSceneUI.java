/*
 * Lists chat scenes in a two-column grid, with a locally built default scene first, and applies
 * the one the user taps. Scenes that need no download are sent through MessageRequests and the
 * screen closes. Others are downloaded through SceneManager, and their row is redrawn as progress
 * arrives. The activity registers two callbacks in SceneManager's task maps under its simple class
 * name; they post progress and state updates to its handler, and onDestroy removes them. The scene
 * list request completes in onSceneListLoaded, which hands the list to the UI thread.
 */
package message;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.MessageRequests;
import app.webapi.ApiResult;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.screen.Callback2;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import app.device.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import message.adapter.ChatSceneAdapter;
import message.scene.ChatSceneInfo;
import message.manager.SceneManager;

import moment.download.DownloadInfo;
import moment.download.DownloadSubscriber;

/**
 * 聊天场景界面
 */
public class ChatSceneUI extends BaseActivity2 {

    private RecyclerView recyclerView;
    private ChatSceneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_scene_ui);
        // initView must run first, since setupScenes attaches the adapter to the RecyclerView it
        // looks up.
        initView();
        setupScenes();
    }

    private void initView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(getString(R.string.message_chat_scene));

        recyclerView = (RecyclerView) $(R.id.recycler_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        final int outerSpacing = ViewHelper.dp2px(getContext(), 8f);
        final int innerSpacing = ViewHelper.dp2px(getContext(), 14f);
        // Same spacing as the background grid: 8dp on each used side, with 14dp on the outer edge,
        // left for even positions and right for odd ones.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = outerSpacing;
                outRect.left = outerSpacing;
                outRect.bottom = outerSpacing;
                int position = parent.getChildLayoutPosition(view);
                if (position % 2 == 0) {
                    outRect.left = innerSpacing;
                } else {
                    outRect.right = innerSpacing;
                }
            }
        });
    }

    private void setupScenes() {
        adapter = new ChatSceneAdapter();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Two columns share the screen width minus 30dp: a 1080px screen at density 3 gives (1080
        // - 90) / 2 = 495px per item.
        int itemWidth = (screenWidth - ViewHelper.dp2px(getContext(), 30f)) / 2;
        adapter.setItemWidth(itemWidth);
        recyclerView.setAdapter(adapter);
        adapter.setOnSceneClickListener((position, scene) -> downloadScene(position, scene));

        // Both callbacks are keyed by the class's simple name and removed in onDestroy; each only
        // posts the received object to this activity's handler.
        SceneManager.getDownloadTasks().put(ChatSceneUI.class.getSimpleName(), (Callback2) p -> postProgress(p));
        SceneManager.getLoadedTasks().put(ChatSceneUI.class.getSimpleName(), (Callback2) p -> postState(p));

        showWaitingDialog(R.string.common_loading_data);
        // The waiting dialog opened here is dismissed in showScenes once the list arrives.
        SceneManager.loadSceneList(result -> onSceneListLoaded(result), true);
    }

    private void downloadScene(final int position, final ChatSceneInfo scene) {
        if (!NetworkHelper.isAvailable(getContext())) {
            ToastUtil.show(R.string.common_network_unavailable);
            return;
        }
        // Type 2 scenes need an active couple scene. Type 0, or a scene with downloaded == 1, is
        // applied at once with the current scene id and closes the screen; anything else is
        // downloaded.
        if (scene.getType() == 2 && !SceneManager.isCoupleSceneActive()) {
            ToastUtil.show(R.string.message_chat_cp_scene_tip);
            return;
        }
        if (scene.getType() == 0 || scene.getDownloaded() == 1) {
            MessageRequests.setChatscene(SceneManager.getCurrentSceneId(), scene.getId());
            finish();
        } else {
            boolean result = SceneManager.downloadScene(scene, new DownloadSubscriber() {
                @Override
                public void onNext(DownloadInfo downloadInfo) {
                    super.onNext(downloadInfo);
                    long currTime = System.currentTimeMillis();
                    long downloadedBytes = downloadInfo.getDownloadedBytes();
                    long totalSize = downloadInfo.getTotalSize();
                    // Updates are throttled to one per 100ms, except the final one when all bytes
                    // have arrived: 512 of 2048 bytes gives 25.0, stored as progress 25.
                    if (currTime - downloadInfo.getUpdateTime() > 100 || downloadedBytes == totalSize) {
                        downloadInfo.setUpdateTime(currTime);
                        float percent = downloadedBytes * 100f / totalSize;
                        LogUtil.info("scene download p:" + downloadedBytes + ",t:" + totalSize + ",per:" + percent);
                        scene.setProgress((int) percent);

                        // Once the activity is finishing, progress goes through the loaded-tasks
                        // callback instead; that posts applyState, which copies the scene's
                        // progress into its list item.
                        if (isFinishing() && SceneManager.getDownloadTasks().containsKey(ChatSceneUI.class.getSimpleName())) {
                            Callback2 callback = SceneManager.getLoadedTasks().get(ChatSceneUI.class.getSimpleName());
                            callback.accept(scene);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // While the activity is not finishing, the row is refreshed directly. Once it
                    // is finishing, the scene goes through the download-tasks callback, which
                    // posts applyProgress to copy the downloaded value into the item.
                    if (!isFinishing()) {
                        adapter.notifyItemChanged(position);
                    } else if (SceneManager.getDownloadTasks().containsKey(ChatSceneUI.class.getSimpleName())) {
                        Callback2 callback = SceneManager.getDownloadTasks().get(ChatSceneUI.class.getSimpleName());
                        callback.accept(scene);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Errors refresh the row on the UI thread, and this is skipped if the activity
                    // is finishing.
                    Dispatcher.runOnUiThread(() -> notifyChanged(position));
                }

                private void notifyChanged(int position) {
                    if (isFinishing()) return;
                    adapter.notifyItemChanged(position);
                }
            });
            // The row is also refreshed right away when downloadScene returns true.
            if (result) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void postProgress(Object p) {
        getHandler().post(() -> applyProgress(p));
    }

    private void postState(Object p) {
        getHandler().post(() -> applyState(p));
    }

    private void onSceneListLoaded(ApiResult<List<ChatSceneInfo>> result) {
        List<ChatSceneInfo> sceneInfoList = new ArrayList<>();
        // The default scene always comes first. Server scenes are added only on success with a
        // non-null list, so a failed load still shows one item.
        sceneInfoList.add(SceneManager.createDefaultScene());
        if (result.isSuccess() && result.getResult() != null) {
            sceneInfoList.addAll(result.getResult());
        }
        Dispatcher.runOnUiThread(() -> showScenes(sceneInfoList));
    }

    private void applyProgress(Object p) {
        // Anything that is not a ChatSceneInfo is ignored.
        if (p instanceof ChatSceneInfo) {
            ChatSceneInfo s = (ChatSceneInfo) p;
            updateItemProgress(s.getId(), s.getDownloaded());
        }
    }

    private void applyState(Object p) {
        if (p instanceof ChatSceneInfo) {
            ChatSceneInfo s = (ChatSceneInfo) p;
            updateItemState(s.getId(), s.getProgress().get());
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message; this activity registers none.
        return false;
    }

    private void showScenes(List<ChatSceneInfo> scenes) {
        dismissWaitingDialog();
        adapter.setItems(scenes);
    }

    private void updateItemProgress(int sceneId, int progress) {
        // Returns when no adapter exists. Otherwise it updates the first item with a matching id
        // and redraws only that row; unknown ids change nothing.
        if (adapter == null) return;
        List<ChatSceneInfo> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            ChatSceneInfo info = items.get(i);
            if (info.getId() == sceneId) {
                info.setDownloaded(progress);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void updateItemState(int sceneId, int state) {
        if (adapter == null) return;
        List<ChatSceneInfo> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            ChatSceneInfo info = items.get(i);
            if (info.getId() == sceneId) {
                info.setProgress(state);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both entries stops SceneManager from posting to this activity after it is
        // destroyed. It also makes the containsKey checks in the download subscriber false.
        SceneManager.getDownloadTasks().remove(ChatSceneUI.class.getSimpleName());
        SceneManager.getLoadedTasks().remove(ChatSceneUI.class.getSimpleName());
    }

}
