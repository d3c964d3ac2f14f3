/*
 * Shows an emoji type that is not yet available locally: its icon and name, a download button,
 * and, while the item is not finished, a description and a link to get it. A download first
 * fetches the type's info list and writes it to the info file that the container checks. It then
 * parses the list into emoji entries and hands them to the download manager, with a listener that
 * drives the progress bar. If a download for the type is already running, the bar is bound to that
 * download's listener instead.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import app.webapi.ApiResult;
import app.webapi.EmojiWebApi;

import common.ServerUrls;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BrowserUI;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.emoji.EmojiVisibilityListener;
import common.widget.emoji.download.EmojiDownloadManager;
import common.widget.emoji.download.ProgressBarDownloadListener;
import common.widget.emoji.image.EmojiImageLoader;
import common.widget.emoji.model.EmojiDownloadItem;
import common.widget.emoji.model.EmojiInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiDownloadLayout extends EmojiBaseLayout implements EmojiVisibilityListener {

    private RecyclingImageView iconView;
    private TextView nameView;
    private TextView downloadButton;
    private TextView descView; //描述
    private ProgressBar progressBar;
    /**
     * The item this page shows; its type is the key for downloads in the manager.
     */
    private EmojiDownloadItem emojiType;
    private TextView goGetView; //去获取

    public EmojiDownloadLayout(Context context, EmojiDownloadItem emojiDownloadItem) {
        super(context);
        initViews(context);
        bindData(emojiDownloadItem);
    }

    private void startDownload(int emojiType){ //开始下载
        // The button is hidden and progress shown before the request, so the button cannot be
        // tapped again while the request runs; the result arrives in onDownloaded.
        downloadButton.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        EmojiWebApi.getEmojiInfo(emojiType, apiResult -> onDownloaded(emojiType, apiResult));
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_emoji_download, this);
        setOrientation(VERTICAL);
        nameView = view.findViewById(R.id.name);
        progressBar = view.findViewById(R.id.progressBar);
        downloadButton = view.findViewById(R.id.download_btn);
        iconView = view.findViewById(R.id.emoji_icon);
        descView = findViewById(R.id.description);
        goGetView = findViewById(R.id.go_get);
    }

    private void bindData(EmojiDownloadItem emojiDownloadItem) {
        emojiType = emojiDownloadItem;

        EmojiImageLoader.showCustomEmoji(iconView, emojiDownloadItem); //加载表情标签
        String str = getResources().getString(R.string.emoji_download_name);
        // The name text is formatted from the item's file path value.
        String formatStr = String.format(str, emojiType.getFilePath());
        nameView.setText(formatStr);

        final int itemType = emojiDownloadItem.getType();
        boolean finished = emojiDownloadItem.isFinished();
        // The finished flag also controls the button: when it is false, a click only shows a
        // no-permission toast, and the dimmed button reflects that.
        if (finished) { //可用
            downloadButton.setAlpha(1.f);
            descView.setVisibility(GONE);
            goGetView.setVisibility(GONE);
        } else { //不可用
            downloadButton.setAlpha(0.4f);
            descView.setVisibility(VISIBLE);
            goGetView.setVisibility(VISIBLE);
        }

        // When this page is rebuilt during a running download, the new progress bar is bound to
        // the existing listener. The cast requires the manager to hold a
        // ProgressBarDownloadListener for this type.
        if (EmojiDownloadManager.isDownloading(itemType)) {
            downloadButton.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            ProgressBarDownloadListener progressBarDownloadListener = (ProgressBarDownloadListener) EmojiDownloadManager.getListener(itemType);
            progressBarDownloadListener.bindProgressBar(progressBar);
        }

        // finished is captured at bind time, and bindData runs only from the constructor.
        downloadButton.setOnClickListener(v -> onDownloadClick(finished, itemType, v));

        goGetView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens a page under the server's web base URL in the in-app browser, passing the
                // app version, the current user id and whether that id is special.
                String url = ServerUrls.getWwwBaseUrl() + "playyuwan/getdoll.html";
                BrowserUI.openUrlLegacy(getContext(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
            }
        });
    }

    private void onDownloaded(final int type, ApiResult apiResult){
        if(apiResult.isSuccess()){
            JSONArray infoJsonArray  = (JSONArray) apiResult.getResult();
            LogUtil.d3("EmojiDownloadLayout", "onCompleted: " + Thread.currentThread());
            // The raw JSON goes to the same info file EmojiContainerRoot checks; the container
            // shows the normal layout only when that file exists, is non-empty and the item is
            // finished.
            FileUtil.writeStream(StoragePaths.emojiInfoFile(type), new ByteArrayInputStream(infoJsonArray.toString().getBytes()));

            List<EmojiInfo> emojiInfos = new ArrayList<>();

            try {
                for(int i=0;i<infoJsonArray.length();i++){
                    JSONObject infoJson = infoJsonArray.getJSONObject(i);
                    // optInt and optString return defaults instead of throwing when a key is
                    // missing, so such entries are still added.
                    int emoji_id = infoJson.optInt("emoji_id");
                    String emoji_name = infoJson.optString("emoji_name");
                    EmojiInfo emojiInfo = new EmojiInfo(type,emoji_id,emoji_name);
                    emojiInfos.add(emojiInfo);
                }
                // The progress listener starts with this page's bar; if the page is rebuilt later,
                // bindData binds the new bar through the manager.
                EmojiDownloadManager.startDownload(type, emojiInfos, new ProgressBarDownloadListener(type, progressBar));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The request failed, so the button comes back for another try.
            Dispatcher.runOnUiThread(() -> {
                downloadButton.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
            });
        }

    }

    private void onDownloadClick(final boolean canDownload, int emoji_type, View v) {
        if (canDownload) {
            startDownload(emoji_type); //根据表情的type下载
        } else {
            showNoPermission();
        }
    }

    private void showNoPermission() {
        String showTip= getResources().getString(R.string.emoji_no_permission);
        ToastUtil.showToast(showTip);
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        // true applies the day palette and false the default one; the container passes its day
        // theme flag here.
        if (visibility) {
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_for_day));
            downloadButton.setBackgroundResource(R.drawable.emoji_download_bt_able_for_day);
            downloadButton.setTextColor(ContextCompat.getColor(getContext(), R.color.content_for_day));
            descView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_for_day));
        } else {
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            downloadButton.setBackgroundResource(R.drawable.emoji_download_bt_able);
            downloadButton.setTextColor(ContextCompat.getColor(getContext(), R.color.content));
            descView.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int itemType = emojiType.getType();
        // Runs on each attach, including when the container reattaches this cached page; a type
        // the manager reports as completed has its download cancelled.
        if (EmojiDownloadManager.isCompleted(itemType)) { //已经下载了，取消下载
            EmojiDownloadManager.cancelDownload(itemType);
        }
    }

}
