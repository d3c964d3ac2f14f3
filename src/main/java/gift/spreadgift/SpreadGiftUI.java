/*
 * Lets the user pick a gift, a quantity and a number of recipients, then sends a spread gift to a
 * room. The quantity lives in giftNum and can be set from a 0–1000 seek bar or a text field; each
 * updates the other while the text watcher is detached to stop echo calls. Each input change ends
 * in refreshState, which shows at most one error hint in priority order and enables sending only
 * when every limit holds. A send sets submitting, and onSendResult clears it, rechecks the state
 * and either finishes the activity or shows a toast.
 */
package gift.spreadgift;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import api.cpp.protocol.GiftSendApi;
import api.cpp.protocol.GiftStatReporter;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleSeekBarChangeListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.widget.WrapHeightGridView;

import gift.cache.GiftManager;
import gift.model.GiftItem;
import gift.spreadgift.adapter.GiftSelectAdapter;

import java.util.List;

import shop.BuyCoinActUI;

public class SpreadGiftUI extends BaseFragment implements View.OnClickListener, View.OnLayoutChangeListener, AdapterView.OnItemClickListener {
    private ViewGroup mainContainer;
    private ScrollView scrollContainer;

    private WrapHeightGridView flowerListView;

    private SeekBar giftNumSeekBar;        // 数量选择条
    private EditText giftNumEditText;    // 数量输入框
    private TextView giftNumUnit;    // 数量单位（个）
    private EditText grabPeopleNumEditText;
    private EditText postscriptEditText;
    private TextView myCoinView;
    private TextView roomCoinView;
    private TextView chargeCoinButton;
    private View grabPeopleNumTip;
    private Button distributeGiftButton;
    private View coinNotEnoughView;
    private View giftNumTooSmallView;
    private View grabPeopleNumIsZeroView;

    private GiftSelectAdapter giftAdapter;
    /**
     * Index into the adapter's items, read by getMaxGiftNum. It starts at 0, matching the
     * selectGift(0) call in setupView.
     */
    private int selectedGiftIndex;

    /**
     * selectGift stores the selected item's gift id here, and onClick passes it to sendSpreadGift.
     */
    private int giftPrice = 0;                // 选择玫瑰等级
    private int giftNum = 0;                // 输入赠送花数
    private int grabPeopleNum = 0;            // 瓜分人数
    /**
     * Also decides, in selectGift, whether the quantity field is editable.
     */
    private boolean seekBarEnabled = false;            // 花数拖动条状态
    /**
     * Tells an empty field apart from a typed 0. Both leave grabPeopleNum at 0, but only a typed 0
     * shows the zero-recipients hint.
     */
    private boolean grabPeopleNumEmpty = true;

    /**
     * Stays true from the send click until onSendResult, and keeps the send button disabled
     * through refreshState.
     */
    private boolean submitting = false;        // 是否正在赠送

    /**
     * Read from extra_from with default 1. Type 1 sends to the current chat room, while types 2
     * and 3 send with roomId from extra_room_id.
     */
    private int fromType;
    private int roomId;

    /**
     * Registered in onCreateView; handleMessage2 reacts to each of these ids.
     */
    private int[] messageIds = new int[]{
            40090003,
            40120252,
            40120251
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_send_distribute_gift, container, false);
        // The root is set before bindViews, which fetches roomCoinView with $ rather than from the
        // inflated view.
        setRootView(view);
        bindViews(view);
        setupView();
        registerMessages(messageIds);
        return view;
    }

    @Override
    protected boolean handleMessage2(Message msg) {
        switch (msg.what) {
            // Reloads the balance, then recomputes the selected gift's maximum and seek bar. It
            // rewrites a non-empty quantity field, and that rewrite runs numWatcher, which moves
            // the bar against the new maximum.
            case 40090003:
                updateMyCoin();
                selectGift(selectedGiftIndex);
                refreshState();
                if (!giftNumEditText.getText().toString().equals("")) {
                    giftNumEditText.setText(String.valueOf(giftNum));
                }
                break;
            // Both ids restore the personal coin line and recheck the limits.
            case 40120251:
            case 40120252:
                showMyCoinView();
                refreshState();
                break;

        }
        return false;
    }

    protected void bindViews(View view) {
        grabPeopleNumTip = view.findViewById(R.id.grab_people_num_tip);
        coinNotEnoughView = view.findViewById(R.id.coin_not_enough);
        grabPeopleNumIsZeroView = view.findViewById(R.id.grab_people_num_is_zero);
        giftNumTooSmallView = view. findViewById(R.id.gift_num_must_be_more_than_people_num);
        scrollContainer = (ScrollView) view.findViewById(R.id.scroll_container);
        scrollContainer.addOnLayoutChangeListener(this);
        mainContainer = (ViewGroup) view.findViewById(R.id.main_container);
        // Tapping the background hides the soft keyboard.
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.hideSoftInput(getActivity());
            }
        });

        flowerListView = (WrapHeightGridView) view.findViewById(R.id.profile_flower_list);
        // A transparent selector suppresses the grid's default highlight; onItemClick marks the
        // selection through the adapter instead.
        flowerListView.setSelector(new ColorDrawable(0));
        flowerListView.setOnItemClickListener(this);

        giftNumSeekBar = (SeekBar) view.findViewById(R.id.gift_num_seek_bar);
        giftNumEditText = (EditText) view.findViewById(R.id.gift_num_edit_text);
        giftNumUnit = (TextView) view.findViewById(R.id.gift_num_unit);
        grabPeopleNumEditText = (EditText) view.findViewById(R.id.grab_people_num_edit_text);
        postscriptEditText = (EditText) view.findViewById(R.id.postscript_edit_text);
        myCoinView = (TextView) view.findViewById(R.id.my_coin);
        roomCoinView = (TextView) $(R.id.room_coin);
        chargeCoinButton = (TextView) view.findViewById(R.id.charge_coin_btn);
        // The hint is the same configured default that the result header shows when the postscript
        // is empty.
        postscriptEditText.setHint(ServerConfig.getString(ServerConfig.DISTRIBUTE_GIFT_POSTSCRIPT, getString(R.string.chat_room_distribute_gift_default_tip)));
        chargeCoinButton.setOnClickListener(this);
        distributeGiftButton = (Button) view.findViewById(R.id.distribute_gift_button);
        distributeGiftButton.setOnClickListener(this);
        // Stays disabled until refreshState finds valid input.
        distributeGiftButton.setEnabled(false);
    }

    protected void setupView() {

        fromType = getArguments().getInt("extra_from", 1);
        roomId = getArguments().getInt("extra_room_id", 0);
        initGiftList();
        // Needs the adapter that initGiftList creates, so the order of these two calls matters.
        selectGift(0);

        // Parses the text into giftNum (empty means 0) and sets the bar to giftNum / max × 1000,
        // so 50 of a max of 200 gives 250. It then rewrites the field with the parsed number, so
        // 007 becomes 7. The watcher detaches itself during the rewrite; otherwise setText would
        // call it again and again.
        final SimpleTextWatcher numWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    giftNum = 0;
                } else {
                    giftNum = Integer.parseInt(s.toString());
                }
                giftNumSeekBar.setProgress((int) (((float) giftNum / (float) getMaxGiftNum()) * 1000));
                refreshState();

                if (!s.toString().equals("")) {
                    giftNumEditText.removeTextChangedListener(this);
                    giftNumEditText.setText(String.valueOf(giftNum));
                    giftNumEditText.setSelection(String.valueOf(giftNum).length());
                    giftNumEditText.addTextChangedListener(this);
                }
            }
        };
        giftNumEditText.addTextChangedListener(numWatcher);

        // 拖动时暂时移除输入监听，避免与输入框互相回调
        giftNumSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    giftNumEditText.removeTextChangedListener(numWatcher);
                    // Turns progress back into a count, rounding up only above .5. With a max of
                    // 10, progress 333 gives 3.33 and stays 3, while progress 360 gives 3.6 and
                    // becomes 4.
                    float giftNumPrecise = progress / 1000f * getMaxGiftNum();
                    int giftNumInt;
                    if (giftNumPrecise % 1 > 0.5) {
                        giftNumInt = (int) (giftNumPrecise + 1);
                    } else {
                        giftNumInt = (int) giftNumPrecise;
                    }
                    // The field and state change only when the rounded count actually differs, so
                    // small drags within one step do nothing.
                    if (giftNumInt != giftNum) {
                        giftNumEditText.setText(String.valueOf(giftNumInt));
                        giftNum = giftNumInt;
                        refreshState();
                    }
                    giftNumEditText.addTextChangedListener(numWatcher);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends, the thumb snaps to the rounded count's position, so a count
                // of 4 with a max of 10 puts it at 400.
                seekBar.setProgress((int) (((float) giftNum / (float) getMaxGiftNum()) * 1000));
        }
        });

        // Rewrites the parsed value to drop leading zeros, so 05 becomes 5. A typed 0 is not
        // rewritten, which keeps the field showing it.
        grabPeopleNumEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    grabPeopleNum = 0;
                    grabPeopleNumEmpty = true;
                } else {
                    grabPeopleNum = Integer.parseInt(s.toString());
                    grabPeopleNumEmpty = false;
                }
                refreshState();
                grabPeopleNumEditText.removeTextChangedListener(this);
                if (grabPeopleNum != 0) {
                    grabPeopleNumEditText.setText(String.valueOf(grabPeopleNum));
                    grabPeopleNumEditText.setSelection(String.valueOf(grabPeopleNum).length());
                }
                grabPeopleNumEditText.addTextChangedListener(this);
            }
        });


        // Replaces tabs and newlines with spaces after every edit and moves the caret to the end
        // of the text.
        postscriptEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                postscriptEditText.removeTextChangedListener(this);
                String temp = postscriptEditText.getText().toString().replace("\t", " ").replace("\n", " ");
                postscriptEditText.setText(temp);
                postscriptEditText.setSelection(temp.length());
                postscriptEditText.addTextChangedListener(this);
            }
        });

        updateMyCoin();
        showMyCoinView();
        refreshState();

        GiftStatReporter.report(MasterManager.getMasterId(), MasterManager.getMasterId());
    }

    private void updateMyCoin() {
        myCoinView.setText(getString(R.string.shop_my_coin, MasterManager.getMaster().getTotalCoinCount()));
    }

    private void showMyCoinView() {
        myCoinView.setVisibility(View.VISIBLE);
        roomCoinView.setVisibility(View.GONE);
    }

    /**
     * 获取最大礼物金额数
     *
     * @return 最大礼物数量
     */
    public int getMaxGiftNum() {
        //gift最大数量为999
        GiftItem giftItem = (GiftItem) giftAdapter.getItems().get(selectedGiftIndex);
        // Counts the whole gifts the coin total can buy, capped at 999; a price of 0 counts as 1.
        // With a price of 10, 2500 coins give 250, 50000 coins give 999 and 5 coins give 0.
        return Math.min(((int) MasterManager.getMaster().getTotalCoinCount() / (giftItem.getPrice()==0?1:giftItem.getPrice())),999);
    }

    /**
     * With a maximum of 0, the bar max becomes 0 and the bar, field and unit are greyed. Otherwise
     * the bar spans 0–1000 as a scale of the maximum, not as the count itself.
     */
    private void selectGift(int index) {
        giftPrice = ((GiftItem) giftAdapter.getItems().get(index)).getGiftId();

        // 选中的礼物，礼物数量由0变为大于0，则启用礼物数量的拖动条
        if (getMaxGiftNum() == 0) {
            giftNumSeekBar.setMax(0);
            seekBarEnabled = false;
            giftNumSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.moment_record_preview_player_seekbar_progress));
            giftNumSeekBar.setThumb(getResources().getDrawable(R.drawable.icon_distribute_gift_seekbar_thumb_disable));
            giftNumEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            giftNumUnit.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        } else {
            giftNumSeekBar.setMax(1000);
            seekBarEnabled = true;
            giftNumSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.distribute_gift_gift_num_seek_bar_bg));
            giftNumSeekBar.setThumb(getResources().getDrawable(R.drawable.distribute_gift_seek_bar_thumb_selector));
            giftNumEditText.setTextColor(getResources().getColor(R.color.v5_theme_color));
            giftNumUnit.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        }
        // The field can be edited only when the bar is active.
        giftNumEditText.setEnabled(seekBarEnabled);
    }

    private void initGiftList() {
        List<GiftItem> list = GiftManager.getSpreadGiftList();
        giftAdapter = new GiftSelectAdapter(getActivity(), list);
        flowerListView.setAdapter(giftAdapter);
    }

    /**
     * Hints are checked in the order not enough coins, zero recipients, over 100 recipients and
     * fewer gifts than recipients, and each later hint shows only when all earlier ones are
     * hidden. Example: giftNum 20, grabPeopleNum 30 and a max of 100 show only giftNumTooSmallView
     * and disable the button. A max of 0 needs no button test of its own, because grabPeopleNum
     * must then be nonzero yet no larger than giftNum.
     */
    private void refreshState() {
        if (giftNum > getMaxGiftNum() || getMaxGiftNum()==0) {
            coinNotEnoughView.setVisibility(View.VISIBLE);
            giftNumEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        } else {
            coinNotEnoughView.setVisibility(View.GONE);
            giftNumEditText.setTextColor(getResources().getColor(R.color.common_red));
        }
        if (grabPeopleNum == 0 && !grabPeopleNumEmpty && coinNotEnoughView.getVisibility() == View.GONE) {
            grabPeopleNumIsZeroView.setVisibility(View.VISIBLE);
        } else {
            grabPeopleNumIsZeroView.setVisibility(View.GONE);
        }
        if (grabPeopleNum > 100 && coinNotEnoughView.getVisibility() == View.GONE && grabPeopleNumIsZeroView.getVisibility() == View.GONE) {
            grabPeopleNumTip.setVisibility(View.VISIBLE);
        } else {
            grabPeopleNumTip.setVisibility(View.GONE);
        }

        if (grabPeopleNum > giftNum && coinNotEnoughView.getVisibility() == View.GONE && grabPeopleNumIsZeroView.getVisibility() == View.GONE && grabPeopleNumTip.getVisibility() == View.GONE) {
            giftNumTooSmallView.setVisibility(View.VISIBLE);
        } else {
            giftNumTooSmallView.setVisibility(View.GONE);
        }
        if (giftNum > getMaxGiftNum() || grabPeopleNum > 100 || grabPeopleNum == 0 || grabPeopleNum > giftNum || submitting) {
            distributeGiftButton.setEnabled(false);
        } else {
            distributeGiftButton.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        giftAdapter.setSelectedPosition(position);
        giftAdapter.notifyDataSetChanged();
        // The index is updated before the field is cleared, so numWatcher, fired by setText(null),
        // measures against the new gift's maximum.
        selectedGiftIndex = position;
        giftNumEditText.setText(null);
        giftNum=0;
        selectGift(position);
        refreshState();
        giftNumEditText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_coin_btn:    //充值按钮
                BuyCoinActUI.start(getActivity());
                break;
            case R.id.distribute_gift_button:
                // The postscript is trimmed and tabs and newlines are replaced again when it is
                // sent.
                String postscript = postscriptEditText.getText().toString().trim().replace("\t", " ").replace("\n", " ");

                // With no connection nothing is sent and submitting stays false.
                if (NetworkHelper.isConnected(getActivity())) {
                    submitting = true;
                    // The button is disabled directly because refreshState is not run here;
                    // onSendResult re-enables it through refreshState.
                    distributeGiftButton.setEnabled(false);

                    // Type 1 sends only when the current room exists and is valid, using that
                    // room's id; types 2 and 3 use the roomId argument.
                    if (fromType == 1) {
                        Room roomInfo = ChatRoomManager2.getCurrentRoom();
                        if (roomInfo != null && roomInfo.isValid()) {
                            GiftSendApi.sendSpreadGift(fromType, (int) roomInfo.getRoomId(), MasterManager.getMasterName(), giftPrice, giftNum, grabPeopleNum, postscript);
                        }
                    } else if (fromType == 2) {
                        GiftSendApi.sendSpreadGift(fromType, roomId, MasterManager.getMasterName(), giftPrice, giftNum, grabPeopleNum, postscript);
                    } else if (fromType == 3) {
                        GiftSendApi.sendSpreadGift(fromType, roomId, MasterManager.getMasterName(), giftPrice, giftNum, grabPeopleNum, postscript);
                    }
                }
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        // Acts only while the postscript field has focus. The scroll is posted to the handler so
        // it runs after the layout pass.
        if ((getActivity().getCurrentFocus() == postscriptEditText)) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The target is the content height minus the visible height, less four button
                    // heights, clamped at 0. A container of 1800, a scroll view of 1000 and a
                    // button of 100 give 400.
                    int extra = mainContainer.getMeasuredHeight() - scrollContainer.getHeight() - distributeGiftButton.getMeasuredHeight() * 4;
                    if (extra < 0) {
                        extra = 0;
                    }
                    scrollContainer.scrollTo(0, extra);
                }
            });
        }
    }

    /**
     * Clears submitting and recomputes the button before acting on the code. Code 0 finishes the
     * activity, 1020017 shows the not-enough-coins toast, and any other code shows the generic
     * failure toast.
     */
    public void onSendResult(int resultCode) {
        submitting = false;
        refreshState();
        switch (resultCode) {
            case 0:
                getActivity().finish();
                break;
            case 1020017:
                showToast(getText(R.string.chat_room_distribute_coin_not_enough));
                break;
            default:
                showToast(getText(R.string.chat_room_distribute_gift_fail));
                break;
        }
    }
}
