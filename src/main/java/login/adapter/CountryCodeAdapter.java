/*
 * Binds rows of country name and dialling code for a list grouped by letter, and shows a section
 * letter above the row that starts each section. The letter comes from the first character of the
 * row's pinyin. letterIndex, supplied by the caller, maps each letter to the one position that
 * shows it.
 */
package login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.model2.PinyinName;
import common.ui.BaseListAdapter;

import java.util.List;
import java.util.Map;

public class CountryCodeAdapter extends BaseListAdapter<PinyinName> {
    private Map<String, Integer> letterIndex;

    public CountryCodeAdapter(Context context, List<PinyinName> countryCodeRules, Map<String, Integer> letterIndex) {
        super(context, countryCodeRules);
        this.letterIndex = letterIndex;
    }

    @Override
    public View getView(PinyinName countryCodeRule, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_country_rule, parent, false);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.codeView = convertView.findViewById(R.id.code);
            holder.alphaView = convertView.findViewById(R.id.alpha);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(countryCodeRule.getName());
        holder.codeView.setText("+" + countryCodeRule.getCode());

        // Pinyin that is empty, or that starts with anything but an ASCII letter, goes into the
        // "#" section. The letter keeps its case, so it must match the keys in letterIndex
        // exactly.
        String alpha = "#";
        if (!TextUtils.isEmpty(countryCodeRule.getPinyin())) {
            char ch = countryCodeRule.getPinyin().charAt(0);
            if (('A' <= ch && ch <= 'Z') || ('a' <= ch && ch <= 'z')) {
                alpha = String.valueOf(ch);
            }
        }

        // Hidden first because a recycled view may still show a header from an earlier row. For
        // example, with "B" mapped to 12, only row 12 shows "B" and the other B rows show no
        // header.
        holder.alphaView.setVisibility(View.GONE);
        if (this.letterIndex != null && this.letterIndex.containsKey(alpha)) {
            int pos = letterIndex.get(alpha);
            if (pos == position) {
                holder.alphaView.setVisibility(View.VISIBLE);
                holder.alphaView.setText(alpha);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView alphaView;
    }
}
