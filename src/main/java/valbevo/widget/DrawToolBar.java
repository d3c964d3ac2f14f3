/*
 * Builds a horizontal drawing tool bar whose handle toggles a tool panel that is inflated from a
 * ViewStub on the first tap. Each direct child of that panel sends its clicks to this view's
 * onClick, which maps the clicked id to a colour, eraser, clear or stroke-size call on
 * ValbeVoActions and then closes the panel. The toolPanel field stays null until that first tap,
 * and the handle icon always changes together with the panel's visibility.
 */
package valbevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import valbevo.manager.ValbeVoActions;

public class DrawToolBar extends LinearLayout implements View.OnClickListener {

    private ImageView drawerHandle;
    /**
     * Null until the first handle tap inflates the stub; setToolBarVisibility uses it without a
     * null check, so it may only run after that tap.
     */
    private RelativeLayout toolPanel;

    public DrawToolBar(Context context) {
        this(context, null);
    }

    public DrawToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_draw_guess_draw_tool_bar_view, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        drawerHandle = findViewById(R.id.draw_guess_draw_tool_drawer_handle);
        drawerHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tool panel is inflated lazily on first open
                if (toolPanel == null) {
                    // A ViewStub can be inflated only once because it removes itself from the
                    // hierarchy, so the panel is kept in toolPanel and the null check above
                    // prevents a second inflate.
                    ViewStub stub= findViewById(R.id.draw_guess_draw_tool_stub);
                    toolPanel = (RelativeLayout) stub.inflate();
                    // Listeners can be attached only once the panel's views exist, so this call
                    // must follow the inflate.
                    bindChildClicks();
                    toolPanel.animate().setDuration(5000).translationX(1).translationY(0);
                    setToolBarVisibility(true);
                } else {
                    // Later taps toggle on the panel's current visibility: a visible panel closes,
                    // and a GONE panel reopens.
                    if (toolPanel.getVisibility() == VISIBLE) {
                        toolPanel.animate().setDuration(5000).translationX(0).translationY(0);
                        setToolBarVisibility(false);
                    } else {
                        toolPanel.animate().setDuration(5000).translationX(1).translationY(0);
                        setToolBarVisibility(true);
                    }
                }
            }
        });

    }

    /**
     * The handle shows the cancel icon while the panel is open and the drawing icon while it is
     * closed.
     */
    private void setToolBarVisibility(boolean show) {
        if (show) {
            toolPanel.setVisibility(VISIBLE);
            drawerHandle.setImageResource(R.drawable.chat_room_icon_srawl_cancel);
        } else {
            toolPanel.setVisibility(GONE);
            drawerHandle.setImageResource(R.drawable.chat_room_icon_srawling);
        }
    }

    // 绑定按钮事件
    private void bindChildClicks() {
        // Only direct children of the panel get this listener, so a button nested inside a child
        // group does not reach onClick.
        if (toolPanel != null && toolPanel.getChildCount() > 0) {
            int childCount = toolPanel.getChildCount();
            for (int i = 0; i < childCount; i++) {
                toolPanel.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing in the switch but still close the panel below.
        switch (v.getId()) {
            case R.id.draw_guess_draw_tool_brush_color_red:
                ValbeVoActions.setLineColor(R.color.draw_guess_brush_red);
                break;
            case R.id.draw_guess_draw_tool_brush_orange:
                ValbeVoActions.setLineColor(R.color.draw_guess_brush_orange);
                break;
            case R.id.draw_guess_draw_tool_brush_yellow:
                ValbeVoActions.setLineColor(R.color.draw_guess_brush_yellow);
                break;
            case R.id.draw_guess_draw_tool_brush_green:
                ValbeVoActions.setLineColor(R.color.draw_guess_brush_green);
                break;
            case R.id.draw_guess_draw_tool_brush_blue:
                ValbeVoActions.setLineColor(R.color.draw_guess_brush_blue);
                break;
            case R.id.draw_guess_draw_tool_brush_purple:
                ValbeVoActions.setLineColor(R.color.draw_guess_brush_purple);
                break;
            case R.id.draw_guess_draw_tool_brush_black:
                ValbeVoActions.setLineColor(R.color.draw_guess_brush_black);
                break;
            case R.id.draw_guess_draw_tool_eraser:
                // The eraser works by drawing in the game background colour, not by removing
                // strokes.
                ValbeVoActions.setLineColor(R.color.draw_guess_game_bg);
                break;
            case R.id.draw_guess_draw_tool_clear:
                ValbeVoActions.clearDrawingBoard();
                break;
            case R.id.draw_guess_draw_tool_brush_small:
                // Stroke sizes are the levels 1, 2 and 3 passed to ValbeVoActions, not pixel
                // widths.
                ValbeVoActions.setLineWidth(1);
                break;
            case R.id.draw_guess_draw_tool_brush_middle:
                ValbeVoActions.setLineWidth(2);
                break;
            case R.id.draw_guess_draw_tool_brush_large:
                ValbeVoActions.setLineWidth(3);
                break;
        }

        // Every click that reaches here closes the panel, so picking a tool takes a single tap.
        // Only panel children call this, so toolPanel is already set.
        setToolBarVisibility(false);
    }
}
