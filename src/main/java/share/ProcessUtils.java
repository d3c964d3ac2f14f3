/*
 * Copies one string to the clipboard as a share entry: the link when there is one, else the
 * content. It then shows a toast and reports success under the entry's order.
 */
package share;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.ClipboardUtils;

import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import share.item.ShareMessage;

/**
 * Copies the share link (or, without one, the text) to the clipboard.
 */
public class ProcessUtils extends ShareTask {
    private String text;

    public ProcessUtils(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Object getShareData(ShareMessage message) {
        setShareContent(message.getTitle(), message.getContent(), message.getImagePath(), message.getTargetUrl());
        return text;
    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {
        // Title and picture are ignored, so an empty link with content "Hi" copies "Hi".
        text = !TextUtils.isEmpty(targetUrl) ? targetUrl : content;
    }

    @Override
    protected void onShare(Object extraData) {
        // With nothing to copy, the listener hears onError and the clipboard keeps its old
        // contents.
        if (TextUtils.isEmpty(text)) {
            if (listener != null) listener.onError();
            return;
        }
        ClipboardUtils.copyToClipboard("share", text);
        ToastUtil.showToast(R.string.common_copy_success);
        if (listener != null) listener.onResult(getOrder(), 0, null);
    }
}
