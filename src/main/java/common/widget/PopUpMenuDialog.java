/*
 * Shows a bottom-anchored menu dialog of plain text rows followed by an automatic cancel row, and
 * reports the tapped row's text to an OnItemClickListener. initView builds a full-window
 * RelativeLayout with the menu column pinned to its bottom. A layout listener slides the menu in
 * whenever a layout pass finds it not visible. setItems rebuilds the rows through addItem,
 * choosing a rounded background for each position. dismiss is overridden to slide the menu out
 * first and close the dialog only afterwards, leaving the menu hidden so the next showing slides
 * in again.
 */
package common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class PopUpMenuDialog extends YWBaseDialog implements View.OnClickListener {
    private LinearLayout menuLayout;
    private RelativeLayout container;
    private OnItemClickListener listener;

    public PopUpMenuDialog(Context context) {
        // initView must run before setContentView because it creates the container passed there.
        super(context, R.style.DimDialogStyle);
        initView();
        setContentView(container);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    // type: 0 = standalone item, 1 = first item, 2 = middle item, 3 = last item
    private void addItem(String action, int type) {
        // Each row is full width and 57.3 dp tall. Types 0 and 1 add a 10 dp top margin, which
        // sets a group, and the cancel row, apart from what sits above. Only types 1 and 2 are
        // followed by a 0.5 dp divider, so three items give: first, divider, middle, divider,
        // last.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 57.3f));
        TextView item = new TextView(getContext());
        item.setLayoutParams(params);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(getContext().getResources().getColor(R.color.pop_up_menu_text_color));
        item.setTextSize(17f);
        item.setText(action);
        item.setOnClickListener(this);
        boolean isNeedLine = false;
        switch (type) {
            case 0:
                item.setBackgroundResource(R.drawable.common_shape_single_item_seletor);
                params.setMargins(0, ViewHelper.dp2px(getContext(), 10), 0, 0);
                break;
            case 1:
                isNeedLine = true;
                item.setBackgroundResource(R.drawable.common_shape_top_item_seletor);
                params.setMargins(0, ViewHelper.dp2px(getContext(), 10), 0, 0);
                break;
            case 2:
                isNeedLine = true;
                item.setBackgroundResource(R.drawable.common_single_item_seletor);
                break;
            case 3:
                item.setBackgroundResource(R.drawable.common_shape_bottom_item_seletor);
                break;
        }
        menuLayout.addView(item);

        if (isNeedLine) {
            View view = new View(getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 0.5f)));
            view.setBackgroundColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.divide_line));
            menuLayout.addView(view);
        }
    }

    @Override
    public void dismiss() {
         // Plays a 200 ms slide-down on the menu column instead of closing at once; the dialog
         // itself closes only when this animation ends.
         Animation slideOut = AnimationUtils.loadAnimation(getContext(), R.anim.daodao_time_limit_slide_down_out);
         slideOut.setDuration(200);
         slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting runs the hide and the real dismissal in a later main-thread message,
                // after the animation callback has returned.
                menuLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Leaving the menu non-visible is what lets the layout listener in
                        // initView slide it in again the next time the dialog is shown.
                        menuLayout.setVisibility(View.INVISIBLE);
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        menuLayout.startAnimation(slideOut);
    }

    /**
     * Lets the Runnable reach the base class dismiss and bypass the animated override, which would
     * otherwise start another slide-out.
     */
    private void dismissDialog() {
        super.dismiss();
    }

    private void initView() {
        container = new RelativeLayout(getContext());
        // The container fills the window with 12 dp padding and takes clicks. A tap outside the
        // rows reaches onClick with a view that is not a TextView, so it only dismisses.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = ViewHelper.dp2px(getContext(), 12);
        container.setPadding(padding, padding, padding, padding);
        container.setOnClickListener(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        menuLayout = new LinearLayout(getContext());
        menuLayout.setLayoutParams(params);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        // Starting as GONE makes the first layout pass after showing trigger the slide-in.
        menuLayout.setVisibility(View.GONE);
        container.addView(menuLayout);

        final Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.daodao_time_limit_slide_up_in);
        ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
        // This listener is never removed; it starts the slide-in only on a layout pass while the
        // menu is still hidden, so each showing of the dialog slides in once.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (menuLayout.getVisibility() != View.VISIBLE) {
                    menuLayout.setVisibility(View.VISIBLE);
                    menuLayout.startAnimation(slideIn);
                }
            }
        });
    }

    public void setItems(String[] items) {
        // Rows are replaced on each call, not appended. Example: ["A"] gives A as type 0 then
        // Cancel. ["A","B","C"] gives types 1, 2 and 3 then Cancel. An empty array leaves only
        // Cancel.
        menuLayout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            if (i == 0 && i == items.length - 1) {
                addItem(items[i], 0);
                continue;
            }

            if (i == 0) {
                addItem(items[i], 1);
            } else if (i == items.length - 1) {
                addItem(items[i], 3);
            } else {
                addItem(items[i], 2);
            }
        }
        // The cancel row is always last with type 0, so it stands 10 dp apart as its own rounded
        // block.
        addItem(getContext().getResources().getString(R.string.common_cancel), 0);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by text. A row whose text equals the cancel string only dismisses.
        // Any other row hands its text to the listener when one is set. Every click, including one
        // on the container, ends in dismiss.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (tv.getText().toString().equals(getContext().getResources().getString(R.string.common_cancel))) {
                dismiss();
            } else {
                if (listener != null) {
                    listener.onItemClick(tv.getText().toString());
                }
            }
        }
        dismiss();
    }

    /**
     * Receives the label text of the tapped row, not its index.
     */
    public interface OnItemClickListener {
        void onItemClick(String action);
    }
}
