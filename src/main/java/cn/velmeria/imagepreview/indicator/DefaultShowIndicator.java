/*
 * Shows the current page as 1-based "page/total" text in an inflated layout, and grows the stored
 * total whenever a page lies past it.
 */
package cn.velmeria.imagepreview.indicator;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.LayoutInflaterKt;
import cn.velmeria.imagepreview.databinding.DefaultLoadIndicatorBinding;

public final class DefaultShowIndicator extends AbsShowIndicator {
    private DefaultLoadIndicatorBinding binding;

    @Nullable
    @Override
    public View getView(@NonNull ViewGroup parent) {
        // Each call inflates a new binding and replaces the previous one, so only the last
        // returned view gets updated.
        binding = DefaultLoadIndicatorBinding.inflate(LayoutInflaterKt.getLayoutInflater(parent));
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onChangePage(int position) {
        // Positions are 0-based, so position 0 shows as page 1; with a total of 3, position 4
        // shows "5/5" because the total is raised to 5.
        int page = position + 1;
        if (page > getTotal()) {
            setTotal(page);
        }
        // Before getView has run the binding is null, so no text is set, but the total still
        // grows.
        TextView textView = binding == null ? null : binding.textView;
        if (textView != null) {
            textView.setText(page + "/" + getTotal());
        }
    }
}
