/*
 * A full-width dialog showing a user's avatar, name, signature, gender and charm, wealth and
 * online levels, with buttons to send a gift or add a friend. For a positive user id, initView
 * loads the avatar, wires the buttons and asks FriendUiHelper for user info, which comes back
 * through onGetUserCard and onGetUserHonor via a UserInfoDispatcher built on this dialog. For the
 * signed-in user the two buttons are hidden. For an id of zero or less, all level, gender and
 * button views are hidden and nothing is queried. show skips a finishing host activity and catches
 * errors while showing.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;

import common.base.ConfigTableManager;
import common.config2.CharmLevelConfig;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import friend.focus.FriendManager;

import gift.GiftSendDialog;
import gift.model.GiftSource;

import image.view.WebImageProxyView;

public class WebUserDialog extends YWBaseDialog implements UserCardCallback, UserHonorCallback {

    private int userId;
    private WebImageProxyView avatarView;
    private ImageView genderIcon;

    private RecyclingImageView charmGradeIcon;
    private TextView charmGradeText;
    private RecyclingImageView wealthGradeIcon;
    private TextView wealthGradeText;
    private RecyclingImageView onlineGradeIcon;
    private TextView onlineGradeText;

    /**
     * The id is stored before initView, which needs it; the window is sized after setContentView
     * to full width and content height.
     */
    public WebUserDialog(Context context, int userId) {
        super(context, R.style.DialogVideoChoose);
        this.userId = userId;
        setContentView(R.layout.common_web_user_dialog);
        WindowManager.LayoutParams lwp = getWindow().getAttributes();
        lwp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lwp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lwp);
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void onCloseClick(View view) {
        dismiss();
    }


    private void initView() {
        findViewById(R.id.common_web_user_dialog_close).setOnClickListener(this::onCloseClick);
        charmGradeIcon = findViewById(R.id.icon_charm_grade);
        charmGradeText = findViewById(R.id.text_charm_grade_count);
        onlineGradeIcon = findViewById(R.id.icon_online_grade);
        onlineGradeText = findViewById(R.id.text_online_grade_count);
        wealthGradeText = findViewById(R.id.text_wealth_grade_count);
        wealthGradeIcon = findViewById(R.id.icon_wealth_grade);

        avatarView = findViewById(R.id.common_web_user_dialog_avatar);
        genderIcon = findViewById(R.id.common_web_dialog_user_gender);
        // INVISIBLE keeps the buttons' space in the layout; their listeners are still attached
        // below, but invisible views receive no taps.
        if (userId == MasterManager.getMasterId()) {
            findViewById(R.id.common_web_dialog_send_gift).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_web_dialog_add_friend).setVisibility(View.INVISIBLE);
        }
        if (userId > 0) {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, avatarView);
            // The gift dialog gets the base context of the dialog's context, which relies on
            // getContext returning a ContextWrapper, as a themed dialog context does.
            findViewById(R.id.common_web_dialog_send_gift).setOnClickListener(new OnSingleClickListener(2000) {
                @Override
                public void onSingleClick(View view) {
                    GiftSendDialog.showForUser(((ContextWrapper) getContext()).getBaseContext(), userId, GiftSource.FROM_BROWSER);
                }
            });
            findViewById(R.id.common_web_dialog_add_friend).setOnClickListener(new OnSingleClickListener(2000) {
                @Override
                public void onSingleClick(View view) {
                    FriendManager.showAddFriendDialog(getContext(), userId, 9, false);
                }
            });
            // The view fields are filled later through the two callbacks below.
            FriendUiHelper.queryUserInfo(userId, new UserInfoDispatcher(this));
        } else {
            charmGradeIcon.setVisibility(View.INVISIBLE);
            charmGradeText.setVisibility(View.INVISIBLE);
            wealthGradeIcon.setVisibility(View.INVISIBLE);
            wealthGradeText.setVisibility(View.INVISIBLE);
            onlineGradeIcon.setVisibility(View.INVISIBLE);
            onlineGradeText.setVisibility(View.INVISIBLE);
            genderIcon.setVisibility(View.INVISIBLE);
            findViewById(R.id.common_web_dialog_send_gift).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_web_dialog_add_friend).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports the user id given to the constructor, as the user card and honor callbacks require.
     */
    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        ((TextView) findViewById(R.id.common_web_dialog_user_name)).setText(userCard.getUserName());
        ((TextView) findViewById(R.id.common_web_dialog_user_signature)).setText(userCard.getSignature());
    }

    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        // A gender of 1 picks the male icon; any other value shows the female icon.
        genderIcon.setImageResource(userHonor.getGender() == 1 ? R.drawable.icon_browser_man : R.drawable.icon_browser_woman);


        // Each level table is checked for null; when one is missing, its icon and text are left
        // unchanged.
        ConfigTableManager configTableManager = ConfigTableManager.INSTANCE;
        CharmLevelConfig charmLevelConfig = configTableManager.getTable(CharmLevelConfig.class);
        if (charmLevelConfig != null) {
            charmLevelConfig.setLevelIcon(charmGradeIcon, userHonor.getCharm());
            charmLevelConfig.setPrefixedLevelText(charmGradeText, userHonor.getCharm(), "");

        }
        GradeLevelConfig gradeLevelConfig = configTableManager.getTable(GradeLevelConfig.class);
        // Online level 0 gets a fixed label and icon instead of the table's binding, and a missing
        // table skips both branches.
        if (gradeLevelConfig != null && gradeLevelConfig.getLevelNumberByMinutes(userHonor.getOnlineMinutes()) == 0) {
            onlineGradeText.setText("Lv.0");
            onlineGradeIcon.setImageResource(R.drawable.icon_online_level_0);
        } else if (gradeLevelConfig != null) {
            gradeLevelConfig.bindLevelIconByMinutes(onlineGradeIcon, null, userHonor.getOnlineMinutes());
            gradeLevelConfig.setLevelTextWithPrefix(onlineGradeText, userHonor.getOnlineMinutes(), "");

        }
        WealthLevelConfig wealthLevelConfig = configTableManager.getTable(WealthLevelConfig.class);
        if (wealthLevelConfig != null) {
            // The wealth icon is set through FriendUiHelper from the wealth value, while the label
            // comes from the wealth table.
            FriendUiHelper.loadUserAvatarAndText(wealthGradeIcon, null,
                    userHonor.getWealth());
            wealthLevelConfig.setLevelLabel(wealthGradeText, userHonor.getWealth(), "");

        }
    }

    @Override
    public void show() {
        // Showing is skipped for a finishing activity, where adding a window can fail; an
        // exception from super.show is printed and the dialog stays hidden.
        if (getContext() instanceof Activity) {
            if (!((Activity) getContext()).isFinishing()) {
                try {
                    super.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
