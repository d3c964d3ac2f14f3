/*
 * Builds the form in which the current user spreads gifts from the list in GiftCache for others to
 * grab. The user picks a gift in a grid, sets a count with a seek bar or a text field, enters how
 * many people may grab, and adds a short postscript. Every listener writes the gift count, the
 * people count and the sending flag into shared fields and then calls refreshButtonState, which
 * shows at most one warning and decides whether the send button is enabled. The upper limit comes
 * from getMaxGiftNum, which divides the master's coin total by the price of the selected gift.
 * onClick starts a send, and onDistributeResult ends it.
 */
package gift.spreadgift;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleSeekBarChangeListener;
import cn.velmeria.pengpeng.R;

import common.server.config.keys.ConfigKey;
import common.ui.BaseFragment;
import common.widget.WrapHeightGridView;

import gift.cache.GiftCache;
import gift.model.GiftInfo;
import gift.spreadgift.adapter.ProfileGiftAdapter2;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.util.List;

import app.request.CurrencyApi;
import app.request.GiftApi;

import shop.BuyCoinUI;

public class DistributeGiftFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLayoutChangeListener, GiftResultListener {
    private WrapHeightGridView flowerListView;

    private SeekBar giftNumSeekBar;
    private EditText giftNumEditText;
    private EditText grabPeopleNumEditText;
    private EditText postscriptEditText;
    private TextView myCoinView;
    private TextView roomCoinView;
    private TextView chargeCoinButton;
    private Button distributeButton;
    private ProfileGiftAdapter2 adapter;
    private TextView giftNumUnitView;

    /**
     * Position of the chosen gift in the adapter. getMaxGiftNum reads this field rather than a
     * parameter, so it must be set before anything recomputes the limit.
     */
    private int selectedIndex;
    private int fromType;
    private int roomId;
    private int selectedGiftId;
    /**
     * Mirrors the gift-count text field. An empty field counts as 0.
     */
    private int giftNum = 0;
    /**
     * Mirrors the people-count text field. An empty field counts as 0.
     */
    private int grabPeopleNum = 0;
    private boolean inputEnabled = false;
    /**
     * Separates an empty field from a typed 0, so the zero-people warning appears only after the
     * user has typed something.
     */
    private boolean peopleNumEmpty = true;//为空字串
    /**
     * True from a send tap until onDistributeResult. While it is true the send button stays
     * disabled.
     */
    private boolean sending = false;

    /**
     * Registered in onCreateView. handleMessage acts only on these ids.
     */
    private int[] messageIds = new int[]{
            40090003,
            40120252,
            40120251};

    private View grabPeopleNumTipView;
    private View coinNotEnoughView;
    private View grabPeopleNumZeroView;
    private View giftNumTooSmallView;
    private ScrollView scrollContainer;
    private ViewGroup mainContainer;

    private TextInputLimiter inputLimiter;

    private void loadGiftList() {
        List<GiftInfo> gifts = GiftCache.getBackpackGifts();
        adapter = new ProfileGiftAdapter2(getActivity(), gifts);
        flowerListView.setAdapter(adapter);
    }

    /**
     * Applies the limits of the gift at index. When no copy is affordable, the seek bar is
     * collapsed to max 0, the count field is disabled and greyed. Otherwise the bar is restored
     * and the field is enabled in theme colours.
     */
    private void selectGift(int index) {
        selectedGiftId = adapter.getItems().get(index).getId();

        if (getMaxGiftNum() == 0) {
            giftNumSeekBar.setMax(0);
            inputEnabled = false;
            giftNumSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.moment_record_preview_player_seekbar_progress));
            giftNumSeekBar.setThumb(getResources().getDrawable(R.drawable.icon_distribute_gift_seekbar_thumb_disable));
            giftNumEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
            giftNumUnitView.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        } else {
            // The seek bar always spans 0..1000 whatever the gift. The listeners map that range
            // proportionally onto 0..getMaxGiftNum.
            giftNumSeekBar.setMax(1000);
            inputEnabled = true;
            giftNumSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.distribute_gift_gift_num_seek_bar_bg));
            giftNumSeekBar.setThumb(getResources().getDrawable(R.drawable.distribute_gift_seek_bar_thumb_selector));
            giftNumEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
            giftNumUnitView.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        }
        giftNumEditText.setEnabled(inputEnabled);
    }

    private void showMyCoin() {
        myCoinView.setVisibility(View.VISIBLE);
        roomCoinView.setVisibility(View.GONE);
    }

    /**
     * Returns how many copies of the selected gift the coin total can pay for, capped at 999.
     * Example: 2500 coins at price 10 gives 250, and 50000 coins at price 10 gives 5000, which is
     * capped to 999.
     */
    public int getMaxGiftNum() {
        GiftInfo gift = adapter.getItems().get(selectedIndex);
        // A price of 0 is treated as 1 to avoid dividing by zero, so a free gift is limited only
        // by the coin total and the 999 cap.
        int price = gift.getPrice() == 0 ? 1 : gift.getPrice();
        int maxNum = (int) MasterManager.getMaster().getTotalCoinCount() / price;
        return Math.min(maxNum, 999);
    }

    /**
     * Recomputes the warnings and the send button from giftNum, grabPeopleNum, peopleNumEmpty,
     * sending and the current limit.
     */
    private void refreshButtonState() {
        // When the limit is 0, the coin warning shows even if giftNum is still 0.
        if (giftNum > getMaxGiftNum() || getMaxGiftNum() == 0) {
            coinNotEnoughView.setVisibility(View.VISIBLE);
            giftNumEditText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        } else {
            giftNumEditText.setTextColor(getResources().getColor(R.color.common_red));
            coinNotEnoughView.setVisibility(View.GONE);
        }

        // The four warnings form a priority chain: coin shortage, then zero people, then more than
        // 100 people, then more people than gifts. Each later one appears only while all earlier
        // ones are hidden, so at most one is visible.
        if ((grabPeopleNum == 0) && !peopleNumEmpty && coinNotEnoughView.getVisibility() == View.GONE) {
            grabPeopleNumZeroView.setVisibility(View.VISIBLE);
        } else {
            grabPeopleNumZeroView.setVisibility(View.GONE);
        }

        if ((grabPeopleNum > 100) && (coinNotEnoughView.getVisibility() == View.GONE) && (grabPeopleNumZeroView.getVisibility() == View.GONE)) {
            grabPeopleNumTipView.setVisibility(View.VISIBLE);
        } else {
            grabPeopleNumTipView.setVisibility(View.GONE);
        }

        if (grabPeopleNum > giftNum && coinNotEnoughView.getVisibility() == View.GONE && grabPeopleNumZeroView.getVisibility() == View.GONE && grabPeopleNumTipView.getVisibility() == View.GONE) {
            giftNumTooSmallView.setVisibility(View.VISIBLE);
        } else {
            giftNumTooSmallView.setVisibility(View.GONE);
        }

        // Sending needs giftNum within the limit, 1..100 people, no more people than gifts, and no
        // send in flight. Since at least one person is required, a gift count of 0 always disables
        // the button.
        if ((giftNum > getMaxGiftNum()) || (grabPeopleNum > 100) || (grabPeopleNum == 0) || (grabPeopleNum > giftNum) || sending) {
            distributeButton.setEnabled(false);
        } else {
            distributeButton.setEnabled(true);
        }
    }

    private void refreshCoinText() {
        myCoinView.setText(getString(R.string.shop_my_coin, MasterManager.getMaster().getTotalCoinCount()));
    }

    @Override
    public void onDistributeResult(int code) {
        // The flag is cleared before the refresh so the button can be re-enabled after a failure.
        sending = false;
        refreshButtonState();

        // Code 0 closes the hosting activity. Code 1020017 shows the coin-shortage toast, and any
        // other code shows the generic failure toast.
        switch (code) {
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

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Re-derives the limit and controls from the master's coin total. Rewriting a
            // non-empty count field fires the count watcher, which recomputes the seek bar
            // position against the new limit.
            case 40090003:
                refreshCoinText();
                selectGift(selectedIndex);
                refreshButtonState();
                if (!giftNumEditText.getText().toString().equals("")) {
                    giftNumEditText.setText(String.valueOf(giftNum));
                }
                break;
            case 40120251:
            case 40120252:
                showMyCoin();
                refreshButtonState();
                break;
            default:
                break;
        }
        // Returning false reports that the message was not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distribute_gift_button:
                // The postscript is trimmed and its tabs and newlines become spaces. This is the
                // same rule the postscript watcher applies while the user types.
                String postscript = postscriptEditText.getText().toString().trim();
                postscript = postscript.replace("\t", " ");
                postscript = postscript.replace("\n", " ");
                // Without a network connection it returns before sending is set, so the button
                // stays usable and nothing is requested.
                if (!NetworkHelper.isConnected(getActivity())) {
                    return;
                }
                // Disabling the button before the request blocks a second tap. Only
                // onDistributeResult clears the flag again.
                sending = true;
                distributeButton.setEnabled(false);
                // fromType 1 uses the id of the current chat room and sends only when that room is
                // valid. Types 2 and 3 use roomId from the arguments. Any other value sends
                // nothing.
                if (fromType == 1) {
                    Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                    if (room != null && room.isValid()) {
                        GiftApi.spreadGift(fromType, (int) room.getId(), MasterManager.getMasterName(), selectedGiftId, giftNum, grabPeopleNum, postscript);
                    }
                } else if (fromType == 2) {
                    GiftApi.spreadGift(fromType, roomId, MasterManager.getMasterName(), selectedGiftId, giftNum, grabPeopleNum, postscript);
                } else if (fromType == 3) {
                    GiftApi.spreadGift(fromType, roomId, MasterManager.getMasterName(), selectedGiftId, giftNum, grabPeopleNum, postscript);
                }
                break;
            case R.id.charge_coin_btn:
                BuyCoinUI.startActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setView and initViews must run before initListeners, because initListeners reads the
        // found views and calls refreshButtonState on them.
        View view = inflater.inflate(R.layout.ui_send_distribute_gift, container, false);
        setView(view);
        initViews(view);
        initListeners();
        registerMessages(messageIds);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the limiter bound in initListeners from the postscript field once the view is
        // gone.
        if (inputLimiter != null) {
            inputLimiter.unbind(postscriptEditText);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting another gift highlights it and resets the count to 0. The old count may not be
        // affordable for the new gift.
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
        selectedIndex = position;
        // Clearing the field fires the count watcher with empty text. giftNum is then set
        // explicitly so selectGift and the refresh see 0.
        giftNumEditText.setText(null);
        giftNum = 0;
        selectGift(position);
        refreshButtonState();
        giftNumEditText.requestFocus();
    }

    protected void initListeners() {
        // Defaults apply when the arguments lack a key: source type 1 and room 0.
        fromType = getArguments().getInt("extra_from", 1);
        roomId = getArguments().getInt("extra_room_id", 0);
        loadGiftList();
        // Matches the default selectedIndex of 0, so getMaxGiftNum and the controls refer to the
        // same first gift.
        selectGift(0);
        final SimpleTextWatcher amountWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parses the typed count, moves the seek bar to match, and refreshes the warnings.
                if (s.toString().equals("")) {
                    giftNum = 0;
                } else {
                    giftNum = Integer.parseInt(s.toString());
                }
                // Example: giftNum 50 with a limit of 200 gives progress (50 / 200) * 1000 = 250.
                giftNumSeekBar.setProgress((int) (((float) giftNum / getMaxGiftNum()) * 1000));
                refreshButtonState();
                // Rewriting the text normalises leading zeros, so "007" becomes "7", and puts the
                // cursor at the end. The watcher removes itself first so that its own setText does
                // not call it again.
                if (!s.toString().equals("")) {
                    giftNumEditText.removeTextChangedListener(this);
                    giftNumEditText.setText(String.valueOf(giftNum));
                    giftNumEditText.setSelection(String.valueOf(giftNum).length());
                    giftNumEditText.addTextChangedListener(this);
                }
            }
        };
        giftNumEditText.addTextChangedListener(amountWatcher);

        giftNumSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are handled. The setProgress calls from the watchers and
                // from onStopTrackingTouch pass through untouched.
                if (fromUser) {
                    giftNumEditText.removeTextChangedListener(amountWatcher);
                    // Converts progress to a count and rounds up when the fraction is over 0.5.
                    // Example: progress 333 with a limit of 200 gives 66.6, which becomes 67.
                    float tmpNum = (float) progress / 1000 * getMaxGiftNum();
                    if (tmpNum % 1 > 0.5) {
                        tmpNum++;
                    }
                    int newNum = (int) tmpNum;
                    // The field is rewritten only when the count changes. The count watcher is
                    // detached meanwhile so the seek bar is not moved back.
                    if (newNum != giftNum) {
                        giftNumEditText.setText(String.valueOf(newNum));
                        giftNum = newNum;
                        refreshButtonState();
                    }
                    giftNumEditText.addTextChangedListener(amountWatcher);
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the thumb snaps to the exact position of the rounded count.
                seekBar.setProgress((int) (((float) giftNum / getMaxGiftNum()) * 1000));
            }
        });

        grabPeopleNumEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parses the people count and records whether the field is empty, then refreshes
                // the warnings.
                if (s.toString().equals("")) {
                    grabPeopleNum = 0;
                    peopleNumEmpty = true;
                } else {
                    grabPeopleNum = Integer.parseInt(s.toString());
                    peopleNumEmpty = false;
                }

                refreshButtonState();
                grabPeopleNumEditText.removeTextChangedListener(this);
                // A count of 0 is not rewritten, so "0" or "00" stays as typed. Other values are
                // normalised, with the watcher detached meanwhile.
                if (grabPeopleNum != 0) {
                    grabPeopleNumEditText.setText(String.valueOf(grabPeopleNum));
                    grabPeopleNumEditText.setSelection(String.valueOf(grabPeopleNum).length());
                }
                grabPeopleNumEditText.addTextChangedListener(this);
            }
        });

        inputLimiter = new TextInputLimiter();
        // Caps the postscript at 25 characters. The watcher unbinds the limiter before replacing
        // tabs and newlines, so its setText does not re-enter, and binds itself again afterwards.
        inputLimiter.bindLimitWithListeners(postscriptEditText, 25, null, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputLimiter.unbind(postscriptEditText);
                String postscript = postscriptEditText.getText().toString();
                postscript = postscript.replace("\t", " ");
                postscript = postscript.replace("\n", " ");
                postscriptEditText.setText(postscript);
                postscriptEditText.setSelection(postscript.length());
                inputLimiter.bindLimitWithListeners(postscriptEditText, 25, null, this);
            }
        });

        refreshCoinText();
        showMyCoin();
        refreshButtonState();
        // Requests currency data for the master. The ids passed are the master's own in both
        // arguments.
        CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
    }

    protected void initViews(View view) {
        grabPeopleNumTipView = view.findViewById(R.id.grab_people_num_tip);
        coinNotEnoughView = view.findViewById(R.id.coin_not_enough);
        grabPeopleNumZeroView = view.findViewById(R.id.grab_people_num_is_zero);
        giftNumTooSmallView = view.findViewById(R.id.gift_num_must_be_more_than_people_num);
        scrollContainer = view.findViewById(R.id.scroll_container);
        scrollContainer.addOnLayoutChangeListener(this);
        mainContainer = view.findViewById(R.id.main_container);
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.hideSoftInput(getActivity());
            }
        });
        flowerListView = view.findViewById(R.id.profile_flower_list);
        // A transparent selector hides the grid's default press highlight. The adapter's selected
        // index marks the choice instead.
        flowerListView.setSelector(new ColorDrawable(0));
        flowerListView.setOnItemClickListener(this);

        giftNumSeekBar = view.findViewById(R.id.gift_num_seek_bar);
        giftNumEditText = view.findViewById(R.id.gift_num_edit_text);
        giftNumUnitView = view.findViewById(R.id.gift_num_unit);
        grabPeopleNumEditText = view.findViewById(R.id.grab_people_num_edit_text);

        postscriptEditText = view.findViewById(R.id.postscript_edit_text);
        // The same 25-character cap as the limiter, applied as an input filter.
        postscriptEditText.setFilters(new InputFilter[]{new TextLengthFilter(25)});
        myCoinView = view.findViewById(R.id.my_coin);
        roomCoinView = (TextView) $(R.id.room_coin);
        chargeCoinButton = view.findViewById(R.id.charge_coin_btn);
        // The hint text comes from config, with a local string as the fallback.
        postscriptEditText.setHint(ConfigKey.getString(ConfigKey.DISTRIBUTE_GIFT_POSTSCRIPT, getString(R.string.chat_room_distribute_gift_default_tip)));
        chargeCoinButton.setOnClickListener(this);
        distributeButton = view.findViewById(R.id.distribute_gift_button);
        distributeButton.setOnClickListener(this);
        // Starts disabled. It is enabled only once refreshButtonState finds valid input.
        distributeButton.setEnabled(false);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // When the layout of the scroll container changes while the postscript field has focus,
        // the scroll is posted so it runs after this layout pass.
        if (getActivity().getCurrentFocus() == postscriptEditText) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls the form toward its bottom, leaving room for four button heights.
                    // Example: container 1800, scroll view 1000, button 120 gives 800 - 480 = 320.
                    // A negative result is clamped to 0.
                    int y = (mainContainer.getMeasuredHeight() - scrollContainer.getHeight()) - distributeButton.getMeasuredHeight() * 4;
                    if (y < 0) {
                        y = 0;
                    }
                    scrollContainer.scrollTo(0, y);
                }
            });
        }

    }
}
