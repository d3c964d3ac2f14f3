/*
 * Runs a pet divination animation that cycles through ten stock portraits with random percentages,
 * then reveals a matched user and their compatibility score. The constructor copies four values
 * from the given pet, registers two message types on MessageProxy, starts the member request and
 * fills in the random percentages; the registration is removed when the dialog is dismissed.
 * Message 40030054 stores the compatibility score for the matched user, and message 40320022
 * advances the reveal one step, rescheduling itself 200 ms later until the last step. The first
 * press of the divine button starts the reveal; after the reveal the button text changes, and the
 * next press opens a chat with the match carrying a divination message.
 */
package pet.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.room.ChatRoomManager2;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.data.PetDivinationMessage;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.location.LocationServiceHub;
import common.util.UserCardManager;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.YWBaseDialog;

import app.pet.PetManager;
import app.pet2.PetDetailInfo;
import app.pet2.PetTaskInfo;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import message.ChatUI;
import message.data.Message2;
import message.data.ParcelableItem;

import app.request.UserCardApi;
import app.webapi.ApiResult;

/******************************************
 * 类 描 述：宠物占卜消息
 ******************************************
 */
public class PetDivinationDialog extends YWBaseDialog implements View.OnClickListener, HandlerCallback {

    /**
     * The number of entries sets both the number of reveal steps and the number of random
     * percentages drawn.
     */
    private static final int[] matchPersonIcons = new int[]{
            R.drawable.pet_divination_match_person_1,
            R.drawable.pet_divination_match_person_2,
            R.drawable.pet_divination_match_person_3,
            R.drawable.pet_divination_match_person_4,
            R.drawable.pet_divination_match_person_5,
            R.drawable.pet_divination_match_person_6,
            R.drawable.pet_divination_match_person_7,
            R.drawable.pet_divination_match_person_8,
            R.drawable.pet_divination_match_person_9,
            R.drawable.pet_divination_match_person_10
    };

    private WebImageProxyView avatarView;
    private FrameLayout avatarFrame;
    private LinearLayout matchPersonLayout;
    private TextView nameView;
    private TextView genderView;
    private LinearLayout contentLayout;
    private LinearLayout compatibilityLayout;
    private TextView compatibilityView;
    private Button divineButton;

    private PetTaskInfo matchUser;
    private int compatibilityScore;
    /**
     * The same array is passed to register in the constructor and to unregister in onDismissed, so
     * both calls cover the same types.
     */
    private int[] observedMessageTypes = new int[]{
            40030054,
            40320022
    };
    /**
     * Indexes matchPersonIcons and percents: steps 0 to 9 show portraits, step 10 shows the match,
     * and any later step does nothing.
     */
    private int revealStep = 0;
    private List<Integer> percents = new ArrayList<>();
    /**
     * Receives the message types registered with MessageProxy and forwards them to handleMessage.
     */
    private Handler messageHandler = new WeakHandler(this);
    /**
     * Cleared by the first successful divine press, so further presses cannot start a second
     * reveal chain.
     */
    private boolean canDivine = true;
    /**
     * Set at the final reveal step; only after that does tapping the avatar open the match's home
     * page.
     */
    private boolean divined = false;
    private Context context;
    private PetDetailInfo petInfo;

    public PetDivinationDialog(Context context, PetDetailInfo petInfo) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        // Only max HP, coins, rank and power are copied, and these are the only pet fields read
        // later: in the member request, the master check and the two outgoing divination messages.
        this.petInfo = new PetDetailInfo();
        this.petInfo.setMaxHp(petInfo.getMaxHp());
        this.petInfo.setCoins(petInfo.getCoins());
        this.petInfo.setRank(petInfo.getRank());
        this.petInfo.setPower(petInfo.getPower());

        setContentView(R.layout.dialog_room_pet_divination_info);
        // Registering before loadMatchData means the compatibility reply started later by
        // onMatchLoaded can already reach handleMessage.
        MessageProxy.register(observedMessageTypes, messageHandler);
        setOnDismissListener(this::onDismissed);
        initView();
        loadMatchData();
    }

    private void loadMatchData() {
        // Stays empty when no city name is available, and the empty string is passed to the member
        // request.
        String cityName = "";
        if (!TextUtils.isEmpty(LocationServiceHub.getInstance().getBestCityName())) {

            cityName = LocationServiceHub.getInstance().getBestCityName();
        }

        boolean isMaster = MasterManager.isMaster(petInfo.getCoins());
        // 1 when the pet's coins value identifies the current master, otherwise 0.
        int total = isMaster ? 1 : 0;
        PetManager.requestMembers(cityName, petInfo.getMaxHp(), UserCardManager.getOrCreateCard(MasterManager.getMasterId()).getGenderType(), total, this::onMatchLoaded);
        Random random = new Random();
        for (int i = 0; i < matchPersonIcons.length; i++) {
            // nextInt(80) yields 0 to 79, so each shown percentage lies between 21 and 100; a draw
            // of 58, for example, shows 79.
            percents.add(random.nextInt(80) + 21);
        }
    }

    private void onMatchLoaded(ApiResult result) {
        List<PetTaskInfo> infos = (List<PetTaskInfo>) result.getResult();
        // Only the first member is used. An empty list leaves matchUser null, which stops the
        // divine press from starting the reveal; otherwise the compatibility query is keyed by the
        // member's progress value and answered through message 40030054.
        if (infos.size() > 0) {
            matchUser = infos.get(0);
            UserCardApi.queryMatchingDegree(matchUser.getProgress());
        }
    }

    private void onDismissed(DialogInterface dialog) {
        MessageProxy.unregister(observedMessageTypes, messageHandler);
    }

    /**
     * The text is the age that birthdayToAge derives from getState; a total of 1 picks the male
     * icon and background, 2 the female ones, and any other value keeps the layout's styling.
     */
    private void bindGender() {
        StringBuilder ageBuilder = new StringBuilder();
        ageBuilder.append(DateUtil.birthdayToAge(matchUser.getState()));
        String age = String.valueOf(ageBuilder);
        genderView.setText(age);

        switch (matchUser.getTotal()) {
            case 1:
                genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_male_icon, 0, 0, 0);
                genderView.setBackgroundResource(R.drawable.shape_male_bg);
                break;
            case 2:
                genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_female_icon, 0, 0, 0);
                genderView.setBackgroundResource(R.drawable.shape_female_bg);
                break;
        }
    }

    private void advanceReveal() {
        // On the first step the intro content and button are hidden and the avatar and percentage
        // area shown; each step then shows the next portrait with its percentage and schedules the
        // next step 200 ms later.
        if (revealStep >= 0 && revealStep < matchPersonIcons.length) {
            if (revealStep == 0) {
                avatarFrame.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                compatibilityLayout.setVisibility(View.VISIBLE);
                divineButton.setVisibility(View.GONE);
            }

            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(matchPersonIcons[revealStep], avatarView);
            String percent = percents.get(revealStep) + getContext().getResources().getString(R.string.dialog_room_pet_divination_info_percent);
            compatibilityView.setText(percent);
            MessageProxy.sendEmptyMessageDelay(40320022, 200);
            // Returning here keeps the final block from running in the same call.
            revealStep++;
            return;
        }

        // Reached when the message scheduled by step 9 arrives. Nothing is scheduled from here, so
        // the chain ends; compatibilityScore holds whatever reply has arrived by then, or 0 if
        // none has.
        if (revealStep == matchPersonIcons.length) {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(matchUser.getProgress(), avatarView);
            matchPersonLayout.setVisibility(View.VISIBLE);
            nameView.setText(matchUser.getTitle());
            bindGender();
            String percent = compatibilityScore + getContext().getResources().getString(R.string.dialog_room_pet_divination_info_percent);
            compatibilityView.setText(percent);
            divineButton.setVisibility(View.VISIBLE);
            // Switching the button to the tempt text is what sends the next press to the chat
            // branch in onClick.
            divineButton.setText(context.getResources().getString(R.string.dialog_room_pet_divination_info_tempt));
            divined = true;

            // Outside solo rooms an item of media type 30 carrying the pet's max HP and the master
            // id is sent to the room.
            if (!ChatRoomManager2.isSoloRoom()) {
                ParcelableItem item = new ParcelableItem();
                item.setMediaType(30);
                PetDivinationMessage petDivinationMessage = new PetDivinationMessage();
                petDivinationMessage.setPetId(petInfo.getMaxHp());
                petDivinationMessage.setSkillId( MasterManager.getMasterId());
                item.addData(petDivinationMessage);
                DaodaoManager.sendMessage(item);
            }
        }
        // Moves past 10 so a later stray message hits neither block.
        revealStep++;
    }

    private void initView() {
        avatarView = findViewById(R.id.imageView_dialog_pet_divination_avatar);
        avatarFrame = findViewById(R.id.frameLayout_dialog_pet_divination_avatar);
        matchPersonLayout = findViewById(R.id.linearLayout_dialog_pet_divination_match_person);
        nameView = findViewById(R.id.textView_dialog_pet_divination_name);
        genderView = findViewById(R.id.textView_dialog_pet_divination_gender);
        contentLayout = findViewById(R.id.linearLayout_dialog_pet_divination_content);
        compatibilityLayout = findViewById(R.id.linearLayout_dialog_pet_divination_compatibility);
        compatibilityView = findViewById(R.id.textView_dialog_pet_divination_compatibility);
        divineButton = findViewById(R.id.button_dialog_pet_divination_divine);

        avatarView.setOnClickListener(this);
        divineButton.setOnClickListener(this);
        findViewById(R.id.imageView_dialog_pet_divination_close).setOnClickListener(this);
    }

    public void onCompatibilityMessage(Message msg) {
        if (matchUser != null) {
            // Scores are accepted only when arg1 equals the current match's progress value; arg2
            // holds the score.
            if (msg.arg1 == matchUser.getProgress()) {
                compatibilityScore = msg.arg2;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40030054:
                onCompatibilityMessage(msg);
                break;
            case 40320022:
                advanceReveal();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_dialog_pet_divination_divine:
                // The action is chosen by comparing the button's visible text with string
                // resources, so the text must match the divine or tempt string exactly.
                String tip = divineButton.getText().toString().trim();
                if (canDivine && context.getResources().getString(R.string.dialog_room_pet_divination_info_divine).equals(tip) && matchUser != null) {
                    canDivine = false;
                    // The first reveal step runs when this message arrives 200 ms later.
                    MessageProxy.sendEmptyMessageDelay(40320022, 200);
                } else if (context.getResources().getString(R.string.dialog_room_pet_divination_info_tempt).equals(tip) && matchUser != null) {
                    // A message of type 102 and media type 30 carries the pet's max HP, rank and
                    // power; the dialog closes before the chat with the match opens.
                    Message2 message2 = new Message2();
                    message2.setMsgType(102);
                    message2.setMediaType(30);
                    PetDivinationMessage petDivinationMessage = new PetDivinationMessage();
                    petDivinationMessage.setPetId(petInfo.getMaxHp());
                    petDivinationMessage.setPetType(petInfo.getRank());
                    petDivinationMessage.setPetLevel(petInfo.getPower());
                    message2.addData(petDivinationMessage);
                    dismiss();
                    ChatUI.startChatWithMessage(context, matchUser.getProgress(), false, message2);
                }
                break;
            case R.id.imageView_dialog_pet_divination_avatar:
                // A progress value of 0 is treated as no profile to open.
                if (divined && matchUser != null && matchUser.getProgress() != 0) {
                    FriendHomeUI.openFriendHomeFrom(context, matchUser.getProgress(), 0, 4, context.getClass().getSimpleName());
                }
                break;
            case R.id.imageView_dialog_pet_divination_close:
                dismiss();
                break;
        }
    }
}
