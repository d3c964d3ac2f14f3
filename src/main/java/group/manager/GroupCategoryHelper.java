/*
 * Supplies group-category data and views: a random default introduction text read lazily from
 * resources, the category list from the config table, and a coloured category chip built from a
 * ColorOption. All methods are static, and the cached introduction array is the only state kept
 * between calls.
 */
package group.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.GroupCategoryConfig;
import common.model2.ColorOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GroupCategoryHelper {
    /**
     * Stays empty until the first getRandomIntroduce call fills it. If the resource array has no
     * entries it stays empty, and each later call reads the resource again.
     */
    private static String[] introduceTexts = new String[0];

    public static String getRandomIntroduce(Context context) {
        if (introduceTexts.length == 0) {
            introduceTexts = context.getResources().getStringArray(R.array.group_default_introduce);
        }
        if (introduceTexts.length != 0) {
            return introduceTexts[new Random().nextInt(introduceTexts.length)];
        }
        // Reached only when the resource array is empty, so the single fixed string is used
        // instead.
        return context.getString(R.string.group_default_introduce);
    }

    public static List<ColorOption> getCategories() {
        List<ColorOption> categories = new ArrayList<>();

        GroupCategoryConfig config = ConfigTableManager.INSTANCE.getTable(GroupCategoryConfig.class);
        if (config != null) {
            // When the config table is not loaded, the empty list created above is returned, so
            // callers get an empty list rather than null in that case.
            categories = config.getCategories();
        }

        return categories;
    }

    public static List<ColorOption> getCategoriesExceptFirst() {
        // Wraps the result in a new list so that removing index 0 changes only the copy. If there
        // are no categories, the result is an empty list.
        List<ColorOption> options = new ArrayList<>(GroupCategoryHelper.getCategories());
        if (options.size() > 0) {
            options.remove(0);
        }
        return options;
    }

    public static ColorOption getCategory(int id) {
        GroupCategoryConfig config = ConfigTableManager.INSTANCE.getTable(GroupCategoryConfig.class);
        if (config != null) {
            return config.getCategoryById(id);
        }
        return null;
    }


    public static View createCategoryView(LayoutInflater inflater, ColorOption category, boolean isSelected) {
        View view = inflater.inflate(R.layout.item_group_category, null);
        if (category == null) {
            return view;
        }
        TextView categoryNameText = view.findViewById(R.id.item_group_category_name);
        categoryNameText.setText(category.getValue());

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ViewHelper.dp2px(inflater.getContext(), 1));

        // An unselected chip is outlined in the category colour, with transparent fill and text in
        // the same colour. A selected chip is filled with the colour and uses white text.
        if (!isSelected) {
            gradientDrawable.setStroke(ViewHelper.dp2px(inflater.getContext(), 1), category.getColor());
            gradientDrawable.setColor(Color.TRANSPARENT);
            categoryNameText.setTextColor(category.getColor());
        } else {
            gradientDrawable.setColor(category.getColor());
            categoryNameText.setTextColor(Color.WHITE);
        }
        categoryNameText.setBackgroundDrawable(gradientDrawable);
        return view;
    }
}
