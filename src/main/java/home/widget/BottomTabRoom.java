/*
 * A BottomTab that always inflates bottom_tab_room and can switch into a room mode, where a room
 * panel replaces the tab content and its background image spins. inflateLayout runs during the
 * base constructor, finds the room views and builds the animator that startRotation and
 * stopRotation drive. RoomBottomTabBuilder mirrors the base builder for this subclass.
 */
package home.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

public class BottomTabRoom extends BottomTab {
    /**
     * These fields are assigned in inflateLayout during the super constructor; having no
     * initializers keeps them from being reset to null afterward.
     */
    private RelativeLayout roomContent;

    private RecyclingImageView roomBgImageView;

    private ImageView closeImageView;

    private ObjectAnimator rotateAnimator;

    public BottomTabRoom(Context context) {
        super(context);
    }

    private void initRotateAnimator() {
        // Turns the background from 0 to 360 degrees every 8000 ms, linearly and forever, a steady
        // 45 degrees per second.
        rotateAnimator = ObjectAnimator.ofFloat(roomBgImageView, new FloatProperty<RecyclingImageView>() {

            @Override
            public void setValue(RecyclingImageView obj, float value) {
                obj.setRotation(value);
            }
        }, 0, 360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setDuration(8000);
    }

    @Override
    public void inflateLayout(int resource) {
        // The resource argument is ignored, and the base lookups run against bottom_tab_room
        // before the room views are found.
        super.inflateLayout(R.layout.bottom_tab_room);
        roomContent = findViewById(R.id.framework_tabbar_room);
        roomBgImageView = findViewById(R.id.framework_tabbar_room_bg);
        closeImageView = findViewById(R.id.framework_tabbar_room_minimize_close);

        initRotateAnimator();
    }

    public ImageView getCloseImageView() {
        return closeImageView;
    }

    public RecyclingImageView getRoomBgImageView() {
        return roomBgImageView;
    }

    public void setRoomMode(boolean isRoom) {
        if (isRoom) {
            roomContent.setVisibility(VISIBLE);
            tabContent.setVisibility(GONE);

            startRotation();
        } else {
            roomContent.setVisibility(GONE);
            tabContent.setVisibility(VISIBLE);

            stopRotation();
        }
    }

    /**
     * Skipping start while running leaves an ongoing spin alone when setRoomMode(true) is called
     * again.
     */
    public void startRotation() {
        if (rotateAnimator == null) {
            return;
        }

        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * cancel leaves the image at its current angle; the next start begins again at 0 degrees.
     */
    public void stopRotation() {
        if (rotateAnimator == null) {
            return;
        }

        rotateAnimator.cancel();
    }

    /**
     * 底部选项卡组装器
     */
    public static class RoomBottomTabBuilder {
        private Context context;

        private int iconRes;

        private int textRes;

        private View.OnClickListener clickListener;

        private int tabModel;

        public RoomBottomTabBuilder(Context context) {
            this.context = context;
        }

        public BottomTabRoom build() {
            BottomTabRoom bottomTab = new BottomTabRoom(context);
            bottomTab.setTabContent(iconRes, textRes);
            bottomTab.setTabModel(tabModel);
            bottomTab.setOnTabClickListener(clickListener);
            return bottomTab;
        }

        public RoomBottomTabBuilder setIconAndText(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            return this;
        }

        public RoomBottomTabBuilder setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public RoomBottomTabBuilder setTabModel(int models) {
            this.tabModel = models;
            return this;
        }

    }
}
