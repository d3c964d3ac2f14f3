/*
 * Binds share items to RecyclerView rows through BaseQuickAdapter, showing each item's label and
 * icon. The adapter registers itself as the item click listener and passes the clicked item to an
 * optional OnShareItemSelectedListener.
 */
package chatroom.core.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import share.item.ShareItem;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareItemAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private OnShareItemSelectedListener listener;

    public ShareItemAdapter(int layoutResId, List<ShareItem> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItem item) {
        TextView textView = helper.getView(R.id.share_name);
        textView.setText(item.getLabel());
        ImageView imageView = helper.getView(R.id.share_icon);
        // Row views are reused, so every bind sets the icon visible whatever state the view had
        // before.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(ViewHelper.getDrawable(item.getIconRes()));
    }

    public void setOnShareItemSelectedListener(OnShareItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShareItem item = getData().get(position);
        if (listener != null) {
            listener.onShareItemSelected(getData().get(position));
        }
    }

    public interface OnShareItemSelectedListener {
        void onShareItemSelected(ShareItem item);
    }
}
