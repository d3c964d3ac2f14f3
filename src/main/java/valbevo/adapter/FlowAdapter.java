/*
 * Binds each string in the list to the draw_guess_word text of one row, using
 * item_draw_guess_flow_layout as the row layout.
 */
package valbevo.adapter;

import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FlowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FlowAdapter(List<String> data) {
        super(R.layout.item_draw_guess_flow_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.draw_guess_word, item);
    }
}
