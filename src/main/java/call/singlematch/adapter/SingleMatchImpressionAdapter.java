/*
 * Binds selectable impression tags to list rows and keeps a running count of selections. Each row
 * takes its look from the model's checked flag through bindImpression. A click toggles that flag,
 * restyles the row in place, adjusts selectedCount and passes the new count to the listener set
 * with setListener.
 */
package call.singlematch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.model2.SingleMatchImpressionsModel;
import common.ui.BaseListAdapter;

import java.util.List;

/**
 * 诚意牵手印象标签适配器
 */

public class SingleMatchImpressionAdapter extends BaseListAdapter<SingleMatchImpressionsModel> {

    /**
     * 印象标签选中数量变化回调
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectionCount);
    }

    /**
     * Changes only through row clicks. It starts at 0 and is never recomputed from the list, so
     * models that arrive already checked are not counted.
     */
    private int selectedCount = 0;

    private OnSelectionChangedListener listener;

    public SingleMatchImpressionAdapter(Context context, List<SingleMatchImpressionsModel> dataList) {
        super(context, dataList);
    }

    /**
     * Runs on every getView call, so a recycled row always shows its new model's checked state
     * rather than the previous one's.
     */
    private void bindImpression(ImpressionViewHolder viewHolder, SingleMatchImpressionsModel singleMatchImpressionsModel) {
        viewHolder.text.setText(singleMatchImpressionsModel.getImpressionsName());
        if (singleMatchImpressionsModel.isChecked()) {
            viewHolder.text.setBackgroundResource(R.drawable.bg_single_match_impression_selected);
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text.setBackgroundResource(R.drawable.bg_single_match_impression_unselected);
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(final SingleMatchImpressionsModel singleMatchImpressionsModel, int position, View contentView, ViewGroup parent) {
        final ImpressionViewHolder viewHolder;
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(R.layout.item_single_match_impressions, parent, false);
            viewHolder = new ImpressionViewHolder();
            viewHolder.text = contentView.findViewById(R.id.item_single_match_impressions_text);
            viewHolder.selectedIcon = contentView.findViewById(R.id.item_single_match_impressions_img_selected);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ImpressionViewHolder) contentView.getTag();
        }
        bindImpression(viewHolder, singleMatchImpressionsModel);

        // A new listener is attached on each bind and replaces the old one, so a recycled row acts
        // on the model and holder it is showing now.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only new selections are limited; unchecking always passes. The test is count >
                // 8, so with 8 selected a ninth click is accepted and the count becomes 9; the
                // next new selection is refused with a toast.
                if (!singleMatchImpressionsModel.isChecked() && selectedCount > 8) {
                    ToastUtil.showToast(R.string.single_match_impressions_selected_max_tips);
                    return;
                }
                singleMatchImpressionsModel.setChecked(!singleMatchImpressionsModel.isChecked());
                if (singleMatchImpressionsModel.isChecked()) {
                    selectedCount++;
                    viewHolder.text.setBackgroundResource(R.drawable.bg_single_match_impression_selected);
                    viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    selectedCount--;
                    viewHolder.text.setBackgroundResource(R.drawable.bg_single_match_impression_unselected);
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                }
                // The listener is optional; with none set the count still changes.
                if (listener != null) {
                    listener.onSelectionChanged(selectedCount);
                }
            }
        });

        return contentView;
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    private static class ImpressionViewHolder {
        TextView text;
        ImageView selectedIcon;
    }
}
