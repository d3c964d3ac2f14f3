/*
 * Binds the ui_shop_income_bean layout: a LinearLayout root whose one required child is an
 * AndroidX ViewPager. inflate creates the tree and passes it to bind, which returns the binding
 * when bean_income_record_view_pager is found and otherwise throws a NullPointerException naming
 * that ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiShopIncomeBeanBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ViewPager beanIncomeRecordViewPager;

    private UiShopIncomeBeanBinding(LinearLayout rootView, ViewPager beanIncomeRecordViewPager) {
        this.rootView = rootView;
        this.beanIncomeRecordViewPager = beanIncomeRecordViewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiShopIncomeBeanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only lends layout params during inflation; the root is attached only when
     * attachToParent is true, and that case needs a non-null parent.
     */
    public static UiShopIncomeBeanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_shop_income_bean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiShopIncomeBeanBinding bind(View rootView) {
        // The generic result of findViewById is cast to ViewPager at this assignment, so a
        // different view class under that ID fails with ClassCastException rather than producing
        // null.
        ViewPager beanIncomeRecordViewPager = rootView.findViewById(R.id.bean_income_record_view_pager);
        if (beanIncomeRecordViewPager != null) {
            return new UiShopIncomeBeanBinding((LinearLayout) rootView, beanIncomeRecordViewPager);
        } else {
            String missingId = rootView.getResources().getResourceName(R.id.bean_income_record_view_pager);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
