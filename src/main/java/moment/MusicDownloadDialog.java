/*
 * Modal dialog that downloads one recommended music item and plays it when the download finishes.
 * downloadMusic stores the item in currentMusic and subscribes to DownloadManager. The progress,
 * completion and error callbacks act only while currentMusic still matches the download. onDismiss
 * clears currentMusic, so late callbacks from an abandoned download change nothing on screen.
 */
package moment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.widget.dialog.CommonDialog2;

import moment.data.MomentManager;
import moment.download.DownloadInfo;
import moment.download.DownloadManager;
import moment.download.DownloadSubscriber;
import moment.model.RecommendItem;

public class MusicDownloadDialog extends CommonDialog2 {

    /**
     * The item this dialog is downloading. It is null after dismissal, which every subscriber
     * callback checks before touching the UI.
     */
    private RecommendItem currentMusic;
    private ImageView exitButton;
    private ProgressBar progressBar;


    public MusicDownloadDialog() {
    }

    private void onExitClick(View v) {
        dismiss();
    }

    public void downloadMusic(RecommendItem item) {
        currentMusic = item;
        String url = item.getUrl();
        // The target path is built from the item by MomentManager, and isCachedFileValid later
        // checks the same item.
        String path = MomentManager.buildAttachPath(item);
        DownloadManager.getInstance().download(url, path, new DownloadSubscriber() {
            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
                // This check matches on item type, while onComplete and onError compare URLs. The
                // byte counts are cast to int because ProgressBar takes int values.
                if (currentMusic != null && item.getType() == currentMusic.getType()) {
                    progressBar.setMax((int) downloadInfo.getTotalSize());
                    progressBar.setProgress((int) downloadInfo.getDownloadedBytes());
                }

            }

            @Override
            public void onComplete() {
                // Plays the music only when the finished download belongs to the current item and
                // MomentManager accepts the cached file. Otherwise it shows the download error
                // toast. Either way the dialog closes, and the subscription is disposed even when
                // the download no longer matches.
                if (downloadInfo != null && currentMusic != null && currentMusic.getUrl().equals(downloadInfo.getUrl())) {
                    if (MomentManager.isCachedFileValid(item)) {
                        MomentManager.playMusicAttach(getActivity(), item);
                        MusicDownloadDialog.this.dismiss();
                    } else {
                        ToastUtil.show(R.string.moment_online_download_error);
                        MusicDownloadDialog.this.dismiss();

                    }
                }
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                disposable.dispose();
                // The subscription is disposed before this check, so a failed download is released
                // whether or not the dialog still shows it.
                if (downloadInfo != null && currentMusic != null && currentMusic.getUrl().equals(downloadInfo.getUrl())) {
                    ToastUtil.show(R.string.moment_online_download_error);
                    MusicDownloadDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // Blocks cancelling with back or an outside touch, so the dialog closes only through the
        // exit button or a callback.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_online_music_layout, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the item makes the currentMusic check fail in every callback that is still
        // pending.
        currentMusic = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager windowManage = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            @SuppressWarnings("deprecation") Display display = windowManage.getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            // The width is 70% of the default display width, for example 756 px on a 1080 px
            // screen. The window background is transparent and the content behind is dimmed by
            // half.
            params.width = (int) (display.getWidth() * 0.7);
            window.setAttributes(params);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitButton = view.findViewById(R.id.dialog_online_music_exit);
        progressBar = view.findViewById(R.id.dialog_online_music_progressBar);
        exitButton.setOnClickListener(v -> onExitClick(v));
    }
}
