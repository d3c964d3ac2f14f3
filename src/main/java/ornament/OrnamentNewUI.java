/*
 * Ornament store screen with three parts: a grid of fixed ornament types, a preview grid of items
 * from five categories, and a banner filled asynchronously. Tapping a preview item records it as
 * the manager's selected item and opens a dialog, held through dialogRef. Buying, gifting and
 * applying results arrive as messages, which handleMessage turns into toasts, follow-up dialogs
 * and dismissals. Gifting starts from a friend picker result with request code 1000 and is
 * confirmed in a dialog before giveOrnament sends it.
 */
package ornament;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.webapi.ApiResult;
import app.webapi.DressBannerLoader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import com.youth.banner.Banner;

import common.server.config.keys.ConfigKey;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.BaseDialog;
import common.widget.dialog.CommonDialog2;

import friend.focus.FriendManager;

import gift.GiftGeneratorUI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ornament.adapter.OrnamentFrameAdapter;
import ornament.adapter.OrnamentTypeAdapter;
import ornament.flight.OrnamentHelper;
import ornament.shop.tabs.RecommendShopLoader;
import ornament.shop.model.Banner2;
import ornament.shop.model.OrnamentCategory;
import ornament.shop.model.OrnamentItem;
import ornament.shop.model.OrnamentManager;
import ornament.widget.BannerImageLoader;

import shop.BuyCoinUI;

import vip.VipOrderUI;

public class OrnamentNewUI extends BaseActivity2 implements OrnamentFrameAdapter.OnFrameSelectListener {

    private RecyclerView typeList;//顶部类型列表
    private RecyclerView ornamentList;//个性装扮列表
    private List<String> typeNames;
    private List<Integer> typeIcons;
    private List<Integer> typeIds;
    private List<Banner2> bannerItems;
    /**
     * Items currently in the preview grid, rebuilt by loadDisplayedOrnaments. Message 40300002
     * changes the selection flags on these same objects.
     */
    private List<OrnamentItem> displayedOrnaments;

    /**
     * Held weakly so a closed dialog is not kept alive. dismissDialog3 reads it when a buy or
     * apply result arrives.
     */
    private WeakReference<DialogFragment> dialogRef;
    private OrnamentFrameAdapter ornamentAdapter;
    private Banner banner;
    /**
     * Created afresh by requestBanners and filled by applyBanners, with one URL per banner item.
     */
    private List<String> bannerUrls;


    private int[] messageIds = {
            40300005,
            40060004,
            40060005, 40060006,
            40300010,
            40030004,
            40060011,
            40300002,
            40300004,
            40300003,
            40300001,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);
        setContentView(R.layout.ui_ornamentnew_layout);
        // Runs right after setContentView, whose onInitData has already built the type lists
        // passed to the adapter.
        initLists();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for a successful pick of exactly one friend with a selected item present;
        // two chosen friends, for example, return with no dialog. The confirmation is built only
        // for items whose sort order is 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    final int[] userIds = data.getIntArrayExtra("friend_selector_userid_list");
                    if (userIds == null || userIds.length != 1) {
                        return;
                    }
                    final OrnamentItem item = OrnamentHelper.getManager().getSelectedItem();
                    if (item == null) {
                        return;
                    }

                    if (item.getSortOrder() == 1) {
                        final String name = FriendManager.getDisplayName(userIds[0]);
                        // The message is the price formatted into buying_tips_sure_gift, then the
                        // friend's name in the theme color, then the closing question. start marks
                        // where the colored span begins.
                        final SpannableStringBuilder spb = new SpannableStringBuilder(String.format(getString(
                                R.string.buying_tips_sure_gift), item.getPrice()));
                        int start = spb.length();
                        spb.append(name);
                        spb.setSpan(new ForegroundColorSpan(getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color)), start, spb.length(),
                                0);
                        spb.append(getString(R.string.buying_tips_que));

                        final AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.setMessage(spb);
                        builder.setPositiveButtonRes(R.string.common_ok, (v, checked) -> giveOrnament(item, userIds, v, checked));
                        builder.setNegativeButtonRes(R.string.common_cancel, null);
                        builder.build(false).showSafely(OrnamentNewUI.this, "alert_give_ornament2");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onInitData() {
        // initTypeData builds the type lists that initLists reads. The banner stays hidden until
        // applyBanners finds at least one item.
        initTypeData();
        RecommendShopLoader.getInstance().notifyChanged();
        RecommendShopLoader.getInstance().requestRefresh();

        // This is the flight package's OrnamentManager, not the shop model manager returned by
        // OrnamentHelper.getManager.
        ornament.flight.OrnamentManager.INSTANCE.ensureInitialized();
        banner.setVisibility(View.GONE);
        requestBanners();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeaderBar();
        ornamentList = findViewById(R.id.ornament_new_rl_new);
        typeList = findViewById(R.id.ornament_new_rl_type);
        banner = findViewById(R.id.ornament_new_viewpager);
        ((ImageView) findViewById(R.id.monthly_package)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipOrderUI.startActivity(OrnamentNewUI.this.getContext());
            }
        });
    }

    private void initHeaderBar() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);

        getHeader().getLeftIconView().setImageResource(R.drawable.common_header_back_icon);
        getHeader().getTitleView().setText(R.string.dressed_up);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.title));
        getHeader().getRightButton().setText(getString(R.string.ornament_mine));
        getHeader().getRightButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        super.onHeaderRightButtonClick(view);
        // Passes source 18 so the return button in MyOrnamentUI finishes back to this screen
        // instead of opening another store.
        MyOrnamentUI.startActivity(getContext(),18);
    }

    /**
     * Entry i in each list belongs to the same type; for example, index 3 is the bubble name and
     * icon with id 10000. Ids are added in the order 1, 2, 3, 10000, 4.
     */
    private void initTypeData(){
        typeNames = new ArrayList<String>();
        typeIds = new ArrayList<Integer>();
        typeIcons = new ArrayList<Integer>();

        typeIcons.add(R.drawable.headwear);
        typeNames.add(getContext().getString(R.string.headwear));
        typeIds.add(1);

        typeNames.add(getContext().getString(R.string.pendant));
        typeIcons.add(R.drawable.pendant);
        typeIds.add(2);

        typeNames.add(getContext().getString(R.string.homepage));
        typeIcons.add(R.drawable.homepage);
        typeIds.add(3);

        typeNames.add(getContext().getString(R.string.bubble));
        typeIcons.add(R.drawable.bubble);
        typeIds.add(10000);

        typeNames.add(getContext().getString(R.string.auto));
        typeIcons.add(R.drawable.auto);
        typeIds.add(4);

        typeNames.add(getContext().getString(R.string.sprout));
        typeIcons.add(R.drawable.sprout);
    }

    ///获取banner数据
    private void loadBanners(ApiResult result) {
        // Posts to the UI thread because applyBanners changes views.
        Dispatcher.runOnUiThread(() -> applyBanners(result));
    }

    /**
     * A failed result, a null payload or an empty list hides the banner. Otherwise one dress URL
     * per banner is appended to bannerUrls, then the banner is configured and started.
     */
    private void applyBanners(ApiResult result){
        if (result.isSuccess() && result.getResult() != null) {
            bannerItems = (List<Banner2>) result.getResult();
            if (bannerItems.size() == 0) {
                banner.setVisibility(View.GONE);
                return;
            }

            banner.setVisibility(View.VISIBLE);
            for (int i = 0; i < bannerItems.size(); i++) {
                String url = DressBannerLoader.buildDressUrl(7041, 20, bannerItems.get(i).getBannerId(), 1, 1);
                bannerUrls.add(url);
            }

            banner.s(1);
            banner.w(new BannerImageLoader(bannerItems));
            banner.x(bannerUrls);
            banner.r(com.youth.banner.a.a);
            banner.q(true);
            banner.v(4000);
            banner.y(6);
            banner.B();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Without a connection, only a toast appears. Otherwise a waiting dialog is shown and the gift
     * request is sent to the first selected user, with the expire time cast to int.
     * handleBuyResult or the gift branch of message 40300003 later closes that waiting dialog.
     */
    private void giveOrnament(final OrnamentItem item, final int[] userIds, final View view, final boolean checked) {
        if (!NetworkHelper.isConnected(getContext())) {
            showToast(R.string.common_network_unavailable);
        } else {
            showWaitingDialog(R.string.loading);
            OrnamentHelper.getManager().reportAction(item.getGroupId(), item.getItemId(), item.getSortOrder(), userIds[0],
                    (int) item.getExpireTime());
        }
    }

    private void openVip(final View view, final boolean checked) {
        VipOrderUI.startActivity(getContext());
    }

    /**
     * Opens the top-up screen for the failure code the dialog was built for: 1020017 opens
     * BuyCoinUI, 1020063 opens GiftGeneratorUI, and any other code does nothing.
     */
    private void onLackAction(final int actionCode, final View view, final boolean checked) {
        switch (actionCode) {
            case 1020017:
                BuyCoinUI.startActivity(this);
                break;
            case 1020063:
                GiftGeneratorUI.startActivity(this);
                break;
        }
    }

    private void handleBuyResult(int resultCode) {
        // Every result first closes the waiting dialog. Codes 1020017 and 1020063 lead to a dialog
        // whose OK goes through onLackAction. Code 1020054 shows its own dialog and 1020055 a
        // toast, and both return early. Any other code shows nothing more.
        dismissWaitingDialog();
        String message = null;
        if (resultCode == 1020017) {// 余额不足
            message = getString(R.string.buying_tips_no_gold);
        } else if (resultCode == 1020054) {// VIP已过期

            // If the activity is below STARTED, the expired-VIP result is dropped and no dialog is
            // shown.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }

            // Closes the item dialog before the expired-VIP dialog opens.
            dismissDialog3();
            final AlertDialog2.AlertDialogBuilder cpBuilder = new AlertDialog2.AlertDialogBuilder();
            cpBuilder.setTitleRes(R.string.vip_state_was_expired);
            cpBuilder.setIcon(R.drawable.single_match_not_coin);
            cpBuilder.setMessageRes(R.string.vip_state_was_expired_tips);
            cpBuilder.setShowClose(true);
            cpBuilder.setCanceledOnTouchOutside(true);

            cpBuilder.setPositiveButtonRes(R.string.go_to_buy_vip, (v, checked) -> openVip(v, checked));
            final AlertDialog2 dialog = cpBuilder.build(true);

            dialog.showSafely(this, "alert_clean_cp_house_lack_of_coins");

        } else if (resultCode == 1020063) {// 鲜花不足
            message = getString(R.string.buying_tips_no_flower);
            // A missing selected item falls through to the generic message.
            final OrnamentItem item = OrnamentHelper.getManager().getSelectedItem();
            // If the selected item's level is not owned, a short toast replaces the dialog.
            if (item != null && !OrnamentHelper.hasOrnament(item.getLevel())) {
                showToast(R.string.buying_tips_no_flower_ex);
                return;
            }
        } else if (resultCode == 1020055) {
            showToast(R.string.buying_tips_change_one_person);
            return;
        }
        if (!TextUtils.isEmpty(message)) {

            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setMessage(message);
            builder.setPositiveButtonRes(R.string.common_ok, (v, s) -> onLackAction(resultCode, v, s));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(false).showSafely(this, "alert_give_ornament_failed");
        }
    }

    @Override
    protected boolean handleMessage(final Message message) {
        switch (message.what) {
            case 40300002: {
                // arg1 and arg2 both zero means there is nothing to select. Otherwise every
                // preview item is cleared, and any item with the same item id is marked,
                // refreshing the adapter at each match. Only item ids are compared, not groups.
                if (message.arg1 == 0 && message.arg2 == 0) {
                    break;
                }
                final OrnamentItem item = OrnamentHelper.getManager().getItem(message.arg2, message.arg1);
                if (displayedOrnaments != null && item != null) {
                    for (int i = 0; i < displayedOrnaments.size(); i++) {
                        if (displayedOrnaments.get(i).isSelected()){
                            displayedOrnaments.get(i).setSelected(false);
                        }
                        final OrnamentItem itemNew = displayedOrnaments.get(i);
                        if (item.getItemId() == itemNew.getItemId()) {
                            itemNew.setSelected(true);
                            ornamentAdapter.setItems(displayedOrnaments);
                        }
                    }
                }
                break;
            }
            case 40300001:
                // Rebuilds the preview grid from the manager's current categories.
                loadDisplayedOrnaments();
                break;
            case 40300005: {
                final int arg1 = message.arg1;

                // arg1 2 with arg2 10000, or arg1 1 with arg2 5, shows the use toast. arg1 0, or
                // arg1 1 with arg2 10000, shows the end toast.
                if ((arg1 != 0 && message.arg2 != 10000) || arg1 > 1) {
                    showToast(R.string.common_use_success);
                } else if (arg1 == 0 || arg1 == 1) {
                    showToast(R.string.bubble_use_end_success);
                }
                dismissDialog3();
                break;
            }
            case 40300004: {
                handleBuyResult(message.arg1);
                break;
            }
            case 40300003: {
                final OrnamentItem ornament = OrnamentHelper.getManager().getItem(
                        message.arg2, message.arg1);
                if (ornament != null) {
                    // A non-null obj that is not the master's id marks a gift: the waiting dialog
                    // closes and the purchase toasts are skipped.
                    if (message.obj != null && (int) message.obj != MasterManager.getMasterId()) {
                        showToast(R.string.gift_giving_success);
                        dismissWaitingDialog();
                        break;
                    }
                    if (ornament.getSubType() == 1) {
                        // For subtype 1, a VIP master whose item costs at most the configured
                        // limit (default 200) sees the use toast, for example at price 150. A
                        // price of 250, or a non-VIP master, sees the purchase toast. Other
                        // subtypes get the unlock toast.
                        if (MasterManager.getMaster().isVip() && ornament.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200)) {
                            showToast(R.string.common_use_success);
                        } else {
                            showToast(R.string.buying_tips_success);
                        }
                        dismissDialog3();
                    } else {
                        showToast(R.string.unlock_tips_success);
                    }
                }
                break;
            }
        }
        return false;
    }

    private void dismissDialog3() {
        if (dialogRef != null && dialogRef.get() != null) {
            // dismissAllowingStateLoss lets the dismissal run even after the activity's state has
            // been saved.
            dialogRef.get().dismissAllowingStateLoss();
        }
    }

    private void requestBanners(){
        bannerUrls=new ArrayList<>();
        DressBannerLoader.loadBanners(result ->{
            loadBanners(result);
        });
    }

    private void initLists() {
        OrnamentTypeAdapter adapter = new OrnamentTypeAdapter(this,typeNames,typeIcons, typeIds);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),4);

        // Each type cell takes one of four spans, so types fill rows of four.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //position为分类下标
                return 1;
            }
        });

        typeList.setLayoutManager(gridLayoutManager);
        typeList.setAdapter(adapter);
        typeList.setHasFixedSize(true);
        typeList.setNestedScrollingEnabled(false);

        GridLayoutManager ornamentLayoutManager = new GridLayoutManager(getContext(),6);
        ornamentLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // With six spans, positions 0 to 8 take two spans each (three per row) and later
                // positions take three (two per row). A full preview of 13 items gives three rows
                // of three, then two rows of two. A category with fewer than three items shifts
                // later items into those cells.
                if (position > 8) {
                    return 3;
                }else{
                    return 2;
                }
            }
        });
        ornamentList.setLayoutManager(ornamentLayoutManager);
        ornamentList.setHasFixedSize(true);
        ornamentList.setNestedScrollingEnabled(false);
        ornamentAdapter = new OrnamentFrameAdapter(this,this);
        ornamentList.setAdapter(ornamentAdapter);

        // Must come after ornamentAdapter is set just above, because loadDisplayedOrnaments passes
        // the items to it.
        loadDisplayedOrnaments();
    }

    public void loadDisplayedOrnaments() {
        final OrnamentManager manager = OrnamentHelper.getManager();
        try{
            final OrnamentCategory maskProduct = manager.getCategory(10000);
            final OrnamentCategory avatarProduct = manager.getCategory(3);
            final OrnamentCategory costumeProduct = manager.getCategory(1);
            final OrnamentCategory roundCardProduct = manager.getCategory(4);
            final OrnamentCategory hearFrameProduct = manager.getCategory(2);

            // Each list is a new ArrayList, so the sub-lists taken below do not touch the
            // category's own collection.
            final List<OrnamentItem> maskList = new ArrayList(maskProduct.getItems().getSortedValues());
            final List<OrnamentItem> costumeList = new ArrayList(avatarProduct.getItems().getSortedValues());
            final List<OrnamentItem> avatarList = new ArrayList(costumeProduct.getItems().getSortedValues());
            final List<OrnamentItem> roundCardList = new ArrayList(roundCardProduct.getItems().getSortedValues());
            final List<OrnamentItem> hearFrameList = new ArrayList(hearFrameProduct.getItems().getSortedValues());

            // The grid holds up to three items each from categories 1, 2 and 3, then up to two
            // each from 10000 and 4, in that order. A category with a single item contributes just
            // that one.
            displayedOrnaments = new ArrayList<>();

            displayedOrnaments.addAll(avatarList.subList(0, avatarList.size() < 3 ? avatarList.size() : 3));
            displayedOrnaments.addAll(hearFrameList.subList(0, hearFrameList.size() < 3 ? hearFrameList.size() : 3));
            displayedOrnaments.addAll(costumeList.subList(0, costumeList.size() < 3 ? costumeList.size() : 3));
            displayedOrnaments.addAll(maskList.subList(0, maskList.size() < 2 ? maskList.size() : 2));
            displayedOrnaments.addAll(roundCardList.subList(0, roundCardList.size() < 2 ? roundCardList.size() : 2));

            ornamentAdapter.setItems(displayedOrnaments);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    ///点击商品的回调方法
    @Override
    public void onSelect(OrnamentItem item) {
        // The selection is stored by group before the dialog opens, because onActivityResult and
        // handleBuyResult read it back later.
        OrnamentHelper.getManager().setSelectedItem(item.getGroupId(), item);

        // Groups 10000 and 4 use OrnamentDetailDialog; every other group uses OrnamentDialog.
        // Either dialog is kept for dismissDialog3.
        if (item.getGroupId() == 10000 || item.getGroupId()==4){
            CommonDialog2 dialog = new OrnamentDetailDialog(this,item);
            dialog.showSafely(this,"MyOtherDialog");
            this.dialogRef = new WeakReference<>(dialog);
        }else {
            BaseDialog orDialog = new OrnamentDialog(item);
            orDialog.showSafely(this,"MyOrnamentDialog");
            this.dialogRef = new WeakReference<>(orDialog);
        }

        // Redraws the grid after the selection changes.
        ornamentAdapter.notifyDataSetChanged();
    }

}
