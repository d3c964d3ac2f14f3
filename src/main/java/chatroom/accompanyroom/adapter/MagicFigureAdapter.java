/*
 * Lays out progress records as equal-width items across the screen width, filling each row's coin
 * text, name and image from the record.
 */
package chatroom.accompanyroom.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import chatroom.accompanyroom.model.AccompanyProgressRecord;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MagicFigureAdapter extends BaseQuickAdapter<AccompanyProgressRecord, BaseViewHolder> {
  private int itemWidth;
  private LinearLayout.LayoutParams itemLayoutParams;

  public MagicFigureAdapter(Context mContext, List<AccompanyProgressRecord> list) {
    super(R.layout.item_mozhi_recycler, list);
    this.mContext = mContext;
    // The width is fixed once here: for a 1080 px display and 4 records each item is 270 px. The
    // list must be non-empty, since an empty list makes the integer division throw
    // ArithmeticException.
    itemWidth = ViewHelper.getDefaultDisplayWidth(mContext) / list.size();
    itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected void convert(BaseViewHolder holder, AccompanyProgressRecord item) {
    // The record's status is formatted into the coin string, its message is shown as the name, and
    // its seq is used as the image resource id.
    String tempCoin = String.format(mContext.getString(R.string.chat_room_magic_gift_coin), item.getStatus());
    holder.getConvertView().setLayoutParams(itemLayoutParams);
    holder.setText(R.id.item_mozhi_coin, tempCoin)
        .setText(R.id.item_mozhi_name, item.getMessage())
        .setImageResource(R.id.item_mozhi_img, item.getSeq());
  }
}
