/*
 * A dialog with a full-screen style that plays an SVGA animation once, with an optional row of two
 * user avatars. Showing the dialog starts a load through SvgaManager with this dialog as listener,
 * and onResult puts the loaded drawable into the view and calls the view's t(). The finish
 * callback must be set before show, because startPlay hands it to the view at that point.
 */
package common.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaFinishCallback;
import common.svga.SvgaManager;
import common.svga.SvgaResult;

import app.device.DeviceChecker;
import app.image.WebImageFacade;

import image.view.WebImageProxyView;

public class SvgaPlayDialog extends YWBaseDialog implements SvgaManager.LoadListener {
    private SVGAImageView svgaImage;
    private WebImageProxyView avatarA, avatarB;
    private RelativeLayout avatarLayout;
    private String svgaUrl;
    private SvgaFinishCallback callback;

    public SvgaPlayDialog(Context context, String svgaUrl) {
        super(context, R.style.RecommendDialogStyle);

        // On full-screen devices this flag lets the content extend under the system bars.
        if (DeviceChecker.isFullScreenDevice()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.dialog_full_screen_play_svga);
        setCanceledOnTouchOutside(false);
        svgaImage = findViewById(R.id.svga_image);
        avatarLayout = findViewById(R.id.avatar_layout);
        avatarA = findViewById(R.id.avatar_a);
        avatarB = findViewById(R.id.avatar_b);
        this.svgaUrl = svgaUrl;
    }


    private void startPlay() {
        // A loop count of 1 plays the animation a single time.
        svgaImage.setLoops(1);
        svgaImage.setCallback(callback);
        SvgaManager.getInstance().loadFromPath(svgaUrl, this);
    }

    public void setCallback(SvgaFinishCallback callback) {
        this.callback = callback;
    }

    /**
     * Makes the avatar area visible, then loads each avatar by user id into it.
     */
    public void showAvatars(int uidA, int uidB) {
        avatarLayout.setVisibility(View.VISIBLE);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(uidA, avatarA);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(uidB, avatarB);
    }

    /**
     * 设置双方头像区域是否可见。
     */
    public void setAvatarsVisible(boolean visible) {
        avatarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onResult(SvgaResult result) {
        // Runs when SvgaManager delivers the result for svgaUrl.
        svgaImage.setImageDrawable(result.getSvgaDrawable());
        svgaImage.t();
    }


    @Override
    public void show() {
        // The dialog is shown before the load starts, so it appears without the animation until
        // onResult arrives, and every show starts a fresh load.
        super.show();
        startPlay();
    }
}
