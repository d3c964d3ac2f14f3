/*
 * Shows a wheel picker of country rules from CountryRuleManager and reports the chosen entry
 * through OnCountrySelectedListener. The constructor builds the view first, then fills the wheel
 * and preselects the entry whose code matches the given one, ignoring case, or the first entry
 * when no code is given. Pressing OK reads the wheel position and looks it up again in
 * CountryRuleManager.getRules(), so the index points at the right country only while that list
 * keeps the order it had when the wheel was filled.
 */
package common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.widget.wheel.WheelVerticalView;
import cn.velmeria.lmkit.widget.wheel.adapters.AbstractWheelTextAdapter;
import cn.velmeria.pengpeng.R;

import common.region.CountryRuleManager;
import common.model2.PinyinName;

import java.util.ArrayList;
import java.util.List;

public class CountryRulesDialog extends AlertDialog implements View.OnClickListener {

    private List<PinyinName> countries;
    private WheelVerticalView wheelView;
    private String currentCode;
    private OnCountrySelectedListener listener;
    private CountryWheelAdapter adapter;

    public CountryRulesDialog(Context context, String currentCountryCode, OnCountrySelectedListener listener) {
        super(ViewCompat.getLightContextThemeWrapper(context));
        this.currentCode = currentCountryCode;
        this.listener = listener;
        init();
    }

    private void init() {
        // setupView must run first because it assigns wheelView, which setupWheel dereferences.
        setupView();
        setupWheel();
    }

    private void setupWheel() {
        countries = CountryRuleManager.getRules();
        // The adapter gets its own ArrayList filled with the rules, so it holds a separate list
        // from the one getRules returned.
        adapter = new CountryWheelAdapter(getContext(), new ArrayList<>());
        adapter.getItems().addAll(countries);
        wheelView.setViewAdapter(adapter);
        // When a code is given but no rule matches it, setCurrentItem is never called.
        if (!TextUtils.isEmpty(currentCode)) {
            for (PinyinName item : countries) {
                if (item.getCode().equalsIgnoreCase(currentCode)) {
                    wheelView.setCurrentItem(countries.indexOf(item));
                    break;
                }
            }
        } else {
            wheelView.setCurrentItem(0);
        }
    }

    private void setupView() {
        setTitle(R.string.common_countryrules_set);
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.ui_countryrules_dialog, null);
        setView(root);
        wheelView = root.findViewById(R.id.countryrules);

        root.findViewById(R.id.countryrules_ok)
                .setOnClickListener(this);
    }

    /**
     * Only stores the code; the wheel was already positioned in the constructor and this call does
     * not move it.
     */
    public void setCode(String code) {
        currentCode = code;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.countryrules_ok:
                int position = wheelView.getCurrentItem();
                if (listener != null) {
                    listener.onCountrySelected(CountryRuleManager.getRules().get(position));
                    cancel();
                }
                break;
        }
    }

    private static class CountryWheelAdapter extends AbstractWheelTextAdapter {

        private List<PinyinName> items;

        protected CountryWheelAdapter(Context context, List<PinyinName> items) {
            super(context, R.layout.item_countryrules_dialog, R.id.item_countryrules_text);
            this.items = items;
        }

        public List<PinyinName> getItems() {
            return items;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // For example, a 31-character name with code 44 gives a 36-character label, which is
            // cut to its first 27 characters plus "..."; labels of 27 characters or fewer are
            // shown whole.
            String text = items.get(index).getName() + "(+" + items.get(index).getCode() + ")";
            if (text.length() > 27) text = text.substring(0, 27) + "...";
            return text;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(PinyinName country);
    }
}
