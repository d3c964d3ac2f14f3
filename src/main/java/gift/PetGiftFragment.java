/*
 * Lets the user pick one of their pets from a three-column grid and give it to another user, with
 * a send bar that shows the coin balance. Arguments from newInstance give the source module, the
 * recipient and an optional room. Pets come from PetManager: initData fills the grid and requests
 * a refresh when it is empty. The registered messages then drive refreshPets, the coin display and
 * the outcome of a gift. giveGift checks the selection and balance and asks for confirmation, and
 * onConfirmGive sends the request whose result comes back as message 40320014.
 */
package gift;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.AppContextHolder;
import app.pet.PetManager;
import app.pet2.PetRankInfo;
import app.request.PetRequests;

import chatroom.core.room.RoomUiManager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.ObservableScrollView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.util.UserCardManager;

import gift.adapter.SendPetAdatper;
import gift.model.GiftSource;
import gift.widget.GiftSendView;

import shop.coin.CoinManager;

/**
 * 宠物礼物界面
 *
 */
public class PetGiftFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private GiftSource     giveModule;// 赠送模块
    private int            userId; // 赠送给......
    private long           roomId;
    private ObservableScrollView scrollView;
    private GridView       giftGrid;
    private SendPetAdatper petAdapter;
    private GiftSendView   sendView;

    /**
     * These ids are registered in onCreate so that handleMessage is reached for them.
     */
    private int[] messageIds = {
            40320013, // 宠物列表刷新
            40090003, // 金币刷新
            40320014, // 赠送宠物完成
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40090003:
                if (sendView != null) {
                    sendView.refreshCoin();
                }
                break;
            case 40320014:
                // arg1 carries the give result. 0 shows a success toast and closes the hosting
                // activity, the two listed error codes get their own toasts, and any other value
                // gets the generic failure toast.
                int result = msg.arg1;
                if (result == 0) {
                    showToast(R.string.gift_giving_success);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (result == 1020063) {
                    showToast(R.string.pet_give_fail_not_enough_resource);
                } else if (result == 1090018) {
                    showToast(R.string.pet_give_fail_exist_pet);
                } else {
                    showToast(R.string.pet_give_fail);
                }
                break;

            case 40320013:
                refreshPets();
                break;

            default:
                break;
        }
        // Returns false for every message, including the ones handled above.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);
        if (getArguments() != null) {
            giveModule = (GiftSource) getArguments().getSerializable("give_module");
            userId = getArguments().getInt("key_user_id");
            // A missing room id becomes 0.
            roomId = getArguments().getLong("key_room_id", 0); // 房间 id 可能不存在
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_gift_to_pet, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initViews(View view) {
        // 隐藏全部用户布局及分割线
        view.findViewById(R.id.gift_send_all_user_layout).setVisibility(View.GONE);
        view.findViewById(R.id.gift_send_divier).setVisibility(View.GONE);

        scrollView = view.findViewById(R.id.gift_send_scroll_view);
        giftGrid = view.findViewById(R.id.gift_send_grid_view);
        sendView = view.findViewById(R.id.gift_send_view);

        giftGrid.setHorizontalSpacing(ViewHelper.dp2px(getContext(), 20.0F));
        giftGrid.setNumColumns(3); // 设置为三列

        petAdapter = new SendPetAdatper(getContext());
        giftGrid.setAdapter(petAdapter);
        giftGrid.setOnItemClickListener(this);

        // Tapping send in the bar runs giveGift.
        sendView.setGiftSendListener(this::giveGift);
        scrollView.setOnScrollListener((scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY));
        // The send bar is shown once, half a second after the views are built.
        getHandler().postDelayed(this::showScrollHint, 500);
    }

    private void initData() {
        refreshPets();
        sendView.refreshCoin();

        // An empty grid after the first fill triggers PetManager.refreshPetMembers; the refreshed
        // list reaches the grid when message 40320013 calls refreshPets.
        if (petAdapter.getItems().isEmpty()) {
            PetManager.refreshPetMembers();
        }
    }

    private void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scrolling down hides the send bar and scrolling up shows it; an unchanged vertical
        // position changes nothing.
        if (scrollY > oldScrollY) {
            sendView.markHidden();
        } else if (scrollY < oldScrollY) {
            sendView.showOnce();
        }
    }

    private void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    private void showScrollHint() {
        sendView.showOnce();
    }

    public static PetGiftFragment newInstance(int userId, long roomId, GiftSource module) {
        PetGiftFragment fragment = new PetGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("give_module", module);
        bundle.putInt("key_user_id", userId);
        bundle.putLong("key_room_id", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshPets() {
        // The selection is cleared before the list is reloaded, then the first pet is selected.
        // After each refresh the give button is therefore enabled exactly when the list is
        // non-empty.
        petAdapter.toggleSelectedPet(null);
        petAdapter.getItems().clear();
        petAdapter.getItems().addAll(PetManager.getPetMembers());

        if (!petAdapter.getItems().isEmpty()) {
            petAdapter.toggleSelectedPet(petAdapter.getItem(0));
        }
        petAdapter.notifyDataSetChanged();

        // 滚动回顶部
        getHandler().post(this::scrollToTop);
        sendView.setGiveEnabled(petAdapter.getSelectedPet() != null);
    }

    /**
     * 赠送礼物
     */
    private void giveGift() {
        PetRankInfo selectedPet = petAdapter.getSelectedPet();
        if (selectedPet == null) {
            return;
        }

        // 狼人杀模块赠送时不需要判断余额
        if (GiftSource.FROM_WEREWOLF != giveModule && CoinManager.showDialogIfNotEnough(getContext(), selectedPet.getScore())) {
            return;
        }

        Context context = getContext();
        if (context != null) {
            // The name is looked up once and used for both the dialog text and the request, so the
            // two always match.
            String userName = UserCardManager.getUserName2(userId);
            String msg = AppContextHolder.getApplication().getString(R.string.pet_give_dialog, selectedPet.getScore(), userName);
            DialogUtil.showCustomTextDialog(context, context.getString(cn.velmeria.lmkit.R.string.common_prompt), msg,
                    context.getString(R.string.common_ok), context.getString(R.string.common_cancel),
                    (dialog, which) -> onConfirmGive(selectedPet, userName, dialog, which),
                    null
            );
        }
        // The room user card is hidden as soon as confirmation is offered, before the user
        // answers, and also when no context was available for the dialog.
        if (GiftSource.FROM_ROOM_USER_AVATAR == giveModule) {
            RoomUiManager.setUserCardVisible(false);
        }
    }

    private void onConfirmGive(PetRankInfo selectedPet, String userName, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Sends the selected pet's user id, the recipient, the room and the module; the outcome
        // comes back through message 40320014.
        PetRequests.givePet(selectedPet.getUserId(), userId, userName, roomId,giveModule);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a pet toggles it as the selection and shows the send bar. The give button
        // follows whatever selection is left after the toggle.
        petAdapter.toggleSelectedPet(petAdapter.getItem(position));
        petAdapter.notifyDataSetChanged();
        sendView.showOnce();
        sendView.setGiveEnabled(petAdapter.getSelectedPet() != null);
    }
}
