/*
 * Shows a popup at the bottom of the screen for choosing the scrawl line size from three options,
 * with a grid of colours below them. The constructor inflates the views, fills the colour grid
 * from the room data source when one exists, and registers a WeakHandler for message 40120279. The
 * chosen size is stored through RoomUiManager and sent to YWCanvasManager. Each show re-reads the
 * stored size so that exactly one size marker is visible. Receiving message 40120279 or tapping
 * the root view calls dismiss, which unregisters the handler and closes the popup.
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import chatroom.core.adapter.ScrawlChooseColorAdapter;
import chatroom.core.room.RoomUiManager;
import chatroom.core.model.ScrawlStartModel;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.WrapHeightGridView;

public class ScrawlSettingPopupWindow implements View.OnClickListener, HandlerCallback {

    private ImageView thinLineIcon;
    private ImageView middleLineIcon;
    private ImageView thickLineIcon;

    private WrapHeightGridView colorGridView;
    private PopupWindow popupWindow;

    private LayoutInflater inflater;
    private View contentView;

    private ScrawlChooseColorAdapter colorAdapter;
    private Context context;
    /**
     * A WeakHandler wrapping this object; this same instance must be passed to
     * MessageProxy.unregister in dismiss.
     */
    private Handler handler;

    public ScrawlSettingPopupWindow(Context context) {
        this.context = context;
        // initViews must run first, because setupAdapter needs colorGridView and the three icons
        // that it assigns.
        initViews();
        setupAdapter();
        handler = new WeakHandler(this);
        MessageProxy.register(40120279, handler);
    }

    /**
     * Without a room data source no adapter is created, so the grid stays empty and later
     * refreshes skip the null adapter.
     */
    private void setupAdapter() {
        ScrawlStartModel model = RoomUiManager.getRoomDataSource();
        if (model != null) {
            colorAdapter = new ScrawlChooseColorAdapter(context,model.getInitColorList());
            colorGridView.setAdapter(colorAdapter);
        }

        updateLineSizeIcons();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        // The view is inflated with no parent because the PopupWindow created below hosts it at
        // full width and wrapped height.
        contentView = inflater.inflate(R.layout.view_set_scrawl_color_popwindow, null);
        thinLineIcon = contentView.findViewById(R.id.item_choose_line_size_thin_bg);

        middleLineIcon = contentView.findViewById(R.id.item_choose_line_size_middle_bg);
        thickLineIcon = contentView.findViewById(R.id.item_choose_line_size_thick_bg);
        contentView.findViewById(R.id.item_choose_line_size_thin_layout).setOnClickListener(this);
        contentView.findViewById(R.id.item_choose_size_middle_layout).setOnClickListener(this);
        contentView.findViewById(R.id.item_choose_line_size_thick_layout).setOnClickListener(this);
        // The root view fills the popup, so a tap that lands outside the size rows and the colour
        // grid closes it.
        contentView.findViewById(R.id.root_view).setOnClickListener(this::onRootClicked);
        colorGridView = contentView.findViewById(R.id.pop_scrawl_color_gridview);
        // The final true makes the popup focusable.
        popupWindow = new PopupWindow(
                contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
    }

    private void onRootClicked(View view) {
        dismiss();
    }

    /**
     * Hides all three markers so the caller can then show exactly one.
     */
    private void hideLineSizeIcons() {
        thinLineIcon.setVisibility(View.INVISIBLE);
        middleLineIcon.setVisibility(View.INVISIBLE);
        thickLineIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the stored size to a marker: 1 shows thin, 2 shows middle, 3 shows thick, and any other
     * value, such as 0, falls back to thin; it then tells the colour adapter to rebind its cells.
     */
    private void updateLineSizeIcons() {
        hideLineSizeIcons();
        int size = RoomUiManager.getLineSize();
        switch (size) {
            case 1:
                thinLineIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                middleLineIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                thickLineIcon.setVisibility(View.VISIBLE);
                break;
            default:
                thinLineIcon.setVisibility(View.VISIBLE);
                break;
        }
        if (colorAdapter != null) {
            colorAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Unregisters the handler before closing, so message 40120279 reaches this popup only while it
     * is open.
     */
    public void dismiss() {
        MessageProxy.unregister(40120279, handler);
        popupWindow.dismiss();
    }
    public void show(View view) {
            // Refreshing first makes the markers match a size that was changed elsewhere since the
            // last show.
            updateLineSizeIcons();
            popupWindow.setTouchable(true);
            // A transparent background keeps the popup free of any frame of its own around the
            // inflated layout.
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message id is ignored.
        if (msg.what == 40120279) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each size row maps to one number, which is stored and sent unchanged as the canvas line
        // width; for example, tapping the middle row shows its marker and passes 2 to both calls,
        // and an unknown id falls back to 1.
        hideLineSizeIcons();
        RoomUiManager.getLineSize();
        switch (v.getId()) {
            case R.id.item_choose_line_size_thick_layout:
                thickLineIcon.setVisibility(View.VISIBLE);
                RoomUiManager.setLineSize(3);
                YWCanvasManager.getInstance().setLineWidth(3);
                break;
            case R.id.item_choose_line_size_thin_layout:
                thinLineIcon.setVisibility(View.VISIBLE);
                RoomUiManager.setLineSize(1);
                YWCanvasManager.getInstance().setLineWidth(1);
                break;
            case R.id.item_choose_size_middle_layout:
                middleLineIcon.setVisibility(View.VISIBLE);
                RoomUiManager.setLineSize(2);
                YWCanvasManager.getInstance().setLineWidth(2);
                break;
            default:
                thinLineIcon.setVisibility(View.VISIBLE);
                RoomUiManager.setLineSize(1);
                YWCanvasManager.getInstance().setLineWidth(1);
                break;
        }	}
}
