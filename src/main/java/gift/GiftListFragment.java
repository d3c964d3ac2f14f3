/*
 * Shows one shop's gifts in a grid, keeps one selected, and sends it either to a single user or to
 * the seats picked in the parent GiftSendDialog. newInstance stores the source, target user and
 * shop id in arguments, and onCreate reads them and registers for two handler messages.
 * onCreateView binds the views, and onViewCreated fills the grid from GiftCache and starts
 * watching coin state. Tapping a cell updates the Give button and the description strip, whose
 * constraints are rewritten so the grid ends above whichever view is showing. Sending checks the
 * noble rank for shop 4 and the coin balance before calling GiftApi, then dismisses the parent
 * dialog.
 */
package gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import gift.adapter.GiftProductAdapter;
import gift.adapter.SendAllUserAdapter;
import gift.cache.GiftCache;
import gift.model.GiftRankMember;
import gift.model.GiftSeat;
import gift.model.GiftSource;
import gift.model.GiftUser;
import gift.widget.GiftSendView;

import app.request.GiftApi;
import app.webapi.ChatRoomWebApi;
import app.pet.MessageHelper;

import chatroom.daodao.callback.DaodaoManager;

import java.util.ArrayList;
import java.util.List;

import shop.coin.CoinManager;
import shop.model.PaymentStatus;

public class GiftListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GiftProductAdapter giftAdapter;
    private GridView gridView;
    private GiftSendView giftSendView;
    private ConstraintLayout rootLayout;
    private TextView descText;
    private ImageView infoIcon;
    private int shopId;
    private int userId;
    private GiftSource source;
    /**
     * handleMessage matches these two ids by number, and onCreate registers them.
     */
    private final int[] messageIds = {40150004, 40090003};

    /**
     * True only for gifts whose getReceiveRank() is 1 and whose getSendRank() is above the master
     * user's noble level. For example, noble 2 against getSendRank() 3 is locked, while
     * getSendRank() 2 is not.
     */
    private boolean isNobleLocked(GiftRankMember gift) {
        return gift.getReceiveRank() == 1 && UserHonorCache.getHonor(MasterManager.getMasterId()).getNoble() < gift.getSendRank();
    }

    /**
     * Runs from onViewCreated, after bindViews has created the adapter and send view. When the
     * cache holds nothing for this shop, a refresh is started with false; case 40150004 in
     * handleMessage reloads the grid.
     */
    private void onFragmentReady() {
        loadGifts();
        giftSendView.refreshCoin();
        if (giftAdapter.getItems().isEmpty()) {
            GiftCache.refreshGifts(false);
        }
        observeGiftItems();
    }

    /**
     * Despite the name, this watches CoinManager's payment state. Tying it to the view lifecycle
     * owner stops updates once the view is destroyed.
     */
    private void observeGiftItems() {
        CoinManager.getCoinState().observe(getViewLifecycleOwner(), paymentStatus -> {
            updateSendView(paymentStatus);
        });
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.rootLayout);
        gridView = view.findViewById(R.id.gift_send_grid_view);
        giftSendView = view.findViewById(R.id.gift_send_view);
        descText = view.findViewById(R.id.productDesc);
        infoIcon = view.findViewById(R.id.tvMoreInfo);
        giftAdapter = new GiftProductAdapter(getContext());
        gridView.setAdapter(giftAdapter);
        gridView.setOnItemClickListener(this);
        // Shops 3 and 4 use four columns, and every other shop uses five.
        if (shopId == 3 || shopId == 4) {
            gridView.setNumColumns(4);
        } else {
            gridView.setNumColumns(5);
        }
        // The send view only forwards the tap; every check happens in sendSelectedGift.
        giftSendView.setGiftSendListener(() -> sendSelectedGift());
        giftSendView.showOnce();
    }

    private boolean isNobleShop() {
        return shopId == 4;
    }

    /**
     * Null states are ignored, and nothing is done before the send view is bound.
     */
    private void updateSendView(PaymentStatus paymentStatus) {
        if (paymentStatus == null) {
            return;
        }
        if (giftSendView != null) {
            giftSendView.updateFirstCharge(paymentStatus);
        }
    }

    private void scrollToTop() {
        gridView.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * Only the three values put here reach onCreate, and the keys must match the ones read there.
     */
    public static GiftListFragment newInstance(int userId, int type, GiftSource from) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("give_module", from);
        bundle.putInt("key_user_id", userId);
        bundle.putInt("key_shop_id", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadGifts() {
        if (giftAdapter == null) {
            return;
        }
        // Selection is cleared before the list is emptied, so no selection from the previous list
        // survives the reload.
        giftAdapter.toggleSelectedProduct(null);
        giftAdapter.getItems().clear();
        List<GiftRankMember> data = GiftCache.getGiftsByType(shopId);
        giftAdapter.getItems().addAll(data);
        final boolean hasGifts = !giftAdapter.getItems().isEmpty();
        if (hasGifts) {
            // The first gift is selected by default, so Give is enabled as soon as data exists; an
            // empty shop leaves nothing selected.
            GiftRankMember gift = giftAdapter.getItem(0);
            giftAdapter.toggleSelectedProduct(gift);
        }
        giftAdapter.notifyDataSetChanged();
        // Posted so the scroll runs after the grid has handled notifyDataSetChanged.
        getHandler().post(() -> scrollToTop());
        // For shop 4, the Give state and description are left as they are here, and onItemClick
        // still updates them.
        if (!isNobleShop()) {
            giftSendView.setGiveEnabled(giftAdapter.getSelectedProduct() != null);
            updateDescription(giftAdapter.getSelectedProduct());
        }
    }

    @SuppressLint("WrongConstant")
    private void sendSelectedGift() {
        // Checks run in a fixed order: no selection, then the noble lock, then the route chosen by
        // source.
        GiftRankMember gift = giftAdapter.getSelectedProduct();
        GiftSendDialog dialog = (GiftSendDialog) getParentFragment();
        if (gift == null) {
            return;
        }
        // A locked noble gift shows a prompt instead of sending, and nothing is charged or sent.
        if (isNobleShop() && isNobleLocked(gift)) {
            Context context = getContext();
            if (context != null) {
                NobleGiftPromptDialog.showPrompt(context);
            }
            return;
        }
        // From the room function bar, the recipients come from the parent dialog's seat list, so
        // without a GiftSendDialog parent nothing is sent.
        if (GiftSource.FROM_ROOM_FUNCTION_BAR == source) {
            if (dialog == null) {
                return;
            }
            SendAllUserAdapter multiUserAdapter = dialog.getMultiUserAdapter();
            if (multiUserAdapter != null) {
                sendGroupGift(gift, multiUserAdapter);
            }
        } else if (!(GiftSource.FROM_WEREWOLF == source) && CoinManager.showDialogIfNotEnough(getContext(), gift.getSeq())) {
            // Except for werewolf sources, a single gift first passes CoinManager's check with
            // getSeq(). When that check reports a shortfall it shows its dialog, and the send
            // stops here.
            return;
        } else {
            String userName = UserCardManager.getUserName2(userId);
            // Pet users are addressed by their pet name; everyone else is addressed by the user
            // card name.
            String toUserName = MessageHelper.isPetUser(userId) ? MessageHelper.getPetName(userId) : userName;
            // The master's own name, the target id and name, the gift's getUserId() value and the
            // source go to the single-give request.
            GiftApi.giveGiftSingle(UserCardManager.getMasterCard().getUserName(), userId, toUserName, gift.getUserId(), source);
            // In the single path, only the room-avatar source clears the room gift tip here.
            if (GiftSource.FROM_ROOM_USER_AVATAR == source) {
             RoomUiManager.setGiftTipShown(false);
            }
            if (dialog == null) {
                return;
            }
            dialog.dismiss();
        }
    }

    /**
     * Builds the recipient list from the selected seats, skipping seats whose getMember() is null,
     * and checks the whole cost at once. For example, getSeq() 20 with three occupied seats asks
     * the coin check for 60.
     */
    private void sendGroupGift(GiftRankMember gift, SendAllUserAdapter multiUserAdapter) {
        if (multiUserAdapter != null) {
            List<GiftSeat> users = multiUserAdapter.getSelectedItems();
            if (users.size() > 0) {
                List<GiftUser> memberList = new ArrayList<>();
                for (GiftSeat user : users) {
                    MemberInfo member = user.getMember();
                    if (member != null) {
                        memberList.add(new GiftUser(member.getUserId(), member.getUserName()));
                    }
                }
                if (memberList.size() > 0) {
                    int totalGold = gift.getSeq() * memberList.size();
                    if (CoinManager.showDialogIfNotEnough(getContext(), totalGold)) {
                     return;
                    }
                    // Each group send takes a fresh sequence id from DaodaoManager.
                    int sequenceId = DaodaoManager.nextSequenceId();
                    String masterName = UserCardManager.getMasterCard().getUserName();
                    int giftId = gift.getUserId();
                    GiftApi.giveMulUserGift(sequenceId, masterName, giftId, memberList);
                }
                // Runs even when every selected seat was empty and nothing was sent.
                RoomUiManager.setGiftTipShown(false);
                // Choosing all seats also records a room action with code 2 for the current room.
                if (multiUserAdapter.isSelectAll()) {
                    ChatRoomWebApi.insertRoomActionLog(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId(), (int) ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId(), ChatRoomManager2.getCurrentRoomOrEmpty().getRoomType(), 2);
                }
                // The dialog closes only if CoinManager reports enough coins for a single getSeq()
                // amount; otherwise it stays open.
                if (CoinManager.hasEnoughCoins(gift.getSeq())) {
                    GiftSendDialog dialog = (GiftSendDialog) getParentFragment();
                    if (dialog == null) {
                        return;
                    }
                    dialog.dismiss();
                }
            }
        }

    }

    /**
     * ConstraintSet side 4 is BOTTOM and side 3 is TOP. With no gift or an empty getAvatarUrl(),
     * the text and info icon hide and the grid's bottom is tied to the send view's top. Otherwise
     * the grid ends at the top of productDesc, which shows the getAvatarUrl() text.
     */
    private void updateDescription(GiftRankMember gift) {
        if (gift == null || TextUtils.isEmpty(gift.getAvatarUrl())) {
            descText.setVisibility(View.GONE);
            infoIcon.setVisibility(View.GONE);
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);
            set.connect(R.id.gift_send_grid_view, 4, R.id.gift_send_view, 3);
            set.applyTo(rootLayout);
        } else {
            descText.setVisibility(View.VISIBLE);
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);
            set.connect(R.id.gift_send_grid_view, 4, R.id.productDesc, 3);
            set.applyTo(rootLayout);
            descText.setText(gift.getAvatarUrl());
            // A non-empty getCountry() is opened as a URL in BrowserUI from the info icon.
            // Otherwise the icon hides and its listener is removed, so the previous gift's link
            // cannot be opened.
            if (!TextUtils.isEmpty(gift.getCountry())) {
                infoIcon.setVisibility(View.VISIBLE);
                infoIcon.setOnClickListener(new OnSingleClickListener(300) {
                    @Override
                    public void onSingleClick(View view) {
                        BrowserUI.openUrl(view.getContext(), gift.getCountry(), new BrowserUI.LaunchOptions());
                    }
                });
            } else {
                infoIcon.setVisibility(View.GONE);
                infoIcon.setOnClickListener(null);
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40150004: {
                loadGifts();
                return false;
            }
            case 40090003: {
                if (giftSendView != null) {
                    giftSendView.refreshCoin();
                }
                return false;
            }
            default:
                return false;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);
        // Without arguments, shopId and userId stay 0 and source stays null.
        if (getArguments() != null) {
            source = (GiftSource) getArguments().getSerializable("give_module");
            userId = getArguments().getInt("key_user_id");
            shopId = getArguments().getInt("key_shop_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_gift, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The toggle may leave nothing selected, so Give is enabled only while a selection
        // remains.
        GiftRankMember gift = giftAdapter.getItem(position);
        giftAdapter.toggleSelectedProduct(gift);
        giftAdapter.notifyDataSetChanged();
        giftSendView.showOnce();
        giftSendView.setGiveEnabled(giftAdapter.getSelectedProduct() != null);
        updateDescription(giftAdapter.getSelectedProduct());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onFragmentReady needs the views from onCreateView and the view lifecycle owner, and both
        // are available here.
        super.onViewCreated(view, savedInstanceState);
        onFragmentReady();
    }
}
