/*
 * Drives the coin-purchase screen. It lays out a two-column grid of a top section and a coin list,
 * and both read one lazily created PayState. It loads the goods and refills the list on the UI
 * thread, and it watches the coin state to redraw the top section. A purchase goes to an underage
 * tip, straight to one pay provider, or to a selector dialog whose choice comes back through
 * onPaymentSelected. Message handlers show a toast on payment success and reload the balance
 * fields when the currency changes.
 */
package shop.coin2;

import android.graphics.Rect;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.wxapi.WXAPI;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.server.config.keys.ConfigKey;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.StringKeyMap;

import app.request.UnderageApi;

import d0.a.c.c;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import shop.BuyCoinUI;
import shop.PaymentSelectorDialog;
import shop.PaymentSelectorDialog.OnPaymentSelectListener;
import shop.UnderageTipsDialog;
import shop.coin.CoinManager;
import shop.coin.PayState;
import shop.coins.CoinsListSection;
import shop.coins.CoinsListSection.CoinPurchaseListener;
import shop.coins.CoinsSectionAdapter;
import shop.model.ProductInfo;
import shop.model.RefreshListener;
import shop.paychannel.PayProvider;
import shop.paychannel.PayProviderFactory;

import underage.event.UnderageState;

public final class BuyCoinPresenter extends StringKeyMap<BuyCoinUI>
        implements CoinPurchaseListener, OnPaymentSelectListener
{

    /**
     * Created on the first getDataSource call, which is the setStartTime call in the constructor.
     * After that every section and handler uses the same PayState.
     */
    private final Lazy<PayState> dataSource;
    /**
     * Sections are registered under the string keys "TopSection" and "CoinsListSection". The later
     * u and w refresh calls must use exactly the same keys.
     */
    private final Lazy<c> adapter;
    private final RecyclerView recyclerView;
    /**
     * Set by onPurchase before the payment selector opens. onPaymentSelected reads it, so a
     * selection pays for the coin most recently passed to onPurchase.
     */
    private ProductInfo selectedCoin;
    /**
     * Replaced on every payment with the provider picked for that payment.
     */
    private PayProvider paymentHandler;
    private final BuyCoinUI container;

    public BuyCoinPresenter(BuyCoinUI presenterContainer) {
        super(presenterContainer);
        Intrinsics.checkNotNullParameter(presenterContainer, "presenterContainer");

        this.container = presenterContainer;
        this.recyclerView = (RecyclerView) this.findView(R.id.recyclerView);
        this.adapter  =LazyKt.lazy(AdapterFactory.INSTANCE);
        this.dataSource = LazyKt.lazy(DataSourceFactory.INSTANCE);
        // Fills the start time, end time and cursor fields from the master's total coin, gold bean
        // and expiring coin counts. The 40090003 handler repeats these three calls.
        this.getDataSource().setStartTime(MasterManager.getMaster().getTotalCoinCount() );
        this.getDataSource().setEndTime(MasterManager.getMaster().getGoldBeanCount() );
        this.getDataSource().setCursor(MasterManager.getMaster().getExpireCoinCoinCount());
        // Both sections get the same PayState instance, so goods added in the load callback and
        // flags set by the coin-state observer are visible to them without copying.
        this.getAdapter().b("TopSection", new CoinsSectionAdapter(this.getDataSource(), presenterContainer));
        this.getAdapter().b("CoinsListSection", new CoinsListSection(this.getDataSource(), this));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getAppContext(), 2);
        GridLayoutManager manager = gridLayoutManager;
        GridLayoutManager lookupOwner = manager;
        // Header rows (view type 0) take the whole width, coin items take one column
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                try {
                    // For example, a position for which p returns 0 gets span 2 and fills the row,
                    // while any other value gets span 1, so two such items share a row.
                    spanSize = BuyCoinPresenter.adapterOf(BuyCoinPresenter.this).p(position) == 0 ? 2 : 1;
                } catch (Exception e) {
                    // If p throws, the exception is reported and the item falls back to one
                    // column, so layout still goes ahead.
                    CrashReportUtils.postCatchedException(e);
                    spanSize = 1;
                }

                return spanSize;
            }
        };
        lookupOwner.setSpanSizeLookup(spanSizeLookup);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.getAdapter());
        // Every item gets 6dp of padding on the left and right, and items that are not type 0 also
        // get 10dp at the bottom.
        this.recyclerView.addItemDecoration(new SpacingDecoration(this.getAdapter(), ViewHelper.dp2px(6.0F), ViewHelper.dp2px(10.0F)));
        // When this returns true, neither the goods load nor the underage query is sent, and the
        // coin list stays empty until something else fills it.
        if (!presenterContainer.showNetworkUnavailableIfNeed()) {
            CoinManager.loadGoods(new RefreshListener() {
                public final void refresh() {
                    // The refresh callback is not assumed to run on the main thread, so the list
                    // is changed and refreshed inside a runnable posted to the UI thread.
                    Dispatcher.runOnUiThread(new Runnable() {
                        public final void run() {

                            // Clearing before addAll replaces the items, so a repeated refresh
                            // does not duplicate goods. A null result from getGoods fails the
                            // not-null check.
                            BuyCoinPresenter.this.getDataSource().getItems().clear();
                            List items = BuyCoinPresenter.this.getDataSource().getItems();
                            List<ProductInfo> goods = CoinManager.getGoods();
                            Intrinsics.checkNotNullExpressionValue(goods, "getCoinInfoList()");
                            items.addAll(goods);
                            // Only the coin list section is refreshed here; the top section keeps
                            // its current rows.
                            BuyCoinPresenter.this.getAdapter().u("CoinsListSection");
                        }
                    });
                }
            });
            UnderageApi.queryUnderageMode();
        }

        // The observer is bound to the container's lifecycle. A null state is ignored. The
        // finished flag is only ever set to true here, never cleared.
        CoinManager.getCoinState().observe(this.container,  (observer) -> {
            if (observer != null) {
                if (observer.isFinished()) {
                    BuyCoinPresenter.this.getDataSource().setFinished(true);
                }

                BuyCoinPresenter.this.getDataSource().setFlags(observer);
                BuyCoinPresenter.this.getAdapter().w("TopSection");
            }

        });
    }

    /**
     * Static accessor for the enclosing instance's adapter, used by the anonymous SpanSizeLookup.
     */
    public static final c adapterOf(BuyCoinPresenter presenter) {
        return presenter.getAdapter();
    }

    private PayState getDataSource() {
        return dataSource.getValue();
    }

    private c getAdapter() {
        return adapter.getValue();
    }

    @Override
    public void onPaymentSelected(int paymentType) {
        // Type 1 uses the provider from getWechatProvider and type 2 the one from
        // getAlipayProvider. Any other value does nothing and leaves paymentHandler as it was.
        switch(paymentType) {
            case 1:
                this.paymentHandler = PayProviderFactory.getWechatProvider();
                this.paymentHandler.pay(this.container, this.selectedCoin);
                break;
            case 2:
                this.paymentHandler = PayProviderFactory.getAlipayProvider();
                this.paymentHandler.pay(this.container,selectedCoin);
        }

    }

    @Override
    public void onPurchase(ProductInfo coinInfo) {
        Intrinsics.checkNotNullParameter(coinInfo, "coinInfo");
        // The checks run in order: network first, then underage mode, which shows a tip dialog and
        // stops. Only after both does the code choose a payment path.
        if (!container.showNetworkUnavailableIfNeed()) {
            if (UnderageState.isUnderageMode()) {
                (new UnderageTipsDialog()).show(getFragmentManager(), "UnderageTipsDialog");
                return;
            }

            this.selectedCoin = coinInfo ;
            // Pays directly through getAlipayProvider when both config flags are false, or when
            // WXAPI is not usable. For example, WEIXIN_PAY_OPEN true with WXAPI unusable still
            // pays directly. The selector opens only when at least one flag is true and WXAPI is
            // usable.
            if ((!ConfigKey.getBoolean(ConfigKey.WEIXIN_PAY_OPEN, false) && !ConfigKey.getBoolean(ConfigKey.PAYECO_OPEN, false) || !WXAPI.isUsable())) {
                this.paymentHandler = PayProviderFactory.getAlipayProvider();
                this.paymentHandler.pay(this.container, coinInfo);
            } else {
                PaymentSelectorDialog.showPaymentSelector( container ,this);
            }
        }

    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {

        // On 40090021 a success toast is shown and the first-buy setting is set to 0.
        builder.add(40090021, (message) -> {
            ToastUtil.showToast(R.string.payment_success);
            UserSettings.setHasFirstBuy(0);
        });
        // On 40090003 the three balance fields are reloaded from the master, and the whole adapter
        // is redrawn, not one section.
        builder.add(40090003, (message) -> {
            getDataSource().setStartTime(MasterManager.getMaster().getTotalCoinCount());
            getDataSource().setEndTime(MasterManager.getMaster().getGoldBeanCount());
            getDataSource().setCursor(MasterManager.getMaster().getExpireCoinCoinCount());
            getAdapter().notifyDataSetChanged();
        });

        List<Pair<Integer, MessageCallback>> list = builder.getEntries();
        // The long string is only the label the not-null check reports if the list is null.
        Intrinsics.checkNotNullExpressionValue(list,"builder.makeHandle(Constants.Message.CY_BUY_COIN_WEIXIN_PAY_RESULT_OK) {\n            ToastUtils.showToast(R.string.payment_success)\n            UserSettings.setHasFirstBuy(0) //设置成已买过\n        }.makeHandle(Constants.Message.CY_CURRENCY_CHANGED) {\n            buyCoinsDataSource.myCoins = MasterManager.getMaster().totalCoinCount\n            buyCoinsDataSource.myPoints = MasterManager.getMaster().goldBeanCount\n            buyCoinsDataSource.expiredCoins = MasterManager.getMaster().expireCoinCoinCount\n            sectionedAdapter.notifyDataSetChanged()\n        }.build()");
        return list;
    }

    /**
     * Pads every item on the left and right by horizontalSpace. Items whose p value is 0 get no
     * bottom gap, and all others get bottomSpace.
     */
    private static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final c adapter;
        private final int horizontalSpace;
        private final int bottomSpace;

        public SpacingDecoration(c adapter, int horizontalSpace, int bottomSpace) {
            super();
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            this.adapter = adapter;
            this.horizontalSpace = horizontalSpace;
            this.bottomSpace = bottomSpace;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (this.adapter.p(childAdapterPosition) == 0) {
                outRect.bottom = 0;
                outRect.left = outRect.right = this.horizontalSpace;
            } else {
                outRect.left = outRect.right = this.horizontalSpace;
                outRect.bottom = this.bottomSpace;
            }

        }
    }
}
