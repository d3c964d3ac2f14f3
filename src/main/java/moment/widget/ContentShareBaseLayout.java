/*
 * Shows a shared link card: a thumbnail and a summary read from the moment's extra JSON, plus the
 * moment's own text below them. setData stores the moment and keeps its formatted description as
 * the link opened when the whole card is tapped. It then calls bindContent, which subclasses may
 * extend by calling super first. The layout resource comes from getLayoutId during construction.
 * Taps on user names and mentions open a friend page, topic links open a topic page, and tapping
 * the summary opens the moment details.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.image.ImageDisplayHelper;
import common.image.ImageRequest;
import common.ui.BrowserUI;
import common.widget.emoji.core.EmojiTextLoader;

import friend.FriendHomeUI;

import home.FrameworkUI;

import moment.MomentTopicNewUI;
import moment.data.MomentHelper;
import moment.model.AtUser;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentPlazaUI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 麦分享内容容器
 */
abstract class ContentShareBaseLayout extends LinearLayout implements MomentLinkTextView.UserNameClickListener, MomentLinkTextView.LinkClickListener, View.OnClickListener,MomentLinkTextView.ReferClickListener, View.OnLongClickListener {
    /**
     * Starts with the bundled app icon and falls back to it whenever the JSON has no image.
     */
    private RecyclingImageView imageView;
    /**
     * Summary text from the "content" key of the extra JSON; it is protected so subclasses can
     * rewrite it after super.bindContent.
     */
    protected MomentLinkTextView contentText;
    /**
     * The moment's own text, filled in setData.
     */
    private MomentLinkTextView textContent;
    /**
     * Opened in the in-app browser by onClick and replaced on every setData.
     */
    private String linkUrl;
    private MomentInfo momentData;

    private TextView moreText;
    protected boolean showTextMore = true;

    public ContentShareBaseLayout(Context context) {
        this(context, null);
    }

    public ContentShareBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentShareBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    private void initViews(Context context, AttributeSet attrs) {
        // getLayoutId runs here, inside the base constructor and before subclass fields are set,
        // so overrides must return a constant.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        setOrientation(LinearLayout.VERTICAL);

        contentText = findViewById(R.id.tv_content);
        moreText = findViewById(R.id.image_text_more);
        // Stays hidden until updateMoreButton finds more than 12 lines.
        moreText.setVisibility(GONE);

        imageView = findViewById(R.id.image);
        textContent = findViewById(R.id.text);

        Bitmap bp = BitmapFactory.decodeStream(getContext().getResources().openRawResource(R.raw.app_icon_large));
        imageView.setImageBitmap(bp);

        textContent.setOnClickUserNameListener(this);
        textContent.setOnClickLinkListener(this);
        textContent.setOnClickReferListener(this);
        // Registers the card itself as the click target that opens linkUrl.
        setOnClickListener(this);
    }



    private void openMomentDetail(MomentInfo moment, View v) {
        MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(moment);
        MomentDetailsNewUI.launch(getContext(), launcher);
    }

    /**
     * Removes the fold entirely with Integer.MAX_VALUE and hides the button.
     */
    private void expandContent(View view) {
        contentText.setMaxLines(Integer.MAX_VALUE);
        moreText.setVisibility(View.GONE);
    }

    private void updateMoreButton() {

        if (contentText.getLineCount() > 12) {
            moreText.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserNameClick(View v) {
        // Opens the stored moment author's page; momentData must already be set by setData.
        Class<?> sourceStartUiClass = getContext() instanceof FrameworkUI
                ? MomentPlazaUI.class : getContext().getClass();

        FriendHomeUI.openFriendHomeFrom(
                getContext(),
                momentData.getUserId(),
                23,
                12,
                sourceStartUiClass.getSimpleName()
        );
    }

    @Override
    public void onLinkClick(String linkText) {
        MomentTopicNewUI.launchByTitle(getContext(), linkText);
    }

    @Override
    public void onReferClick(AtUser referUserInfo) {
        if (referUserInfo != null && referUserInfo.getUserId() > 0) {
            Class<?> sourceStartUiClass = getContext() instanceof FrameworkUI
                    ? MomentPlazaUI.class : getContext().getClass();

            FriendHomeUI.openFriendHomeFrom(
                    getContext(),
                    referUserInfo.getUserId(),
                    23,
                    12,
                    sourceStartUiClass.getSimpleName()
            );
        }

    }

    public void setData(MomentInfo moment) {
        // Must be stored before bindContent, which reads the mention list from momentData.
        this.momentData = moment;
        linkUrl = moment.getFormatDesc();
        bindContent(moment);

        if (TextUtils.isEmpty(moment.getContent())) {
            // Clears text left over from an earlier bind of this view.
            textContent.setText("");
        } else {
            textContent.setReferInfos(momentData.getAtUsers().getValue());
            EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), moment.getContent(),moment.getUplinkContentId(), textContent);
        }
    }

    /**
     * Wires the listeners, parses the extra JSON, sets the summary text and thumbnail, then
     * applies the fold. On a JSON error the summary is empty and the thumbnail is the placeholder.
     */
    protected void bindContent(MomentInfo moment) {
        String imageUrl = null;
        String contentStr = "";
        contentText.setReferInfos(momentData.getAtUsers().getValue());
        contentText.setOnClickUserNameListener(this);
        contentText.setOnLongClickListener(this);
        contentText.setOnClickLinkListener(this);
        contentText.setOnClickReferListener(this);

        // A click on the summary opens the details page rather than the card's browser link.
        contentText.setOnClickListener(v -> openMomentDetail(moment, v));

        try {
            JSONObject object = new JSONObject(moment.getExtraInfo());
            contentStr = object.optString("content", "");
            // A null default means an absent "image" key shows the app icon placeholder.
            imageUrl = object.optString("image", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a parse failure, which sets empty text.
        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), contentStr, moment.getUplinkContentId(),contentText);

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageDisplayHelper.displayRequest(imageView, ImageRequest.of(imageUrl));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeStream(getContext().getResources().openRawResource(R.raw.app_icon_large)));
        }


        // showTextMore has to be set before setData. The line check is delayed 100 ms so the text
        // has been laid out first.
        if (showTextMore) {
            contentText.setMaxLines(12);
            moreText.setOnClickListener(view -> expandContent(view));
            contentText.postDelayed(() -> updateMoreButton(), 100);
        } else {
            contentText.setMaxLines(Integer.MAX_VALUE);
        }
    }

    protected abstract int getLayoutId();


    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }

    /**
     * Serves every view that registered this listener, which here is only the card itself.
     */
    @Override
    public void onClick(View v) {
        BrowserUI.openUrl(getContext(), linkUrl,new BrowserUI.LaunchOptions());
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the summary view copies its displayed text; any other id does nothing, and
        // returning false leaves the long press unconsumed.
        switch (v.getId()) {
            case R.id.tv_content:
                MomentHelper.copyContent(getContext(), contentText.getText().toString());
                break;
        }

        return false;
    }
}
