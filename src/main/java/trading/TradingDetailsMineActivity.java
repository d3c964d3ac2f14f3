/*
 * Lists trade items from TradingDetailsMineViewModel and lets one be cancelled. onInitData fetches
 * the list, and the activity observes the ViewModel's LiveData: the list feeds
 * TradingDetailsMineAdapter and the empty view, a non-null current item opens a confirm dialog,
 * the dialog's answer either cancels that item or undoes the cancel, and a finished cancel sends a
 * notify text and rechecks the empty view. A refresh bus, fed by the adapter's rows, reloads the
 * list.
 */
package trading;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModelProvider;

import app.AppState;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ActivityMyTradeDetailsBinding;

import common.LiveDataHub;
import common.dialog.CommonDialog;
import common.dialog.CommonDialogViewModel;
import common.dialog.DialogConfig;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;

import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

import message.manager.MessageManager;

import trading.model.TransItem;

public final class TradingDetailsMineActivity extends BaseActivity2 {

    private final Lazy<TradingDetailsMineViewModel> viewModelDelegate = LazyKt.lazy(() -> new ViewModelProvider(this).get(TradingDetailsMineViewModel.class));
    private final Lazy<TradingDetailsMineAdapter> adapterDelegate = LazyKt.lazy(() -> new TradingDetailsMineAdapter(this));
    private final Lazy<CommonDialogViewModel> dialogDelegate = LazyKt.lazy(() -> new ViewModelProvider(this).get(CommonDialogViewModel.class));

    private TradingDetailsMineViewModel getViewModel(){
        return viewModelDelegate.getValue();
    }
    private TradingDetailsMineAdapter getAdapter(){
        return adapterDelegate.getValue();
    }
    private CommonDialogViewModel getDialog(){
        return dialogDelegate.getValue();
    }

    private ActivityMyTradeDetailsBinding binding;
    private  void emptyView(){
        // The count is read when the posted runnable runs on the view's queue, not at call time,
        // so it sees the adapter after the current message finishes; an empty adapter shows the
        // empty view.
        binding.emptyView.getRoot().post(()->binding.emptyView.getRoot().setVisibility(getAdapter().getItemCount()>0?View.GONE:View.VISIBLE));
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }


    @Override
    protected void onInflateContentView(View contentView) {
        super.onInflateContentView(contentView);
        binding = ActivityMyTradeDetailsBinding.bind(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trade_details);
        // binding is first read here, so onInflateContentView must have assigned it by this point.
        binding.content.setAdapter(getAdapter());
        getViewModel().getTransList().observe(this, it -> {
            getAdapter().submit(it);
            // Null and empty lists both show the empty view; the adapter turns a null list into an
            // empty one.
            binding.emptyView.getRoot().setVisibility(it==null||it.isEmpty()?View.VISIBLE:View.GONE);
        });
        getViewModel().getCurrentTransItem().observe(this, tranItem -> {
            if (tranItem!=null)showConfirmDialog(tranItem);
        });
        getViewModel().getCancelStatus().observe(this, item -> {
            if (item!=null){
                notifyCancelSuccess(item);
                emptyView();
            }
        });

        getViewModel().getProcessing().observe(this, it -> binding.waitingProgressbar.setVisibility(it?View.VISIBLE:View.GONE));
        getDialog().getAction().observe(this, event -> {
            // A null event, or a null result from consume(), means there is nothing to act on.
            Boolean bo=event!=null?event.consume():null;
            if (bo==null) return;
            // true cancels the TransItem held in the config's extras; false asks the ViewModel to
            // undo the cancel.
            if (bo){
                DialogConfig config=getDialog().getConfig().getValue();
                if (config!=null){
                    Object tag=config.getExtras();
                    if (tag!=null&&(tag instanceof TransItem)){
                        getViewModel().cancelSellTransItem(((TransItem) tag).getTransID());
                    }
                }
            }else{
                getViewModel().undoCancelSell();
            }
            // reset runs after either answer, including when the extras hold no TransItem.
            getDialog().reset();
        });
        // a non-zero Long on the bus triggers a delayed reload of the list
        LiveDataHub.LiveEventBus.getInstance().with("refreshTransItemBus").observe(this,it->{
            // The reload is posted 500 ms later on the list view; the adapter's rows post 1L here,
            // while 0 is ignored.
            if (it instanceof Long&&!Objects.equals(it,0L))binding.content.postDelayed(()->getViewModel().fetchTransList(),500);
        });
    }
    private void  notifyCancelSuccess(TransItem item){
        // sendDT is treated as seconds; 0 falls back to the current time converted from
        // milliseconds, and the result is turned back into milliseconds for the date format.
        long second=item.getSendDT()==0?TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()):item.getSendDT();
        GiftRankMember gift = GiftCache.getGift(item.getProductID());
        // The gift name is null when the product is not in GiftCache.
        MessageManager.sendNotifyText(AppState.getString(R.string.vst_string_trading_notify_sell_cancel,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(TimeUnit.SECONDS.toMillis(second)), gift==null?null: gift.getUserName(), item.getProductCnt()));

    }
    private void showConfirmDialog(TransItem item){
        GiftRankMember gift = GiftCache.getGift(item.getProductID());
        // A missing gift passes null as a format argument, which the formatted text shows as the
        // word null.
        String msg=getString(R.string.vst_string_trading_sell_cancel_confirm,  gift==null?null: gift.getUserName(), item.getProductCnt());
        // The item goes in as the last argument so the action observer can read it back from
        // getExtras when the user confirms.
        getDialog().setupConfig(new DialogConfig(msg,null,false,false,false,0,0
                ,false, null, item));
        CommonDialog.Companion.newInstance(false).showAllowStateLoss(getSupportFragmentManager(),"ConfirmDialog");
    }
    private void setupActionBar(){
        initHeader(HeaderMode.ICON,HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getContainer().setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        getHeader().getTitleText().setText(R.string.vst_string_trading_sell_mine);
        ImageButton leftBtn = this.getHeader().getLeftButton();
        leftBtn.setImageResource(R.drawable.ic_back);
        leftBtn.setOnClickListener((v) -> finish());
    }



    @Override
    protected void onInitView() {
        setupActionBar();
    }

    @Override
    protected void onInitData() {
        getViewModel().fetchTransList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
