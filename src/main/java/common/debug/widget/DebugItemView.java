/*
 * Compound list row inflated from custom_debug_item, with a title, an optional content line hidden
 * when empty, and an arrow shown only while the row is clickable. Title and content can come from
 * XML attributes or from setTitle and setContent.
 */
package common.debug.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class DebugItemView extends RelativeLayout {

  private TextView titleView;
  private TextView contentView;
  private ImageView arrowView;

  public DebugItemView(Context context) {
    super(context);
    initView(context, null);
  }

  public DebugItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);

  }

  private void initView(Context context, AttributeSet attrs) {
    // Inflates into this view itself with attach set to true, so the children can only be found
    // afterwards.
    LayoutInflater.from(getContext()).inflate(R.layout.custom_debug_item, this, true);

    titleView = findViewById(R.id.debug_item_title);
    contentView = findViewById(R.id.debug_item_content);
    arrowView = findViewById(R.id.debug_item_arrow);
    // Runs before any listener is set, so the arrow starts hidden unless the row is already
    // clickable from its XML attributes.
    updateArrowVisibility();
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DebugItemView);
      // Styleable entries are read by raw index: 1 for the title and 0 for the content.
      String title = ta.getString(1);
      setTitle(title);

      String content = ta.getString(0);
      setContent(content);

      ta.recycle();
    }
  }

  private void updateArrowVisibility() {
    arrowView.setVisibility(isClickable() ? VISIBLE : GONE);
  }

  public void setContent(String content) {
    contentView.setText(content);
    // Null or empty content hides the line entirely.
    contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    super.setOnClickListener(l);
    // View.setOnClickListener makes the row clickable, so the arrow becomes visible; passing null
    // does not hide it again.
    updateArrowVisibility();
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }
}
