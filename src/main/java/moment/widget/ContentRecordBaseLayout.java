/*
 * Shows a voice-record moment: its text, with a line cap and more button, plus a RecordViewNew
 * with the cover image, the duration and the play state. setData resolves a forwarded moment (type
 * 2147483645) to the original moment and takes the text and attachments from it. The outer moment
 * is still used for the view tag, the play state, the playback position match and the play
 * callback. Subclasses supply the layout id and may override getRecordText for the user-name
 * prefix.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.core.EmojiTextLoader;

import friend.FriendHomeUI;

import home.FrameworkUI;

import moment.MomentTopicNewUI;
import moment.adapter.MomentListAdapter;
import moment.data.AudioPlayerManager;
import moment.data.MomentHelper;
import moment.image2.MomentPlayRecordHelper;
import moment.model.AtUser;
import moment.model.AttachInfo;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentPlazaUI;

abstract class ContentRecordBaseLayout extends LinearLayout implements MomentLinkTextView.UserNameClickListener, MomentLinkTextView.LinkClickListener, View.OnLongClickListener, MomentLinkTextView.ReferClickListener {

    protected MomentInfo data;
    private RecordViewNew recordView;
    private MomentLinkTextView recordText;
    private TextView recordTextMore;
    private boolean showTextMore = true;
    /**
     * Content equal to this resource string is shown as empty text.
     */
    private String defaultText;


    public ContentRecordBaseLayout(Context context) {
        this(context, null);
    }

    public ContentRecordBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentRecordBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
        // Loaded after inflation; setData depends on it being non-null.
        defaultText = context.getResources().getString(R.string.moment_record_default_text);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutID(), this);
        recordView = findViewById(R.id.record_view);
        recordText = findViewById(R.id.record_text);
        recordTextMore = findViewById(R.id.record_text_more);
        recordTextMore.setVisibility(GONE);
    }

    /**
     * Raises the cap to 100 lines, not to unlimited, and hides the button.
     */
    private void expandText(View view) {
        recordText.setMaxLines(100);
        recordTextMore.setVisibility(GONE);
    }

    private void onContentClick(View view) {
        MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(data));
    }

    @Override
    public void onUserNameClick(View view) {
        Class<?> clsz;
        if (getContext() instanceof FrameworkUI){
            clsz = MomentPlazaUI.class;
        }else {
            clsz = getContext().getClass();
        }
        FriendHomeUI.openFriendHomeFrom(getContext(), data.getUserId(),
                23, 12, clsz.getSimpleName());
    }

    @Override
    public void onLinkClick(String linkTitle) {
        MomentTopicNewUI.launchByTitle(getContext(), linkTitle);
    }

    @Override
    public void onReferClick(AtUser atUser) {
        if (atUser != null && atUser.getUserId() > 0) {
            Class<?> clsz;
            if (getContext() instanceof FrameworkUI){
                clsz = MomentPlazaUI.class;
            }else {
                clsz = getContext().getClass();
            }
            FriendHomeUI.openFriendHomeFrom(getContext(), atUser.getUserId(),
                    23, 12, clsz.getSimpleName());
        }
    }

    /**
     * Copies the content whichever view is long-pressed; it is registered only on the record text.
     */
    @Override
    public boolean onLongClick(View v) {
        MomentHelper.copyContent(getContext(), data.getContent());
        return false;
    }

    /**
     * Expects non-null forward info for forwarded moments, a non-null @ user group, and a non-null
     * attachment group and list; otherwise it throws NullPointerException.
     */
    public void setData(MomentInfo momentInfo, MomentListAdapter.OnMomentActionListener listener) {
        // 转发的动态取被转发的原动态
        if (momentInfo.getType() == 2147483645) {
            this.data = momentInfo.getForwardInfo().getMomentInfo();
        } else {
            this.data = momentInfo;
        }
        // Uses the resolved moment, so a forwarded moment shows the original's prefix.
        recordText.setUserName(getRecordText(data));
        String text = this.data.getContent();
        if (defaultText.equals(text)) {
            text = "";
        }
        recordText.setVisibility(View.VISIBLE);
        recordText.setReferInfos(data.getAtUsers().getList());
        if (showTextMore) {
            recordText.setMaxLines(12);
            recordTextMore.setOnClickListener(this::expandText);
            // Posted after the text is set, below, so after 100 ms the line count reflects the new
            // text.
            recordText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recordText.getLineCount() > 12) {
                        recordTextMore.setVisibility(VISIBLE);
                    } else {
                        recordTextMore.setVisibility(GONE);
                    }
                }
            }, 100);
        } else {
            recordText.setMaxLines(100);
        }
        // The text comes from the resolved moment, but the uplink content id comes from the outer
        // moment.
        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), text, momentInfo.getUplinkContentId(), recordText);
        recordText.setOnClickUserNameListener(this);
        recordText.setOnClickLinkListener(this);
        recordText.setOnLongClickListener(this);
        recordText.setOnClickReferListener(this);
        recordText.setOnClickListener(this::onContentClick);

        // Attachment type 3 goes to imageAttach and type 4 to recordAttach. When several share a
        // type, the last one wins, and other types are ignored.
        AttachInfo imageAttach = null;
        AttachInfo recordAttach = null;
        for (AttachInfo attachInfo : data.getAttachGroup().getList()) {
            if (attachInfo.getAttachType() == 3) {
                imageAttach = attachInfo;
            } else if (attachInfo.getAttachType() == 4) {
                recordAttach = attachInfo;
            }
        }
        // Receives null when there is no type 3 attachment.
        recordView.setMedia(imageAttach);
        if (recordAttach != null) {
            // In state 5, the current position is shown only when this moment is the one playing;
            // otherwise the stored assist value is shown as its time.
            recordView.setRecordTime(recordAttach.getAssist());
            if (AudioPlayerManager.getInstance().getState() == 5) {
                Object tag = AudioPlayerManager.getInstance().getTag();
                if (tag instanceof MomentInfo) {
                    MomentInfo playData = (MomentInfo) tag;
                    if (momentInfo.equals(playData)) {
                        // The player position is cast to int and shown only when the outer moment
                        // equals the player's tag.
                        int duration = (int) AudioPlayerManager.getInstance().getCurrentPosition();
                        recordView.setRecordTime(duration);
                    }
                }
            } else {
                recordView.setRecordTime(recordAttach.getAssist());
            }
        }
        // Tags the view with the outer moment, the same object the play click passes on.
        recordView.setTag(R.id.record_play, momentInfo);
        // 1 when the helper reports this moment as playing, else 0.
        recordView.setPlayState(MomentPlayRecordHelper.getInstance().isMomentPlaying(momentInfo) ? 1 : 0);
        recordView.setOnRecordClickListener(new RecordViewNew.RecordClickListener() {
            @Override
            public void onRootClick(View view) {
                // The root click passes the resolved moment, while the play click below passes the
                // outer one.
                if (listener != null) {
                    listener.onMomentPrimary(data);
                }
            }

            @Override
            public void onPlayClick(View view) {
                if (listener != null) {
                    listener.onMomentSecondary(momentInfo);
                }
            }

            // Delete and change-image clicks do nothing in this layout.
            @Override
            public void onDeleteClick(View view) {
            }

            @Override
            public void onChangeImageClick(View view) {
            }
        });
    }

    protected abstract int getLayoutID();

    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }

    /**
     * Returns an empty string, so no user name is shown unless a subclass overrides this.
     */
    protected String getRecordText(MomentInfo momentInfo) {
        return  "";
    }
}
