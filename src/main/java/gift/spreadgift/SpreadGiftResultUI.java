/*
 * Shows the outcome of one spread-gift session: a header fragment with the sender's details and a
 * paged list of grab records. onPreInitView reads the session, user, postscript and gift id from
 * the intent. onInitView builds the list with a header layout and a footer tip, then places the
 * fragment. onInitData asks GiftApi for the first page, and each 40150011 message delivers a
 * SpreadGiftEntity that updates the fragment and either replaces or extends the list. onLoadMore
 * repeats the request from the last loaded record, and a 40120016 message closes the screen.
 */
package gift.spreadgift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.screen.ViewPaddingUtil;
import common.ui.BaseActivity2;

import gift.redenvelop.util.RedEnvelopeUtil;
import gift.spreadgift.adapter.GiftListAdapter;
import gift.spreadgift.model.GrabRecord;
import gift.spreadgift.model.SpreadGiftEntity;

import app.request.GiftApi;

public class SpreadGiftResultUI extends BaseActivity2 implements View.OnClickListener, OnRefreshListener {

    /**
     * Key for GiftApi.getGrabGiftInfo; 0 when the intent lacks it.
     */
    private long sessionId; // 发放请求ID
    private int userId;     // 用户ID
    private String postscript;  // 附言
    /**
     * 0 when the screen is opened through start(), which makes isRedEnvelop false.
     */
    private int giftId;

    private PtrWithListView listView;
    private View footerView;
    private GiftListAdapter adapter;
    private SpreadGiftEntity result;

    /**
     * Set by requestGiftList and read by updateListView: false replaces the list, true appends the
     * next page.
     */
    private boolean isLoadingMore;

    private RelativeLayout headerLayout;
    private ImageButton backButton;
    private TextView titleText;

    private DistributeGiftResultFragment headerFragment;
    /**
     * Registered in onCreate and handled in handleMessage.
     */
    private int[] messageIds = {
            40150011, 40120016
    };

    /**
     * 创建列表底部提示
     */
    private View createEmptyFooter() {
        // Built once in onInitView, after onPreInitView has read giftId, so the tip text matches
        // the gift type; handleMessage decides whether it is shown.
        TextView view = new TextView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, ViewHelper.dp2px(this, 20), 0, ViewHelper.dp2px(this, 10));
        view.setTextColor(Color.parseColor("#a9a9a9"));
        view.setText(isRedEnvelop() ? R.string.red_envelop_have_not_receive : R.string.chat_room_distribute_gift_refund_tip);
        view.setTextSize(14);
        return view;
    }

    private boolean isRedEnvelop() {
        return RedEnvelopeUtil.isRedEnvelopGift(giftId);
    }

    /**
     * 派发列表
     */
    private void requestGiftList() {
        // Paging uses the user id of the last loaded record as the cursor, and the first request
        // passes 0. Example: with records for users 11 and 42 loaded, the next page is requested
        // after 42.
        if (adapter.getItems().size() > 0) {
            isLoadingMore = true;
            long keyId = sessionId;
            GiftApi.getGrabGiftInfo(keyId, ((GrabRecord) adapter.getItem(adapter.getCount() - 1)).getUserId());

        } else {
            isLoadingMore = false;
            GiftApi.getGrabGiftInfo(sessionId, 0);
        }
    }


    private void showHeaderFragment() {
        if (headerFragment == null) {
            // Created once and reused on later calls.
            headerFragment = DistributeGiftResultFragment.newInstance(userId, postscript, giftId);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.distribute_gift_list_header_container, headerFragment);
        // commitAllowingStateLoss does not throw when the activity's state was already saved.
        transaction.commitAllowingStateLoss();
    }

    private void updateListView() {
        if (!isLoadingMore) {
            // A first page replaces the items; a load-more page is appended to them.
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(result.getGrabList());
        adapter.setEntity(result);
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete(adapter.isEmpty(), result.getMaxGrabNum() == 1);
    }


    /**
     * Puts no gift id, so the screen falls back to the generic distribute-gift title and colours.
     */
    public static void start(Context ctx, int userId, long sessionId, String postscript) {
        Intent intent = new Intent(ctx, SpreadGiftResultUI.class);
        intent.putExtra("userId", userId);
        intent.putExtra("gift_session_id", sessionId);
        intent.putExtra("gift_postscript", postscript);
        ctx.startActivity(intent);
    }

    public static void startWithGiftId(Context ctx, int userId, long sessionId, String postscript, int giftId) {
        Intent intent = new Intent(ctx, SpreadGiftResultUI.class);
        intent.putExtra("userId", userId);
        intent.putExtra("gift_session_id", sessionId);
        intent.putExtra("gift_postscript", postscript);
        intent.putExtra("gift_id", giftId);
        ctx.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120016:
                finish();
                break;
            case 40150011:
                dismissWaitingDialog();
                // Only result code 0 updates the view; any other code just closes the loading
                // dialog opened in onCreate.
                if (msg.arg1 == 0) {
                    result = (SpreadGiftEntity) msg.obj;
                    if (headerFragment != null) {
                        headerFragment.setSpreadGiftInfo(result);
                    }
                    updateListView();

                    // The refund tip footer is shown only when the current user is the one who
                    // spread this gift.
                    if (result.getSpreadUserId() == MasterManager.getMasterId()) {
                        footerView.setVisibility(View.VISIBLE);
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_header_left_icon_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_distribute_gift_result);
        registerMessages(messageIds);
        showWaitingDialog(R.string.common_loading_data);
    }

    @Override
    protected void onInitData() {
        requestGiftList();
    }

    @Override
    protected void onInitView() {
        ViewPaddingUtil.applyStatusBarPadding((FrameLayout) findViewById(R.id.v5_common_header));

        headerLayout = findViewById(R.id.profile_common_header);
        backButton = findViewById(R.id.profile_header_left_icon_btn);
        titleText = findViewById(R.id.profile_header_text_title);
        listView = findViewById(R.id.distribute_flower_stat_list);
        footerView = createEmptyFooter();
        // Header and footer views are added before setAdapter is called.
        listView.getListView().addHeaderView(getLayoutInflater().inflate(R.layout.ui_chat_room_distribute_gift_result_fragment, null));
        listView.getListView().addFooterView(footerView);
        showHeaderFragment();
        adapter = new GiftListAdapter(getContext());
        listView.getListView().setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Pull-to-refresh is off; further requests come only through onLoadMore.
        listView.setPullToRefreshEnabled(false);
        listView.setEmptyViewEnabled(false);
        // Red envelopes get the red header colour and title; other gifts get the distribute-gift
        // ones.
        headerLayout.setBackgroundResource(isRedEnvelop() ? R.color.red_envelop_title : R.color.chat_room_distribute_gift_header_color);
        titleText.setText(isRedEnvelop() ? R.string.red_envelop : R.string.gift_distribute_gift);
        titleText.setTextColor(getResources().getColor(R.color.white));
        backButton.setImageResource(R.drawable.common_exit_icon_selector);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }


    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        requestGiftList();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    protected void onPreInitView() {
        // Missing extras default to 0, and a missing postscript becomes an empty string before it
        // reaches the header fragment.
        sessionId = getIntent().getLongExtra("gift_session_id", 0L);
        userId = getIntent().getIntExtra("userId", 0);
        giftId = getIntent().getIntExtra("gift_id", 0);
        String postscript = getIntent().getStringExtra("gift_postscript");
        this.postscript = TextUtils.isEmpty(postscript) ? "" : postscript;
    }

}
