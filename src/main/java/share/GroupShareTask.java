/*
 * Builds share text in setShareContent and hands it to GroupSelectorUI as the extra_share_text
 * extra; setShareContent must run before onShare or the extra is null.
 */
package share;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import group.GroupSelectorUI;

public class GroupShareTask extends ShareTask{
    private String text;

    public GroupShareTask(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void onShare(Object extraData) {
        Intent intent = new Intent(activity, GroupSelectorUI.class);
        intent.putExtra("extra_share_text", text);
        activity.startActivity(intent);
    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {
        // Text is #title# followed by content and targetUrl, e.g. Hi, see, u gives #Hi#seeu; an
        // empty title drops the hashes, and a null content or url is appended as the text null.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.append("#");
            builder.append(title);
            builder.append("#");
        }
        builder.append(content);
        builder.append(targetUrl);
        text = builder.toString();
    }
}
