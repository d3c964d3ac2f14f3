/*
 * Shows a card dialog for one match-game member, with the role image as avatar, the same image
 * blurred behind it, the role name, and action buttons. setMember stores the member and refreshes
 * the views, which requires initPreView to have built them first. Each button acts on the stored
 * member through managers, messages or requests, then dismisses the dialog. Dismiss callbacks pass
 * through an internal listener that logs and forwards to the listener the caller set.
 */
package call.matchgame.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import call.matchgame.manager.MatchGameCache;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchGameMember;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.TorvedorDialogBase;
import cn.velmeria.pengpeng.R;

import common.image.ImageDisplayHelper;
import common.log.LogUtil;
import common.model.ParamBuilder;
import common.toast.ToastUtil;
import common.ui.ReportUI;
import common.util.UserCardManager;

import friend.focus.FriendManager;

import app.request.MaskedBallRequests;

import java.io.File;

public class MatchGameMemberDialog extends TorvedorDialogBase implements View.OnClickListener {
    private RecyclingImageView backgroundView;
    private RecyclingImageView avatarView;
    private TextView nameView;
    private MatchGameMember member;
    private ImageOptions imageOptions;
    private OnDismissListener dismissListener;

    public MatchGameMemberDialog(Context context) {
        super(context);
    }

    /**
     * The avatar bitmap is loaded synchronously from the role's normal URI, falling back to a
     * gender placeholder. The same path is shown, blurred, as the background. A null role name
     * becomes empty text.
     */
    private void updateViews() {
        if (member != null) {
            String imgUri = MatchGameCache.getRoleNormalUri(MatchGameManager.getSceneStage(),
                    member.getRoleId());
            Bitmap bitmap = MatchGameManager.loadBitmap(imgUri);
            if (bitmap != null) {
                avatarView.setImageBitmap(bitmap);
            } else {
                if (UserCardManager.getOrCreateCard(member.getUserId()).getGenderType() == 1) {
                    avatarView.setImageResource(R.drawable.match_game_male_avatar_loading);
                } else {
                    avatarView.setImageResource(R.drawable.match_game_female_avatar_loading);
                }
            }
            // The role URI is treated as a local file path for the background image.
            Uri uri = Uri.fromFile(new File(imgUri));
            ImageDisplayHelper.display(null, backgroundView, uri, imageOptions);
            String name = MatchGameCache.getRoleName(MatchGameManager.getSceneStage(),
                    member.getRoleId());
            if (name == null) {
                name = "";
            }
            nameView.setText(name);
        }
    }

    private void onDismissed(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        LogUtil.e2("MatchGameMemberDialog", "dismiss!!");
    }

    public void setMember(MatchGameMember member) {
        this.member = member;
        updateViews();
    }

    @Override
    protected void initData() {}

    @Override
    protected void initPreView() {
        setContentView(R.layout.match_game_user_card);
        backgroundView = (RecyclingImageView) findViewById(R.id.background);
        avatarView = (RecyclingImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);

        findViewById(R.id.gift).setOnClickListener(this);
        findViewById(R.id.elope).setOnClickListener(this);
        findViewById(R.id.kick_out).setOnClickListener(this);
        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.add_friend).setOnClickListener(this);
        findViewById(R.id.love).setOnClickListener(this);

        // Background options: blurred with radius 10, only the top two corners rounded by 8dp, and
        // the failed-avatar image shown while loading and on failure.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.isBlur(true);
        builder.blurRadius(10);
        float rr = ViewHelper.dp2px(getContext(), 8);
        builder.setRoundedRadius(rr, rr, 0, 0);
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        imageOptions = builder.build();
        // Registers the internal hook on the base class; the override below only stores the
        // caller's listener, so the caller cannot replace this hook.
        super.setOnDismissListener((dialog) -> onDismissed(dialog));
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every branch reads member, so setMember must have been called with a non-null member
        // before any button is tapped.
        switch (v.getId()) {
            case R.id.gift:
                MessageProxy.sendMessage(40250046, member);
                break;
            case R.id.elope:
                MatchGameManager.selectMatchTarget(member.getUserId());
                break;
            case R.id.kick_out: {
                long voiceTime = MatchGameManager.getVoiceStartTime();
                // Kicking is allowed only after more than 10 whole seconds since voice start:
                // 10999 ms gives 10 and shows the toast, while 11000 ms gives 11 and proceeds.
                if ((System.currentTimeMillis() - voiceTime) / 1000 > 10) {
                    MatchGameManager.onUserClicked(member.getUserId());
                } else {
                    ToastUtil.showToast(R.string.random_match_cannot_dislike_tips);
                }
            } break;
            case R.id.love:
                LogUtil.e2("MatchGameMemberDialog", "click love btn");
                MaskedBallRequests.maskedBallUnrequitedLove(member.getUserId());
                break;
            case R.id.report:
                ParamBuilder builder = new ParamBuilder(1);
                builder.withTimestamp(MatchGameManager.getRandomStage());
                builder.withFlags(member.getUserId());
                ReportUI.start(getContext(), builder);
                break;
            case R.id.add_friend: {
                boolean isFriend = FriendManager.isFriend(member.getUserId());
                if (isFriend) {
                    ToastUtil.showToast(R.string.match_game_you_are_friend);
                } else {
                    FriendManager.showAddFriendDialog(getContext(), member.getUserId(),
                            13, false);
                }
            } break;
        }
        // Runs after every click, including ids no case handles.
        dismiss();
    }
}
