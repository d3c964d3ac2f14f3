/*
 * Full-screen menu dialog opened on a user, offering magic items and, unless that user is the
 * current one, quick gifts. showIfEnabled gates creation on a config flag and a 1200 ms throttle.
 * initView builds the grids, shows the coin balance, starts the enter animation once layout is
 * done and registers the ids in messageIds. handleMessage uses those ids to close the menu,
 * refresh the coin views or refill the magic grids from RoomBackgroundManager, whose list
 * onBeforeShow requests. Every dismiss path plays the exit animation first and only then closes
 * the window.
 */
package chatroom.core.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import chatroom.core.adapter.UserMenuGiftAdapter;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomBackgroundManager;
import chatroom.magic.adapter.MagicAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;
import common.ui.BaseCustomDialog;
import common.util.UserCardManager;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;
import gift.model.GiftSource;

import app.device.DeviceChecker;
import app.request.ChatRoomRequest;
import app.request.GiftApi;
import shop.coin.CoinManager;

import java.util.List;

/**
 * 用户长按头像菜单
 */
public class UserLongPressDialog extends BaseCustomDialog implements View.OnClickListener, UserMenuGiftAdapter.OnGiftClickListener {

    /**
     * The content root is hidden until the enter animation starts and is animated on enter and
     * exit. It also takes taps that close the menu.
     */
    private View rootView;
    private UserMenuGiftAdapter giftAdapter;
    private GridView giftGrid;
    private GridView magicGrid;
    private TextView myCoinText;
    private TextView roomCoinText;
    private MagicAdapter magicAdapter;
    private GridView specificMagicGrid;
    private MagicAdapter specificMagicAdapter;


    /**
     * 点击菜单后，目标用户id
     */
    private int targetUserId;

    /**
     * Shared by all instances: the time of the last showIfEnabled call that opened a dialog, used
     * for the throttle.
     */
    private static long lastShowTime;


    /**
     * Message ids registered in initView; each one has a case in handleMessage.
     */
    private int[] messageIds = {
            40120219,
            40120215,
            40090003,
            40120252,
            40120251,
            40120262,
            40120265,
            40120016
    };

    public UserLongPressDialog(Context context, int userId) {
        super(context, cn.velmeria.lmkit.R.style.NoDimDialogStyle);
        // On devices that need it, content is laid out behind the status bar. This is set in the
        // constructor so it applies before the window is shown.
        if (DeviceChecker.shouldLayoutFullScreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        this.handled = false;
        this.targetUserId = userId;
    }

    public static void showIfEnabled(Context context,int userId) {
        // Does nothing when the magic config flag is off, which is also its default.
        if (!ConfigKey.getBoolean(ConfigKey.MAGIC_OPEN, false)) return;

        // Opens at most one dialog per 1200 ms. A call 1000 ms after the last open is dropped; a
        // call at 1300 ms opens a dialog and resets the time.
        if (System.currentTimeMillis() - lastShowTime > 1200) {
            lastShowTime = System.currentTimeMillis();
            UserLongPressDialog dialog = new UserLongPressDialog(context,userId);
            dialog.show();
        }
    }

    private void playEnterAnimation() {
        // Waits for the first global layout so the animation runs on a measured view. The listener
        // removes itself, so it runs only once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_anim);
                // The root becomes visible only here, after initView set it INVISIBLE, so the menu
                // does not appear before its animation.
                rootView.setVisibility(View.VISIBLE);
                rootView.startAnimation(enterAnim);
            }
        });
    }


    /**
     * Set by onClick and onGiftClick and never cleared in this class, so after the first such
     * action, later onClick and onGiftClick calls return at once. sendMagic does not read it.
     */
    private boolean handled;


    @Override
    public void onClick(View v) {
        if (handled) {
            return;
        }
        handled = true;
        dismiss();
    }

    /**
     * Uses the tapped item's magic cost for the coin check and its magic id for the request.
     * Without a connection it does nothing, and when the coin check returns true the dialog stays
     * open.
     */
    private void sendMagic(int position, MagicAdapter adapter) {
        if (NetworkHelper.isConnected(getContext())) {
            int price = adapter.getItem(position).getMagicCost();
            if (!CoinManager.showDialogIfNotEnough(getContext(), price)) {
                ChatRoomRequest.useMagic(targetUserId, adapter.getItem(position).getMagicId());
                dismiss();
            }
        }
    }

    private void dismissSafely() {
        // Calls super.dismiss so the animated override below is not re-entered. An
        // IllegalArgumentException is logged and not rethrown.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void refreshMagicLists() {
        // The general background list goes to magicGrid and the custom backgrounds go to
        // specificMagicGrid; notifyDataSetChanged makes each grid redraw.
        magicAdapter.setItems(RoomBackgroundManager.getBackgroundList());
        magicAdapter.notifyDataSetChanged();
        specificMagicAdapter.setItems(RoomBackgroundManager.getCustomBackgrounds());
        specificMagicAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // Every close goes through this animation; the window is actually closed in dismissSafely
        // after the animation ends.
        Animation exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_anim);
        exitAnim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted to the view's queue, so the dismissal runs after the animation callback
                // returns rather than inside it.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.setVisibility(View.INVISIBLE);
                        dismissSafely();
                    }
                });
            }
        });
        rootView.startAnimation(exitAnim);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBeforeShow() {
        // Stretches the window to fill the screen, and outside taps do not cancel it; closing is
        // left to the click listeners.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        // A room background id of -1 is sent as 0; any other id is passed unchanged.
        RoomBackgroundManager.requestBackgroundList(ChatRoomManager2.getRoomBgId() != -1 ? ChatRoomManager2.getRoomBgId() : 0);
    }

    @Override
    public void handleMessage(Message msg) {
        // Ids 40120016, 40120215 and 40120219 close the menu. 40120251 and 40120252 reset the coin
        // views, 40090003 reloads the balance text, 40120262 refills the magic grids, and 40120265
        // requests the list again with the current room background id.
        switch (msg.what) {
            case 40120016:
                dismiss();
                break;
            case 40120215:
            case 40120219:
                dismiss();
                break;
            case 40120251:
            case 40120252:
                showMyCoinView();
                break;
            case 40090003:
                updateMyCoinText();
                break;
            case 40120262:
                refreshMagicLists();
                break;
            case 40120265:
                RoomBackgroundManager.requestBackgroundList(ChatRoomManager2.getRoomBgId());
                break;
            default:
                break;
        }
    }


    @Override
    protected void initView() {
        setContentView(R.layout.chat_room_user_long_press_layout);
        myCoinText = findViewById(R.id.my_coin);
        roomCoinText = $(R.id.room_coin);
        giftGrid = findViewById(R.id.chat_room_long_press_gift_gridview);
        magicGrid = findViewById(R.id.chat_room_long_press_magic_gridview);
        specificMagicGrid = findViewById(R.id.chat_room_long_press_specific_magic_gridview);
        rootView = findViewById(R.id.chat_room_user_layout);

        // Kept hidden until playEnterAnimation makes it visible after layout.
        rootView.setVisibility(View.INVISIBLE);

        // In this class, both magic adapters receive items only through refreshMagicLists.
        magicAdapter = new MagicAdapter(getContext(), targetUserId);
        magicGrid.setAdapter(magicAdapter);
        magicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendMagic(position, magicAdapter);
            }
        });

        specificMagicAdapter = new MagicAdapter(getContext(), targetUserId);
        specificMagicGrid.setAdapter(specificMagicAdapter);
        specificMagicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendMagic(position, specificMagicAdapter);
            }
        });

        //点自己的时候没有礼物栏
        if (targetUserId != MasterManager.getMasterId()) {
            // When the target is the current user, giftAdapter stays null and giftGrid gets no
            // adapter.
            List<GiftRankMember> banners = GiftCache.getLongPressGifts();
            giftAdapter = new UserMenuGiftAdapter(getContext());
            giftAdapter.getItems().addAll(banners);
            // Gift taps reach onGiftClick through this listener, while the grid's own item click
            // only closes the menu.
            giftAdapter.setOnGiftClickListener(this);
            giftGrid.setAdapter(giftAdapter);
            giftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismiss();
                }
            });
        }

        // The root, the outer layout and the close button all route to onClick, which acts only
        // once.
        rootView.setOnClickListener(this);
        findViewById(R.id.chat_room_user_long_press_layout).setOnClickListener(this);
        //点击关闭按钮，取消弹窗
        findViewById(R.id.magic_info_ui_close).setOnClickListener(this);

        // Shows the user's own balance as soon as the menu opens; later messages refresh it.
        showMyCoinView();
        updateMyCoinText();
        playEnterAnimation();
        // Registered last, after every view and adapter that handleMessage touches has been
        // created.
        registerMessages(messageIds);
    }

    @Override
    public void onGiftClick(GiftRankMember member) {
        // A null member, or an earlier onClick or gift tap, leaves everything unchanged. Otherwise
        // handled is set before any request, so a second tap cannot send again.
        if (handled || member == null) {
            return;
        }
        handled = true;
        if (NetworkHelper.isConnected(getContext())) {
            // The member's getSeq value is the amount passed to the coin check. getUserId is
            // passed to giveGiftSingle along with the sender's name and the target's id and name.
            if (!CoinManager.showDialogIfNotEnough(getContext(), member.getSeq())) {
                String sendUserName = UserCardManager.getMasterCard().getUserName();
                GiftApi.giveGiftSingle(sendUserName, targetUserId, UserCardManager.getUserName2(targetUserId),
                        member.getUserId(), GiftSource.FROM_QUICK_MENU);
            }
        } else {
            ToastUtil.showToast(R.string.common_network_unavailable);
        }
        // Closes in every branch, including no network or a coin check that returned true.
        dismiss();
    }

    private void showMyCoinView() {
        // Only the user's own balance is shown; the room coin text is hidden.
        roomCoinText.setVisibility(View.GONE);
        myCoinText.setVisibility(View.VISIBLE);
    }

    private void updateMyCoinText() {
        // Formats the master's total coin count with the shop_my_coin string.
        myCoinText.setText(getStringResFormatted(R.string.shop_my_coin, MasterManager.getMaster().getTotalCoinCount()));
    }
}
