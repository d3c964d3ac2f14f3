/*
 * Shows a pet's profile card: pet avatar, either the owner's avatar or the two CP avatars, show
 * id, name, level badge, counts and signature, plus hit, leave-word and gift actions. The
 * constructor copies values from the params and calls initView, which finds the views, applies the
 * display mode, wires listeners and requests pet details by owner id; onPetLoaded stores the
 * result and refresh fills in the card. When the params carry a pet id of -1, the action buttons
 * are set up only after loading, once the pet's coins value has become the pet id. The hit,
 * leave-word, gift and owner-avatar actions check the pet for null, since clicks can arrive before
 * the request returns.
 */
package pet.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppState;
import app.image.WebImageFacade;
import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;
import app.pet2.PetDetailInfo;
import app.pet2.PetInfoParams;
import shop.coin.CoinManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

import couple.cphouse.CpHouseUI;

import friend.FriendHomeUI;

import home.widget.PetHitDialog;

import image.view.WebImageProxyView;

/***************************************************
 * 类 描 述：展示宠物信息
 **************************************************
 */
public class PetInfoDialog extends YWBaseDialog {

    /**
     * Read after construction too, for the CP type and CP ids in initView, updateActionButtons and
     * the CP click.
     */
    private PetInfoParams params;
    private Context context;
    private int ownerId;
    /**
     * -1 means not yet known; the first refresh that finds it at -1 replaces it with the loaded
     * pet's coins value.
     */
    private long petId;
    private int displayMode;

    private FrameLayout ownerAvatarFrame;   //宠物主人头像的框
    private RecyclingImageView petAvatarView;
    private WebImageProxyView ownerAvatarView;
    private TextView nameView;
    private ImageView levelIcon;
    private ImageView helpIcon;
    private ImageView buyIcon;
    private TextView showIdView;
    private TextView likeCountView;
    private TextView giftCountView;
    private TextView signatureView;

    private LinearLayout actionButtonsRoot;
    private TextView hitButton;
    private TextView leaveWordButton;
    private TextView sendGiftButton;

    private PetDetailInfo pet;
    //宠物CP框的内容
    private RelativeLayout cpContainer;
    private WebImageProxyView avatarFirst;
    private WebImageProxyView avatarSecond;

    public PetInfoDialog(PetInfoParams params) {
        super(params.getContext(), R.style.BaseDialogStyle);
        this.context = params.getContext();
        this.ownerId = params.getOwnerId();
        this.petId = params.getPetId();
        this.displayMode = params.getDisplayMode();

        setContentView(R.layout.dialog_room_pet_info);
        // Must be assigned before initView, which returns early when params is null.
        this.params = params;
        initView();
    }

    private void refresh() {
        if (pet != null) {
            // Buttons are set up here only in the case initView skipped; once petId is set, later
            // refreshes do not repeat it.
            if (petId == -1L) {
                petId = pet.getCoins();
                updateActionButtons();
            }
            PetResManager.displayPetInfoAvatar(pet, petAvatarView);
            // The pet's coins value is passed as the id for the owner avatar, at the "xxs" size.
            WebImageFacade.getEmptyDisplayCompanion().displaySizedAvatar(pet.getCoins(), ownerAvatarView, "xxs");
            showIdView.setText(AppState.getApplication().getString(R.string.pet_show_id, ChatActions.formatShowId(pet.getGold())));
            nameView.setText(pet.getTitle());
            updateLevelIcon();
            // The gift count shows getLevel and the like count shows getSkillCount.
            giftCountView.setText(String.valueOf(pet.getLevel()));
            likeCountView.setText(String.valueOf(pet.getSkillCount()));
            signatureView.setText(pet.getSubtitle());
        }
    }

    private void onPetLoaded(PetDetailInfo petDetailInfo) {
        this.pet = petDetailInfo;
        refresh();
    }

    private void onOwnerAvatarClick(View view) {
        if (this.pet != null) {
            dismiss();
            FriendHomeUI.openFriendHomeFrom(context, pet.getCoins(), 0, 4, context.getClass().getSimpleName());
        }
    }

    private void onCpContainerClick(View view) {
        //进入CP小窝
        dismiss();
        CpHouseUI.startWithExtras(getContext(), params.getFirstCpId(), params.getSecondCpId(), 1);
    }

    private void initView() {
        if (params == null) {
            return;
        }

        nameView = findViewById(R.id.pet_name);
        levelIcon = findViewById(R.id.pet_level_icon);
        helpIcon = findViewById(R.id.pet_help);
        buyIcon = findViewById(R.id.pet_buy);
        showIdView = findViewById(R.id.pet_show_id);
        ownerAvatarFrame = findViewById(R.id.frameLayout_owner_avatar);
        petAvatarView = findViewById(R.id.pet_avatar);
        ownerAvatarView = findViewById(R.id.owner_avatar);
        likeCountView = findViewById(R.id.pet_give_like_count);
        giftCountView = findViewById(R.id.pet_receive_gift_count);
        signatureView = findViewById(R.id.pet_signature);

        actionButtonsRoot = findViewById(R.id.pet_action_btn_root);
        hitButton = findViewById(R.id.pet_hit);
        leaveWordButton = findViewById(R.id.pet_leave_word);
        sendGiftButton = findViewById(R.id.pet_send_gift);


        //CP宠物展示内容
        cpContainer = findViewById(R.id.rl_cp_container);
        avatarSecond = findViewById(R.id.avatar_second);
        avatarFirst = findViewById(R.id.avatar_first);

        //根据展示模式控制主人头像与操作按钮
        switch (displayMode) {
            case 1001: {
                actionButtonsRoot.setVisibility(View.VISIBLE);
                ownerAvatarFrame.setVisibility(View.VISIBLE);
                break;
            }
            case 1002: {
                ownerAvatarFrame.setVisibility(View.GONE);
                actionButtonsRoot.setVisibility(View.GONE);
                break;
            }
            case 1003:
                ownerAvatarFrame.setVisibility(View.VISIBLE);
                actionButtonsRoot.setVisibility(View.GONE);
                break;
        }

        // With a known pet id the buttons can be configured now, without waiting for the pet
        // details.
        if (petId != -1L) {
            updateActionButtons();
        }

        helpIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // pet is passed as is and is still null if the details have not arrived.
                ChatActions.showPetHelp(pet);
                dismiss();
            }
        });

        buyIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ChatActions.openPetShop("room");
            }
        });

        // The reply is delivered to onPetLoaded, which triggers refresh.
        MessageHelper.requestPetInfo(ownerId, true, this::onPetLoaded);

        ownerAvatarView.setOnClickListener(this::onOwnerAvatarClick);

        //CP宠物
        if (params.getCpType() == 1) {
            ownerAvatarFrame.setVisibility(View.GONE);
            ownerAvatarView.setVisibility(View.GONE);
            cpContainer.setVisibility(View.VISIBLE);
            WebImageFacade.getEmptyDisplayCompanion().displaySizedAvatar(params.getFirstCpId(), avatarFirst, "xxs");
            WebImageFacade.getEmptyDisplayCompanion().displaySizedAvatar(params.getSecondCpId(), avatarSecond, "xxs");

            cpContainer.setOnClickListener(this::onCpContainerClick);

        } else {
            cpContainer.setVisibility(View.GONE);
        }
    }

    private void updateLevelIcon() {
        int resId = R.drawable.pet_level_lv0;
        // Power values 1 to 6 pick a matching badge; any other value, such as 0 or 7, keeps the
        // lv0 badge.
        switch (pet.getPower()) {
            case 1:
                resId = R.drawable.pet_level_lv1;
                break;
            case 2:
                resId = R.drawable.pet_level_lv2;
                break;
            case 3:
                resId = R.drawable.pet_level_lv3;
                break;
            case 4:
                resId = R.drawable.pet_level_lv4;
                break;
            case 5:
                resId = R.drawable.pet_level_lv5;
                break;
            case 6:
                resId = R.drawable.pet_level_lv6;
                break;
        }
        levelIcon.setImageResource(resId);
    }

    private void updateActionButtons() {
        // Own pet means a non-CP pet whose petId passes the master check; for CP pets ownership
        // instead means the master is either CP member.
        boolean mine = params.getCpType() == 0 && MasterManager.isMaster((int) petId);

        //判断此宠是否为 cp 的宠物，再判断按钮规则
        boolean isMyCpContainer = params.getCpType() == 1 && (MasterManager.isMaster(params.getFirstCpId()) || MasterManager.isMaster(params.getSecondCpId()));

        // Hit and leave-word listeners are attached only in the else branch, so hidden buttons
        // never get handlers.
        if (mine || isMyCpContainer) {
            hitButton.setVisibility(View.GONE);
            leaveWordButton.setVisibility(View.GONE);
        } else {
            hitButton.setVisibility(View.VISIBLE);
            leaveWordButton.setVisibility(View.VISIBLE);
            hitButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (pet == null) {
                        return;
                    }
                    // Confirmation step: onHit closes this dialog, then hits the pet only if the
                    // coins cover its energy value, otherwise shows the not-enough-coins dialog.
                    PetHitDialog dialog = new PetHitDialog(getContext(), pet);
                    dialog.setCallback(new PetHitDialog.Callback() {
                        @Override
                        public void onHit() {
                            dismiss();
                            if (pet != null) {
                                if (CoinManager.hasEnoughCoins(pet.getEnergy())) {
                                    ChatActions.hitPet(pet.getMaxHp());
                                } else {
                                    CoinManager.showNotEnoughDialog(getContext());
                                }
                            }

                        }
                    });
                    dialog.show();
                }
            });
            leaveWordButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismiss();
                    if (pet != null) {

                        ChatActions.leaveMessage(getContext(), pet.getMaxHp());
                    }
                }
            });
        }

        // Wired whatever the ownership; the dialog's context must be a ContextWrapper, because it
        // is cast to unwrap the base context passed to sendGift.
        sendGiftButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (pet != null) {
                    ChatActions.sendGift(((ContextWrapper) getContext()).getBaseContext(), pet.getMaxHp());
                }
            }
        });
    }
}
