/*
 * Builds the header of a spread-gift result screen. It shows the sender's rounded avatar, their
 * display name followed by a fixed suffix, the postscript, a summary tip and up to five gift
 * images with counts. newInstance packs the user id and postscript into arguments, and
 * onCreateView binds every view before reading those arguments and calling bindHeader. The name
 * arrives later through a UserCardManager callback and is applied on the UI thread. The host then
 * calls setGiftData, which writes the tip and shows the current user's grab record if the grab
 * list has one, otherwise the default record.
 */
package gift.spreadgift;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarLoader;
import common.ui.BaseFragment;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import gift.image.GiftImageLoader;
import gift.spreadgift.model.GrabGift;
import gift.spreadgift.model.GrabInfo;
import gift.spreadgift.model.SpreadGiftInfo;

import java.util.List;

public class SpreadGiftResultHeader extends BaseFragment{

    /**
     * Read from the post_script argument; an empty string makes bindHeader show the configured
     * default text instead.
     */
    private String postScript;
    private int userId;
    /**
     * Built in onCreate, which the fragment lifecycle runs before onCreateView, so it is ready
     * when bindHeader loads the avatar.
     */
    private ImageOptions avatarOptions;
    private RecyclingImageView avatarView;
    /**
     * Five image slots; slot i shows the i-th gift of the chosen grab record, and the same index
     * selects the count text in giftCountViews.
     */
    private RecyclingImageView[] roseImageViews;
    private TextView userNameView;
    private TextView messageView;
    private TextView[] giftCountViews;
    private TextView receiveTipsView;
    private TextView grabTipView;
    /**
     * Null until setGiftData is called; updateReceiveTips reads it, so that method runs only after
     * the assignment.
     */
    private SpreadGiftInfo giftData;

    /**
     * The two values are stored under user_id and post_script, the same keys onCreateView reads
     * back, so they stay with the fragment's arguments.
     */
    public static SpreadGiftResultHeader newInstance(int userId, String postScript) {
        Bundle args = new Bundle();
        args.putInt("user_id",userId);
        args.putString("post_script",postScript);
        SpreadGiftResultHeader fragment = new SpreadGiftResultHeader();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading and failure placeholders are the same drawable, and full rounding is
        // requested for the avatar.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Full);
        avatarOptions = builder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_chat_room_distribute_gift_result_head,container,false);
        avatarView = (RecyclingImageView) view.findViewById(R.id.distribute_flower_avatar);
        userNameView = (TextView) view.findViewById(R.id.distribute_flower_user_name);
        messageView = (TextView) view.findViewById(R.id.distribute_flower_message);
        receiveTipsView = (TextView) view.findViewById(R.id.distribute_flower_receive_tips);
        grabTipView = (TextView) view.findViewById(R.id.distribute_flower_grab_tip);
        // Slots follow the numbered ids 1 to 5, and showRoses and showGiftCounts rely on index i
        // matching the i-th gift.
        roseImageViews = new RecyclingImageView[5];
        roseImageViews[0] = (RecyclingImageView) view.findViewById(R.id.rose_image_view1);
        roseImageViews[1] = (RecyclingImageView) view.findViewById(R.id.rose_image_view2);
        roseImageViews[2] = (RecyclingImageView) view.findViewById(R.id.rose_image_view3);
        roseImageViews[3] = (RecyclingImageView) view.findViewById(R.id.rose_image_view4);
        roseImageViews[4] = (RecyclingImageView) view.findViewById(R.id.rose_image_view5);

        giftCountViews = new TextView[5];
        giftCountViews[0] = (TextView) view.findViewById(R.id.text_item_gift_count1);
        giftCountViews[1] = (TextView) view.findViewById(R.id.text_item_gift_count2);
        giftCountViews[2] = (TextView) view.findViewById(R.id.text_item_gift_count3);
        giftCountViews[3] = (TextView) view.findViewById(R.id.text_item_gift_count4);
        giftCountViews[4] = (TextView) view.findViewById(R.id.text_item_gift_count5);

        // Arguments are read after all views are bound because bindHeader writes into those views
        // straight away.
        userId = getArguments().getInt("user_id");
        postScript = getArguments().getString("post_script");
        bindHeader();
        return view;
    }

    /**
     * The avatar and message are set synchronously; the name is filled in only when the card
     * callback delivers a non-null card, and a timeout leaves the name view as inflated.
     */
    private void bindHeader(){
        AvatarLoader.loadAvatar(userId,avatarView,avatarOptions);
       // 赋值用户名
        UserCardManager.getUserCard(userId, new Callback<UserCard>() {
            @Override
            public void onCallback(int errcode, int errId, UserCard userCard) {
                if(userCard != null){
                    // The text is applied inside Dispatcher.runOnUiThread so the view is touched
                    // on the UI thread whichever thread delivers the card.
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The card may arrive after the fragment has left its activity, when
                            // getString would throw; nothing is drawn then.
                            if (!isAdded()) {
                                return;
                            }
                            String userNicName = FriendUiHelper.getNameString(userCard.getUserId(),userCard);
                            // The resolved name becomes a spannable with small emoji images, and
                            // the fixed suffix string is appended after it.
                            SpannableStringBuilder content = ParseIOSEmoji.getContainFaceString(getActivity(),userNicName,ParseIOSEmoji.EmojiType.SMALL);
                            content.append(getString(R.string.chat_room_room__user_flower));
                            ViewHelper.setEllipsize(userNameView,content,200f);
                        }
                    });
                }
            }

            @Override
            public void onTimeout(int errcode) {

            }
        },false,false);
        // A postscript of exactly "" falls back to the DISTRIBUTE_GIFT_POSTSCRIPT config value,
        // with the local default tip string given as its fallback argument.
        if(postScript.equals("")){
            messageView.setText(ServerConfig.getString(ServerConfig.DISTRIBUTE_GIFT_POSTSCRIPT, getString(R.string.chat_room_distribute_gift_default_tip)));
        }else {
            messageView.setText(postScript);
        }

    }

    /**
     * Needs the views from onCreateView. The grab list is scanned for the current user's id; the
     * first match is shown and the method returns, so the default record is used only when no
     * entry matches. Example: entries for users 7 and 12 with master 12 show user 12's gifts.
     */
    public void setGiftData(SpreadGiftInfo giftData){
        this.giftData = giftData;
        updateReceiveTips();
        List<GrabInfo> giftInfoList = this.giftData.getGrabList();
        for(GrabInfo giftInfo:giftInfoList){
            if(MasterManager.getMasterId()==giftInfo.getUserId()){
                showRoses(giftInfo);
                showGiftCounts(giftInfo);
                return;
            }
        }
        showRoses(giftData.getDefaultGrabInfo());
        showGiftCounts(giftData.getDefaultGrabInfo());
    }

    /**
     * No messages are handled here; returning false leaves each one unhandled.
     */
    @Override
    protected boolean handleMessage2(Message msg) {
        return false;
    }

    /**
     * Picks one format string from status, gift type and whether the current user is the sender.
     * Statuses 1 and 2 share one branch, status 3 uses the elapsed-time variants, and any other
     * status leaves receiveTipsView unchanged. For the minute strings, diffTime is divided by 60
     * with the remainder dropped, so 150 gives 2.
     */
    private void updateReceiveTips(){

        int status = giftData.getStatus();
        int diffTime = giftData.getDiffTime();
        int minutes=diffTime/60;
        int totalFlower = giftData.getTotalFlower();
        int totalUser = giftData.getTotalUser();
        int flowerNum=giftData.getFlowerNum();
        int beforeNum = giftData.getBeforeNum();
        String tip = null;
        AppLogger.d("personNum================"+totalUser);
        if(status == 1||status == 2){
            // For gift type 2001, the sender's string takes flowerNum as a third argument, while
            // other viewers get only the total flowers and users.
            if(giftData.getGiftType() == 2001){
                if(MasterManager.getMasterId() == giftData.getSenderId()){

                     tip = getString(R.string.chat_room_room_grab_flower_user_tip);
                    receiveTipsView.setText(String.format(tip,totalFlower,totalUser,flowerNum));
                }else {

                     tip = getString(R.string.chat_room_room_grab_flower_other_tip);
                    receiveTipsView.setText(String.format(tip,totalFlower,totalUser));
                }
            }else {
                // Any type other than 2001 uses the old_ sender string, which also takes
                // beforeNum; the viewer string is the same as for type 2001.
                if(MasterManager.getMasterId() == giftData.getSenderId()){

                    tip = getString(R.string.chat_room_room_old_grab_flower_user_tip);
                    receiveTipsView.setText(String.format(tip,totalFlower,totalUser,beforeNum,flowerNum));
                }else {

                    tip = getString(R.string.chat_room_room_grab_flower_other_tip);
                    receiveTipsView.setText(String.format(tip,totalFlower,totalUser));
                }
            }
        }

        if(status == 3){
            if(giftData.getGiftType() == 2001){
                // Values strictly between 0 and 60 use the _ss_ strings with diffTime itself.
                // Zero, negative values and values of 60 or more use the _mm_ strings with the
                // truncated minutes, so 45 shows 45 and 60 shows 1.
                if(diffTime > 0&&diffTime <60){
                    if(MasterManager.getMasterId() == giftData.getSenderId()){

                        tip = getString(R.string.chat_room_room_grab_flower_over_user_tip);
                        receiveTipsView.setText(String.format(tip,totalUser,flowerNum,diffTime));
                    }else {

                        tip = getString(R.string.chat_room_room_grab_flower_over_ss_tip);
                        receiveTipsView.setText(String.format(tip,totalUser,diffTime));
                    }
                }else {
                    if(MasterManager.getMasterId() == giftData.getSenderId()){

                        tip = getString(R.string.chat_room_room_grab_flower_over_user_mm_tip);
                        receiveTipsView.setText(String.format(tip,totalUser,flowerNum,minutes));
                    }else {

                        tip = getString(R.string.chat_room_room_grab_flower_over_mm_tip);
                        receiveTipsView.setText(String.format(tip,totalUser,minutes));
                    }
                }
            }else {
                // Same split as type 2001; only the sender strings differ, using the old_
                // variants.
                if(diffTime > 0&&diffTime <60){
                    if(MasterManager.getMasterId() == giftData.getSenderId()){

                        tip = getString(R.string.chat_room_room_old_grab_flower_over_user_tip);
                        receiveTipsView.setText(String.format(tip,totalUser,flowerNum,diffTime));
                    }else {

                        tip = getString(R.string.chat_room_room_grab_flower_over_ss_tip);
                        receiveTipsView.setText(String.format(tip,totalUser,diffTime));
                    }
                }else {
                    if(MasterManager.getMasterId() == giftData.getSenderId()){

                        tip = getString(R.string.chat_room_room_old_grab_flower_over_user_mm_tip);
                        receiveTipsView.setText(String.format(tip,totalUser,flowerNum,minutes));
                    }else {

                        tip = getString(R.string.chat_room_room_grab_flower_over_mm_tip);
                        receiveTipsView.setText(String.format(tip,totalUser,minutes));
                    }
                }
            }
        }
    }

    /**
     * All five slots are hidden first, so a shorter list than on an earlier call leaves no stale
     * images. Then gift i is loaded by its gift id into slot i and made visible. A null gift list
     * leaves every slot hidden.
     */
    private void showRoses(GrabInfo info){
        int i;
        for (i=0;i<roseImageViews.length;i++){
            roseImageViews[i].setVisibility(View.GONE);
        }

        if(info.getGifts() != null){
            List<GrabGift> list = info.getGifts();
            for(i=0;i<list.size();i++){
                GrabGift grabGift = list.get(i);
                GiftImageLoader.load(grabGift.getGiftId(),roseImageViews[i]);
                roseImageViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the same hide-then-show pattern as showRoses, writing each gift's count through a
     * format string into the matching slot. grabTipView becomes visible once any count is shown
     * and is not hidden by this method.
     */
    private void showGiftCounts(GrabInfo info){
        int i;
        for (i=0;i<giftCountViews.length;i++){
            giftCountViews[i].setVisibility(View.GONE);
        }
        if(info.getGifts() != null){
            List<GrabGift> list = info.getGifts();
            for(i=0;i<list.size();i++){
                GrabGift grabGift=list.get(i);

                for(int j=0;j<giftCountViews.length;j++){
                    String tip = getString(R.string.chat_room_room_grab_flower_number);
                    giftCountViews[i].setText(String.format(tip,grabGift.getCount()));
                    giftCountViews[i].setVisibility(View.VISIBLE);
                    grabTipView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
