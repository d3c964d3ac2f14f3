/*
 * Lets the user pick a country calling code from a list and returns it to the calling screen.
 * `onInitData` keeps the first rule at the top, sorts the rest and builds `letterIndexMap`, which
 * maps each index letter to the first list position that uses it. Both the adapter and the letter
 * bar listener read that map. Dragging on the letter bar jumps the list and shows a floating
 * letter, which is hidden 500 ms after the touch ends. Every `finish` returns the current code
 * with `RESULT_OK`.
 */
package login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.text.LetterListViewListener;
import cn.velmeria.lmkit.widget.QuickLocateListView;
import cn.velmeria.pengpeng.R;

import com.mobeta.android.dslv.DragSortListView;

import common.model2.PinyinName;
import common.region.CountryRuleManager;
import common.timer.TaskScheduler;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import login.adapter.CountryCodeAdapter;

public class CountryRulesUI extends BaseActivity2 implements AdapterView.OnItemClickListener {
    private CountryCodeAdapter adapter;
    /**
     * This is the value returned if `finish` runs before any item is clicked, as on a back press.
     */
    public String countryCode = "+86";
    private TextView floatLetter;
    private DragSortListView listView;
    private QuickLocateListView fastScroller;
    /**
     * Null until `buildLetterIndex` runs in `onInitData`, and the listener and adapter both read
     * it.
     */
    private Map<String, Integer> letterIndexMap;

    private class LetterTouchListener extends LetterListViewListener {
        /**
         * Holds the scheduler from the latest touch release so that a new touch can cancel its
         * pending hide.
         */
        private TaskScheduler hideTimer;

        /**
         * Returns -1 when no list entry starts with that letter.
         */
        public int getPositionForLetter(String letter) {
            Integer index = CountryRulesUI.this.letterIndexMap.get(letter);
            if (index != null) {
                return index;
            }
            return -1;
        }

        @Override
        public void onTouchingLetterChanged(String s) {
            if (CountryRulesUI.this.adapter != null) {
                int position = getPositionForLetter(s);
                // On -1 the list stays where it is, but the letter is still shown.
                if (position != -1) {
                    CountryRulesUI.this.listView.setSelection(position);
                }
                CountryRulesUI.this.floatLetter.setText(s);
                // The hide task below sets it View.INVISIBLE.
                CountryRulesUI.this.floatLetter.setVisibility(View.VISIBLE);
                if (this.hideTimer != null) {
                    this.hideTimer.cancelScheduled();
                }
            }
        }

        @Override
        public void onTouchingLetterOver() {
            // Each release creates a fresh scheduler, and `onTouchingLetterChanged` can cancel
            // only the one stored last.
            this.hideTimer = new TaskScheduler();
            this.hideTimer.scheduleDelayed(new TimerTask() {
                public void run() {
                    // The hide is posted through `Dispatcher.runOnUiThread` because views must be
                    // changed on the UI thread.
                    Dispatcher.runOnUiThread(new Runnable() {
                        public void run() {
                            CountryRulesUI.this.floatLetter.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }, 500L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_country_rules);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        initHeader(HeaderMode.TEXT, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getLeftTextView().setText(getString(R.string.common_cancel));
        getHeader().getTitleTextView().setText("选择国家或地区");
        // The first rule is pulled out before sorting and put back at index 0, so it stays first.
        // An empty list would make get(0) throw.
        List<PinyinName> rules = CountryRuleManager.getRules();
        PinyinName chinaRules = rules.get(0);
        rules.remove(0);
        Collections.sort(rules);
        rules.add(0, chinaRules);
        // Must run on the final order, since the map stores positions in this exact list.
        buildLetterIndex(rules);
        this.adapter = new CountryCodeAdapter(this, rules, this.letterIndexMap);
        this.listView.setAdapter(this.adapter);
        this.fastScroller.setOnTouchingLetterChangedListener(new LetterTouchListener());
        this.listView.setOnItemClickListener(this);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        this.listView = findViewById(R.id.list);
        this.floatLetter = findViewById(R.id.float_letter);
        this.fastScroller = findViewById(R.id.fast_scroller);
    }

    // Maps each index letter to the first list position it appears at
    private void buildLetterIndex(List<PinyinName> pointTaskValues) {
        // An empty pinyin or a first character that is not an ASCII letter gives '#'. Lowercase
        // letters stay lowercase, so they form separate keys from uppercase ones. The entry named
        // 中国 gets '★' only when its pinyin is non-empty. For example, [中国, "Aland", "Albania",
        // "bz"] yields ★→0, A→1, b→3.
        this.letterIndexMap = new HashMap();
        if (pointTaskValues.size() != 0) {
            for (int i = 0; i < pointTaskValues.size(); i++) {
                char ch = '#';
                PinyinName value = (PinyinName) pointTaskValues.get(i);
                if (!TextUtils.isEmpty(value.getPinyin())) {
                    if ("中国".equals(value.getName())) {
                        ch = '★';
                    } else {
                        char letter = value.getPinyin().charAt(0);
                        if ('A' <= letter && letter <= 'Z') {
                            ch = letter;
                        } else if ('a' <= letter && letter <= 'z') {
                            ch = letter;
                        }
                    }
                }
                String letterKey = String.valueOf(ch);
                // The first occurrence wins, so later entries with the same letter never move its
                // position.
                if (!this.letterIndexMap.containsKey(letterKey)) {
                    this.letterIndexMap.put(letterKey, i);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Prefixes the item's code with "+", so a code of 44 becomes "+44", which `finish` then
        // sends back.
        this.countryCode = "+" + this.adapter.getItem(i).getCode();
        LogUtil.log("CountryRulesUI", "onItemClick: position  " + i + "  item  " + this.adapter.getItem(i));
        finish();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("country_code", this.countryCode);
        // -1 is `Activity.RESULT_OK`, so every way of leaving reports success along with the
        // current code.
        setResult(-1, data);
        super.finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, declaring none handled here.
        return false;
    }
}
