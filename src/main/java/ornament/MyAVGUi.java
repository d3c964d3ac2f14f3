/*
 * Plays a one-shot preview of the ornament passed to the static setOrnament before launch, then
 * closes. onCreate sets up the window and views, and refreshFlyView chooses how to show the item.
 * Touching either view finishes the activity. The animation's end action and its SVGA finish
 * callback also finish it.
 */
package ornament;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import anim.mounts.MountsAnimInfo;
import anim.mounts.MountsAnimViewLayer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.svga.SvgaFinishCallback;
import common.ui.BaseActivity2;
import common.util.UserHonorCache;

import app.image.WebImageFacade;

import ornament.shop.model.OrnamentItem;
import ornament.widget.OrnamentFlyView;

public class MyAVGUi extends BaseActivity2 {

    private MountsAnimViewLayer mountsLayer;
    private OrnamentFlyView flyView;
    /**
     * This field is static, so every instance shares it and it outlives each one. It must be set
     * through setOrnament before launch. While it is null, nothing is shown until the user touches
     * the screen.
     */
    private static OrnamentItem ornamentItem;

    /**
     * Chooses the preview by group id. A group 3 item is drawn into flyView, which is then made
     * visible. Any other group, such as 4, goes to playMountsAnim.
     */
    private void refreshFlyView() {
        if (ornamentItem == null) {
            return;
        }
        if (ornamentItem.getGroupId() == 3) {
            WebImageFacade.getOrnamentFlyDisplayCompanion().showOrnament(ornamentItem.getItemId(), flyView);
            flyView.setVisibility(View.VISIBLE);
        }else {
            playMountsAnim();
        }
    }

    /**
     * Must run after setContentView, because both views come from the layout and refreshFlyView
     * relies on flyView being set.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(){
        mountsLayer = findViewById(R.id.mountsAnimViewLayer);
        flyView = findViewById(R.id.ornament_fly_view);
        flyView.setOnTouchListener((v, event) -> onFlyViewTouch(v,event));
        mountsLayer.setOnTouchListener((v, event) -> onLayerTouch(v,event));
    }

    /**
     * Finishes on the first touch event delivered, such as ACTION_DOWN. Returning false leaves the
     * event unconsumed.
     */
    private boolean onFlyViewTouch(View v, MotionEvent event){
        finish();
        return false;
    }

    private boolean onLayerTouch(View v, MotionEvent event){
        finish();
        return false;
    }

    /**
     * Builds the animation info from the master's id, name and cached wealth honor, plus the item
     * id. Both finish callbacks are set before playAnim, so the screen closes whichever way the
     * animation ends.
     */
    private void playMountsAnim() {
        if (mountsLayer != null) {
            UserHonor honor = UserHonorCache.getHonor(MasterManager.getMasterId());
            MountsAnimInfo mountsAnimInfo = new MountsAnimInfo(MasterManager.getMasterId(), MasterManager.getMasterName(), honor.getWealth(), ornamentItem.getItemId());

            mountsLayer.setPlayerAction(new torvavan.EmptyPlayerAction() {
                @Override
                public void endAction() {
                    finish();
                }
            });
            mountsLayer.setSVGACallback(new SvgaFinishCallback() {
                @Override
                public void onFinished() {
                    finish();
                }
            });
            mountsLayer.playAnim(mountsAnimInfo, 1);
        }
    }

    public static void setOrnament(OrnamentItem ornament){
        ornamentItem = ornament;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_avg_ui);
        initViews();
        refreshFlyView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disables the exit transition so the preview disappears at once.
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean handleMessage(final Message msg) {
        return false;
    }
}
