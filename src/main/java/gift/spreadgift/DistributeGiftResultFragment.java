/*
 * Shows the header of a spread-gift result: the sender's avatar and name, the postscript or a
 * configured default message, a tip line about the grab progress, and up to five gift icons with
 * counts. newInstance packs the sender id, postscript and gift id into arguments, and onCreateView
 * reads them and draws the static parts. setSpreadGiftInfo fills the tip and the gift row from a
 * SpreadGiftEntity. It writes into views created in onCreateView, so it must be called after the
 * view exists. Whether the gift is a red envelope, according to RedEnvelopeUtil, switches the
 * strings, colours and images throughout.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppContextHolder;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.server.config.keys.ConfigKey;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseFragment;
import common.ui.FriendUiHelper;

import gift.image.GiftImages;
import gift.redenvelop.util.RedEnvelopeUtil;
import gift.spreadgift.model.GiftItem;
import gift.spreadgift.model.GrabRecord;
import gift.spreadgift.model.SpreadGiftEntity;

import image.view.CircleWebImageProxyView;

import java.util.List;

import app.image.WebImageFacade;

public class DistributeGiftResultFragment extends BaseFragment implements UserCardCallback {

    private TextView userNameView;
    private TextView messageView;
    private TextView receiveTipsView;
    private TextView grabTipView;
    private CircleWebImageProxyView avatarView;
    /**
     * Holds null until setSpreadGiftInfo is called. updateTipText reads it.
     */
    private SpreadGiftEntity spreadGiftInfo;
    /**
     * Five slots filled in onCreateView. Both show methods hide every slot before showing the ones
     * for the current record.
     */
    private RecyclingImageView[] roseImageViews;
    private TextView[] giftCountViews;
    private View topBgView;

    private int userId;
    private String postScript;
    private int giftId;

    /**
     * Draws the parts that depend only on the arguments. The user name arrives later through
     * onGetUserCard.
     */
    private void updateViews() {
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, avatarView);
        FriendUiHelper.queryUserCard(userId, new UserInfoDispatcher(this), 2);
        // postScript is never null here. onCreateView reads it with a default of "", so an empty
        // postscript falls back to the configured or local default text.
        if (postScript.equals("")) {
            messageView.setText(ConfigKey.getString(ConfigKey.DISTRIBUTE_GIFT_POSTSCRIPT, getString(isRedEnvelop() ? R.string.red_envelop : R.string.chat_room_distribute_gift_default_tip)));
        } else {
            messageView.setText(postScript);
        }

        //查看红包的按钮字体颜色
        int buttonTextColor = getResources().getColor(isRedEnvelop() ? R.color.red_envelop_has_received : R.color.profile_accompany_rank_name_pink);
        grabTipView.setTextColor(buttonTextColor);

        //查看红包的背景
        int background = isRedEnvelop() ? R.drawable.chat_room_ready_grab_red_data_bg : R.drawable.chat_room_ready_grab_flower_data_bg;
        topBgView.setBackgroundResource(background);
    }

    private boolean isRedEnvelop() {
        return RedEnvelopeUtil.isRedEnvelopGift(giftId);
    }

    /**
     * Creates the fragment with its arguments under the keys that onCreateView reads back.
     */
    public static DistributeGiftResultFragment newInstance(int userId, String postScript, int giftId) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userId);
        bundle.putString("post_script", postScript);
        bundle.putInt("gift_id", giftId);
        DistributeGiftResultFragment fragment = new DistributeGiftResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // The card can arrive after the fragment has left its activity. This check skips updates
        // to views that are no longer shown.
        if (isAdded() && !isDetached() && ActivityHelper.isActivityRunning(getActivity())) {
            String userName = FriendUiHelper.getNameString(userCard.getUserId(), userCard);
            SpannableStringBuilder stringBuilder = ParseIOSEmoji.getContainFaceString(AppContextHolder.getApplication(), userName, ParseIOSEmoji.EmojiType.SMALL);
            stringBuilder.append(getString(isRedEnvelop() ? R.string.red_envelop_who : R.string.chat_room_room__user_flower));
            // The name plus the suffix string is shown with emoji expanded, ellipsized with a
            // limit of 200.
            ViewHelper.setEllipsize(userNameView, stringBuilder, 200);
        }
    }

    /**
     * Shows one icon per gift in the record. A null gift list leaves every icon hidden.
     */
    private void showGiftImages(GrabRecord grabRecord) {
        for (int i = 0; i < roseImageViews.length; i++) {
            roseImageViews[i].setVisibility(View.GONE);
        }
        if (grabRecord.getGifts() == null) {
            return;
        }

        List<GiftItem> giftItems = grabRecord.getGifts();
        for (int i = 0; i < giftItems.size(); i++) {
            GiftItem item = giftItems.get(i);
            // A red envelope shows one fixed drawable in every slot instead of the image for each
            // gift id.
            if (isRedEnvelop()) {
                roseImageViews[i].setImageResource(R.drawable.icon_me_task);
            } else {
                GiftImages.showGiftImage(item.getGiftId(), roseImageViews[i]);
            }
            roseImageViews[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the count for each gift in the record, with styling that depends on whether it is a
     * red envelope.
     */
    private void showGiftCounts(GrabRecord grabRecord) {
        for (int i = 0; i < giftCountViews.length; i++) {
            giftCountViews[i].setVisibility(View.GONE);
        }
        if (grabRecord.getGifts() == null) {
            return;
        }

        List<GiftItem> giftItems = grabRecord.getGifts();
        for (int i = 0; i < giftItems.size(); i++) {
            GiftItem item = giftItems.get(i);
            for (int j = 0; j < giftCountViews.length; j++) {
                String format = getString(R.string.chat_room_room_grab_flower_number);
                // Fills the count string resource with the number of that gift. The same values
                // are written on each pass of the inner loop.
                giftCountViews[i].setText(String.format(format, item.getGiftNum()));
                if (isRedEnvelop()){
                    // For a red envelope the count view is widened to 45dp and uses the
                    // red-envelope colour.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)giftCountViews[i].getLayoutParams();
                    params.width = ViewHelper.dp2px(getActivity(), 45);
                    giftCountViews[i].setLayoutParams(params);

                    giftCountViews[i].setTextColor(getResources().getColor(R.color.red_envelop_has_received));
                } else {
                    giftCountViews[i].setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
                }

                giftCountViews[i].setVisibility(View.VISIBLE);
                // The grab tip becomes visible only when the record holds at least one gift item.
                grabTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the tip string from the state, whether the gift is 2001 or a red envelope, and whether
     * the master is the sender. Any state other than 1, 2 or 3 leaves the tip unchanged.
     */
    private void updateTipText() {
        int state = spreadGiftInfo.getCurState();
        int sendTime = spreadGiftInfo.getDuration();
        // Integer division by 60. Example: a duration of 150 gives 2.
        int seconds = sendTime / 60;
        int grabNum = spreadGiftInfo.getGrabPersonNum();
        int peopleNum = spreadGiftInfo.getPersonNum();
        int total = spreadGiftInfo.getGiftTotalNum();
        int localCoinCount = spreadGiftInfo.getGrabGiftNum();

        LogUtil.d4("personNum================" + peopleNum);

        // A zero duration is treated as 1. It then takes the under-60 branch and shows 1.
        if (sendTime == 0) {
            sendTime = 1;
        }

        if (state == 1 || state == 2) {
            //抢礼物页
            if (spreadGiftInfo.getGiftId() == 2001 || isRedEnvelop()) {
                if (MasterManager.getMasterId() == spreadGiftInfo.getSpreadUserId()) {
                    String string = getString(isRedEnvelop() ? R.string.red_envelop_worth : R.string.chat_room_room_grab_flower_user_tip);
                    // The sender sees the grabbed count, the people count and the total. Others
                    // see only the first two.
                    String msg = String.format(string, grabNum, peopleNum, total);
                    receiveTipsView.setText(msg);
                } else {
                    String otherTip = getString(R.string.chat_room_room_grab_flower_other_tip);
                    String msg = String.format(otherTip, grabNum, peopleNum);
                    receiveTipsView.setText(msg);
                }

            } else {
                if (MasterManager.getMasterId() == spreadGiftInfo.getSpreadUserId()) {
                    String string = getString(isRedEnvelop() ? R.string.red_envelop_worth_total : R.string.chat_room_room_old_grab_flower_user_tip);
                    // These formats take a fourth value, the grab gift number from the entity,
                    // between the people count and the total.
                    String msg = String.format(string, grabNum, peopleNum, localCoinCount, total);
                    receiveTipsView.setText(msg);
                } else {
                    String otherTip = getString(R.string.chat_room_room_grab_flower_other_tip);
                    String msg = String.format(otherTip, grabNum, peopleNum);
                    receiveTipsView.setText(msg);
                }
            }
        }
        if (state == 3) {
            //领取完成
            if (spreadGiftInfo.getGiftId() == 2001 || isRedEnvelop()) {
                //红包
                if (MasterManager.getMasterId() == spreadGiftInfo.getSpreadUserId()) {
                    // Durations from 1 to 59 show sendTime itself. Longer ones show sendTime / 60,
                    // for example 150 shows 2.
                    if (sendTime > 0 && sendTime < 60) {
                        String string = getString(isRedEnvelop() ? R.string.chat_room_room_grab_flower_over_user_tip_red : R.string.chat_room_room_grab_flower_over_user_tip);
                        String msg = String.format(string, peopleNum, total, sendTime);
                        receiveTipsView.setText(msg);
                    } else {
                        String string = getString(isRedEnvelop() ? R.string.chat_room_room_grab_flower_over_user_mm_tip_red : R.string.chat_room_room_grab_flower_over_user_mm_tip);
                        String msg = String.format(string, peopleNum, total, seconds);
                        receiveTipsView.setText(msg);
                    }
                } else {
                    if (sendTime > 0 && sendTime < 60) {
                        String string = getString(R.string.chat_room_room_grab_flower_over_ss_tip);
                        String msg = String.format(string, peopleNum, sendTime);
                        receiveTipsView.setText(msg);
                    } else {
                        String string = getString(R.string.chat_room_room_grab_flower_over_mm_tip);
                        String msg = String.format(string, peopleNum, seconds);
                        receiveTipsView.setText(msg);
                    }
                }

            } else {
                if (MasterManager.getMasterId() == spreadGiftInfo.getSpreadUserId()) {
                    if (sendTime > 0 && sendTime < 60) {
                        String string = getString(isRedEnvelop() ? R.string.chat_room_room_old_grab_flower_over_user_tip_red : R.string.chat_room_room_old_grab_flower_over_user_tip);
                        String msg = String.format(string, peopleNum, total, sendTime);
                        receiveTipsView.setText(msg);
                    } else {
                        String string = getString(isRedEnvelop() ? R.string.chat_room_room_old_grab_flower_over_user_mm_tip_red : R.string.chat_room_room_old_grab_flower_over_user_mm_tip);
                        String msg = String.format(string, peopleNum, total, seconds);
                        receiveTipsView.setText(msg);
                    }
                } else {
                    if (sendTime > 0 && sendTime < 60) {
                        String string = getString(R.string.chat_room_room_grab_flower_over_ss_tip);
                        String msg = String.format(string, peopleNum, sendTime);
                        receiveTipsView.setText(msg);
                    } else {
                        String string = getString(R.string.chat_room_room_grab_flower_over_mm_tip);
                        String msg = String.format(string, peopleNum, seconds);
                        receiveTipsView.setText(msg);
                    }
                }
            }

        }
    }

    /**
     * Stores the entity and fills the tip. It then shows the gifts from the master's own grab
     * record, or from the last grab when the master has none.
     */
    public void setSpreadGiftInfo(SpreadGiftEntity spreadGiftInfo) {
        this.spreadGiftInfo = spreadGiftInfo;

        updateTipText();

        List<GrabRecord> grabList = this.spreadGiftInfo.getGrabList();
        // The first record whose user id equals the master id wins, and the method returns after
        // showing it.
        for (GrabRecord grabRecord : grabList) {
            long masterId = MasterManager.getMasterId();
            if (masterId == grabRecord.getUserId()) {
                showGiftImages(grabRecord);
                showGiftCounts(grabRecord);
                return;
            }
        }
        // Reached when the grab list is empty or holds no record for the master.
        showGiftImages(spreadGiftInfo.getLastGrab());
        showGiftCounts(spreadGiftInfo.getLastGrab());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_chat_room_distribute_gift_result_head, container, false);
        avatarView = view.findViewById(R.id.distribute_flower_avatar);
        userNameView = view.findViewById(R.id.distribute_flower_user_name);
        messageView = view.findViewById(R.id.distribute_flower_message);
        receiveTipsView = view.findViewById(R.id.distribute_flower_receive_tips);
        grabTipView = view.findViewById(R.id.distribute_flower_grab_tip);
        roseImageViews = new RecyclingImageView[5];
        roseImageViews[0] = view.findViewById(R.id.rose_image_view1);
        roseImageViews[1] = view.findViewById(R.id.rose_image_view2);
        roseImageViews[2] = view.findViewById(R.id.rose_image_view3);
        roseImageViews[3] = view.findViewById(R.id.rose_image_view4);
        roseImageViews[4] = view.findViewById(R.id.rose_image_view5);
        giftCountViews = new TextView[5];
        giftCountViews[0] = view.findViewById(R.id.text_item_gift_count1);
        giftCountViews[1] = view.findViewById(R.id.text_item_gift_count2);
        giftCountViews[2] = view.findViewById(R.id.text_item_gift_count3);
        giftCountViews[3] = view.findViewById(R.id.text_item_gift_count4);
        giftCountViews[4] = view.findViewById(R.id.text_item_gift_count5);
        topBgView = view.findViewById(R.id.distribute_gift_top_bg);
        // The arguments must be read before updateViews, which uses all three values.
        userId = getArguments().getInt("user_id");
        postScript = getArguments().getString("post_script", "");
        giftId = getArguments().getInt("gift_id");
        updateViews();
        return view;
    }
}
