/*
 * Shows a user's gifts as a grid list and sends taps on its entries to other screens or to a gift
 * dialog. UserGiftViewModel builds the list and pushes it through LiveData into GiftListAdapter. A
 * ProfileViewModel found through ProfileFinder supplies the profile's user id, a refresh flag and
 * toast events. onViewCreated must call setupRecycler before observeData, because the list
 * observer writes into the adapter that setupRecycler creates. Messages registered in onCreate are
 * filtered by user id and pass seat groups or week rank items into the view model before it
 * rebuilds the panel.
 */
package profile.gift;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.databinding.LayoutUserGiftBinding;

import chatroom.core.model.RoomSeatGroup;

import common.config.UserSettings;
import common.ui.BaseFragment;
import common.util.RedDotManager;

import friend.FriendHomeActivity;

import gift.GiftNotifyUI;
import gift.GiftGeneratorUI;
import gift.GiftRankListUI;
import gift.cache.GiftCache;
import gift.cache.GiftManager;
import gift.model.GiftCountEntry;
import gift.model.GiftItem2;
import gift.model.GiftRankMember;

import java.util.Arrays;
import java.util.List;

import profile.ProfileFinder;
import profile.ProfileTitleFormatter;
import profile.ProfileViewModel;
import profile.base.UseCaseHooks;
import profile.model.GiftType;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.pet.ChatActions;
import app.pet.MessageHelper;

public final class UserGiftFragment extends BaseFragment implements UseCaseHooks {
    private LayoutUserGiftBinding binding;
    private GiftListAdapter adapter;
    /**
     * Column count of the grid. The span lookup sizes each item against these 20 columns, so a
     * span of 5 gives four items per row and a span of 4 gives five.
     */
    private final int spanCount;
    /**
     * Created on first use, scoped to this fragment through ViewModelProvider(this).
     */
    private final Lazy viewModel;
    /**
     * Looked up through ProfileFinder on first use; getRepository reads it.
     */
    private final Lazy repository;
    /**
     * Caches the profile's user id, read once from the repository's profile model on first access
     * through getUserId.
     */
    private final Lazy spanLimit;
    /**
     * Ids registered in onCreate. handleMessage switches on these same values, so an id added here
     * also needs a case there.
     */
    private final int[] messageIds;

    public UserGiftFragment() {
        spanCount = 20;
        viewModel = LazyKt.lazy(() -> {
            ViewModel res = new ViewModelProvider(this).get(UserGiftViewModel.class);
            Intrinsics.checkNotNullExpressionValue(res, "get(VM::class.java)");
            return (UserGiftViewModel) res;
        });
        repository = LazyKt.lazy(() -> ProfileFinder.INSTANCE.findViewModel(this));
        spanLimit = LazyKt.lazy(() -> repositoryOf(this).getProfileModel().getUserId());
        messageIds = new int[]{40150017, 40150009, 40150015, 40150002};
    }

    /**
     * Static bridges that let the lambdas and the span lookup reach this fragment's private
     * members.
     */
    public static final /* synthetic */ GiftListAdapter adapterOf(UserGiftFragment fragment) {
        return fragment.adapter;
    }

    public static final /* synthetic */ ProfileViewModel repositoryOf(UserGiftFragment fragment) {
        return fragment.getRepository();
    }

    public static final /* synthetic */ void openGiftDetailsStatic(UserGiftFragment fragment) {
        fragment.openGiftDetails();
    }

    public static final /* synthetic */ void handleRankItemStatic(UserGiftFragment f, GiftItem2 giftItem2) {
        f.handleGiftItem(giftItem2);
    }

    public static final /* synthetic */ void handleItemClickStatic(UserGiftFragment f, GiftCountEntry giftCountEntry) {
        f.handleItemClick(giftCountEntry);
    }

    private final ProfileViewModel getRepository() {
        return (ProfileViewModel) repository.getValue();
    }

    /**
     * Unboxes the cached user id; the first call goes through getRepository.
     */
    private final int getUserId() {
        return ((Number) spanLimit.getValue()).intValue();
    }

    private final UserGiftViewModel getViewModel() {
        return (UserGiftViewModel) viewModel.getValue();
    }

    /**
     * Opens the gift notification screen and resets the stored gift message total to 0. It then
     * refreshes the settings red dot, has the repository update the master level, and rebuilds
     * this user's gift panel.
     */
    private final void openGiftDetails() {
        GiftNotifyUI.startActivity(getContext());
        UserSettings.setGiftMessageTotalNum(0);
        RedDotManager.refreshSettingDotState();
        getRepository().updateMasterLevel();
        getViewModel().loadGiftPanel(getUserId());
    }

    /**
     * Rank items whose gift id passes MessageHelper.isValidPetId open the pet dialog with that id.
     * Any other id is passed to the friend home launcher instead.
     */
    private final void handleGiftItem(GiftItem2 giftItem2) {
        if (MessageHelper.isValidPetId(giftItem2.getGiftId())) {
            ChatActions.showPetBeckonDialog(getContext(), giftItem2.getGiftId(), -1, 1003);
        } else {
            FriendHomeActivity.Launcher launcher = FriendHomeActivity.launcher;
            Context context = getContext();
            int giftId = giftItem2.getGiftId();
            Context ctx = getContext();
            // The source tag is the context's class simple name, or null when the fragment has no
            // context.
            String simpleNameValue = ctx != null ? ctx.getClass().getSimpleName() : null;
            launcher.startWithSource(context, giftId, 0, 2, simpleNameValue);
        }
    }

    /**
     * Entries with a count of 0 are ignored. A product id of 0 means the cache has no product for
     * this key. In that case the gift is fetched first and the id is looked up again in the
     * callback; otherwise the dialog opens at once.
     */
    private final void handleItemClick(GiftCountEntry giftCountEntry) {
        if (giftCountEntry.getCount() == 0) {
            return;
        }
        int productId = GiftCache.getProductIdByKey(giftCountEntry.getId());
        if (productId == 0) {
            // The callback reads the product id again after the fetch instead of reusing the 0
            // found above.
            GiftCache.fetchGiftDirect(giftCountEntry.getId(),
                    (isSuccess, giftRankMember) -> onGiftSent(this, GiftCache.getProductIdByKey(giftCountEntry.getId()), isSuccess, giftRankMember));
        } else {
            GiftManager.showGiftDialog(getActivity(), productId);
        }
    }

    /**
     * Opens the gift dialog only when the fetch succeeded and returned a member; a failed fetch
     * shows nothing.
     */
    private static final void onGiftSent(UserGiftFragment fragment, int productId, boolean isSuccess, GiftRankMember giftRankMember) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (isSuccess && giftRankMember != null) {
            GiftManager.showGiftDialog(fragment.getActivity(), productId);
        }
    }

    private final void setupRecycler() {
        // Handles a tap according to the item type. The three entry types open screens, rank items
        // go to handleGiftItem, and flower and gift items go to handleItemClick. Any other type,
        // titles included, does nothing.
        GiftListAdapter newAdapter = new GiftListAdapter(it -> {
            switch (it.getType()) {
                case ENTRY_GIFT_NOTIFY:
                    openGiftDetailsStatic(UserGiftFragment.this);
                    break;
                case ENTRY_GIFT_GENERATOR:
                    GiftGeneratorUI.startActivity(UserGiftFragment.this.getContext());
                    break;
                case ENTRY_MY_GIFT_RANK:
                    GiftRankListUI.startActivity(UserGiftFragment.this.getContext());
                    break;
                case ITEM_GIFT_RANK:
                    // Items of type ITEM_GIFT_RANK must carry a GiftItem2 as their data for this
                    // cast.
                    UserGiftFragment.handleRankItemStatic(UserGiftFragment.this, (GiftItem2) it.getData());
                    break;
                case ITEM_USER_FLOWER:
                case ITEM_USER_GIFT:
                    // Flower and gift items share one handler, so both must carry a
                    // GiftCountEntry.
                    UserGiftFragment.handleItemClickStatic(UserGiftFragment.this, (GiftCountEntry) it.getData());
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        });
        adapter = newAdapter;
        LayoutUserGiftBinding layoutUserGiftBinding = this.binding;
        // binding is set in onCreateView, so this method may only run after the view is inflated.
        if (layoutUserGiftBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        RecyclerView recyclerView = layoutUserGiftBinding.recyclerView;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        recyclerView.setAdapter(newAdapter);
        LayoutUserGiftBinding layoutUserGiftBinding2 = this.binding;
        if (layoutUserGiftBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        RecyclerView gridRecyclerView = layoutUserGiftBinding2.recyclerView;
        GridLayoutManager layoutManagerObject = new GridLayoutManager(getContext(), spanCount);
        layoutManagerObject.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The notify, generator and rank entries, every title type and rank items fill the
            // whole row with all 20 columns. Blind box dolls take 5 columns. Flowers take 4, so
            // five fit in a row. Any other type takes 5, so four fit in a row.
            public int getSpanSize(int position) {
                GiftListAdapter giftListAdapter = UserGiftFragment.adapterOf(UserGiftFragment.this);
                if (giftListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                int type = giftListAdapter.getItemViewType(position);
                if (!(type == GiftType.ENTRY_GIFT_NOTIFY.getId() || type == GiftType.ENTRY_GIFT_GENERATOR.getId())) {
                    if (!(type == GiftType.ENTRY_MY_GIFT_RANK.getId() || type == GiftType.TITLE_GIFT_WEEK_RANK.getId() || type == GiftType.TITLE_BLIND_BOX.getId() || type == GiftType.TITLE_BLIND_BOX_SERIES.getId() || type == GiftType.TITLE_RECEIVE_GIFT.getId() || type == GiftType.ITEM_GIFT_RANK.getId())) {
                        if (type == GiftType.ITEM_BLIND_BOX_DOLL.getId()) {
                            return 5;
                        }
                        return type == GiftType.ITEM_USER_FLOWER.getId() ? 4 : 5;
                    }
                    return layoutManagerObject.getSpanCount();
                }
                return layoutManagerObject.getSpanCount();
            }
        });
        gridRecyclerView.setLayoutManager(layoutManagerObject);
        // The item decoration from ProfileTitleFormatter is added only when this profile is not
        // the master's own.
        if (getUserId() != MasterManager.getMasterId()) {
            LayoutUserGiftBinding layoutUserGiftBinding3 = this.binding;
            if (layoutUserGiftBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            RecyclerView recyclerView2 = layoutUserGiftBinding3.recyclerView;
            ProfileTitleFormatter formatter = ProfileTitleFormatter.INSTANCE;
            recyclerView2.addItemDecoration(formatter.createItemDecoration(70.0F));
        }
    }

    /**
     * Both observers are bound to the view lifecycle. The panel is first built from what the view
     * model already holds, and loadData then asks for a refresh.
     */
    private final void observeData() {
        UserGiftFragment fragment = this;
        getViewModel().getListLiveData().observe(getViewLifecycleOwner(), list -> onListChanged(fragment, list));
        getRepository().getRefreshFlag().observe(getViewLifecycleOwner(), visible -> onVisibilityChanged(fragment, visible));
        getViewModel().loadGiftPanel(getUserId());
        loadData();
    }

    /**
     * Every list emission first posts a toast event on the repository, then replaces the adapter's
     * items.
     */
    private static final void onListChanged(UserGiftFragment fragment, List list) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getRepository().postToastEvent();
        GiftListAdapter giftListAdapter = fragment.adapter;
        if (giftListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(list, "it");
        giftListAdapter.setItems(list);
    }

    /**
     * The flag's value is ignored. Any emission reloads, but only while getUserVisibleHint reports
     * the fragment as visible.
     */
    private static final void onVisibilityChanged(UserGiftFragment fragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.getUserVisibleHint()) {
            fragment.loadData();
        }
    }

    /**
     * Updates for other users are ignored. Only command 0 with a non-null list stores the seat
     * groups as the blind box series and rebuilds the panel.
     */
    private final void onRoomMembersUpdated(int cmd, int userId, List<RoomSeatGroup> roomSeats) {
        if (userId != getUserId()) {
            return;
        }
        if (cmd == 0 && roomSeats != null) {
            getViewModel().setBlindBoxSeries(roomSeats);
            getViewModel().loadGiftPanel(getUserId());
        }
    }

    /**
     * A null list, which handleMessage passes when the payload is not a List, leaves the week rank
     * unchanged.
     */
    private final void onGiftListUpdated(int userId, List<? extends GiftItem2> items) {
        if (userId != getUserId()) {
            return;
        }
        if (items != null) {
            getViewModel().setWeekRankList(items);
            getViewModel().loadGiftPanel(getUserId());
        }
    }

    /**
     * Rebuilds the panel only for invalidate mode 0 on this user's profile.
     */
    private final void onRefreshMessage(int invalidateMode, int userId) {
        if (userId != getUserId()) {
            return;
        }
        if (invalidateMode == 0) {
            getViewModel().loadGiftPanel(getUserId());
        }
    }

    /**
     * When showNetworkUnavailableIfNeed returns true, no refresh is requested and only a toast
     * event is posted; otherwise this user's gift data is refreshed.
     */
    private final void loadData() {
        if (!showNetworkUnavailableIfNeed()) {
            getViewModel().refreshGiftData(getUserId());
        } else {
            getRepository().postToastEvent();
        }
    }

    @Override
    public void onStart3() {
        // This load runs each time the hook fires, on top of the one started from observeData.
        loadData();
    }

    @Override
    public void onStop2() {
    }

    /**
     * For the user-filtered ids, arg2 carries the user id and arg1 carries the command or
     * invalidate mode. A null message returns false at once, and every other path also returns
     * false.
     */
    @Override
    protected boolean handleMessage(Message message) {
        // Stays null when obj is not a List; the handlers treat that as no data.
        List list = null;
        if (message == null) {
            return false;
        }
        switch (message.what) {
            case 40150017: {
                Object obje = message.obj;
                if (obje instanceof List) {
                    list = (List) obje;
                }
                onRoomMembersUpdated(message.arg1, message.arg2, list);
                break;
            }
            case 40150015: {
                Object obje = message.obj;
                if (obje instanceof List) {
                    list = (List) obje;
                }
                onGiftListUpdated(message.arg2, list);
                break;
            }
            // This id rebuilds the panel with no user id check.
            case 40150002:
                getViewModel().loadGiftPanel(getUserId());
                break;
            case 40150009:
                onRefreshMessage(message.arg1, message.arg2);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers a fresh copy of the id array rather than the field itself.
        registerMessages(Arrays.copyOf(messageIds, messageIds.length));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LayoutUserGiftBinding inflate = LayoutUserGiftBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        binding = inflate;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        RecyclerView root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "mViewBinding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // setupRecycler must come first, because the list observer set up in observeData writes
        // into the adapter it creates.
        setupRecycler();
        observeData();
    }
}
