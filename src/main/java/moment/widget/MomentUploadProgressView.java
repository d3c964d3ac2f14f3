/*
 * Hidden-by-default banner for publishing a moment, showing a title, an optional cover picture and
 * a progress bar for one AttachItem. setUploadMomentInfo binds an item and shows the banner.
 * setProgress and setComplete then act only when passed that same instance, compared by reference,
 * and setComplete hides the banner again. The item's width value serves as the type code for both
 * the title text and the cover choice.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import moment.image2.MomentImageLoader;
import moment.model.AttachItem;

//动态上传view
public class MomentUploadProgressView extends FrameLayout {
    private WebImageProxyView coverView;
    private TextView titleView;
    private ProgressBar progressBar;
    private AttachItem uploadInfo;

    public MomentUploadProgressView(Context context) {
        this(context, null);
    }

    public MomentUploadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentUploadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.moment_upload_progress_view, this, true);
        setVisibility(GONE);
    }

    private void setImageWithMomentInfo(AttachItem uploadInfo) {
        // Codes 2, 6 and 10 load the attachment at size "l" with the default options, and 3, 4, 7,
        // 8 and 9 use the default loader. Any other code hides the cover.
        switch (uploadInfo.getWidth()) {
            case 2:
            case 6:
            case 10: {
                coverView.setVisibility(VISIBLE);
                MomentImageLoader.displayPictureOfSize(uploadInfo.getAttach(), coverView, MomentImageLoader.getDefaultOptions(), "l");
                break;
            }
            case 3:
            case 4:
            case 7:
            case 8:
            case 9: {
                coverView.setVisibility(VISIBLE);
                MomentImageLoader.displayPictureDefault(uploadInfo.getAttach(), coverView);
                break;
            }
            default: {
                coverView.setVisibility(GONE);
                break;
            }
        }
    }

    private void setTitleWithMomentType(int type) {
        // Titles group the codes: 2 to 4 get the recording title, 6 and 10 video, 7 to 9 picture,
        // and the rest a generic moment title.
        switch (type) {
            case 2:
            case 3:
            case 4:
                titleView.setText("录音发布中...");
                break;
            case 6:
            case 10:
                titleView.setText("视频发布中...");
                break;
            case 7:
            case 8:
            case 9:
                titleView.setText("图片发布中...");
                break;
            default:
                titleView.setText("动态发布中...");
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coverView = findViewById(R.id.moment_update_view_imageview);
        titleView = findViewById(R.id.moment_update_view_title);
        progressBar = findViewById(R.id.dialog_online_music_progressBar);
    }

    public void setComplete(AttachItem item) {
        // Reference equality means another AttachItem is ignored here, even if it holds the same
        // data.
        if (uploadInfo != null && uploadInfo == item) {
            progressBar.setProgress(item.getMaxCount());
            setVisibility(GONE);
        }
    }

    public void setProgress(AttachItem item) {
        if (uploadInfo != null && uploadInfo == item && progressBar != null) {
            // The bar is set to the item's max count.
            progressBar.setProgress(item.getMaxCount());
        }
    }

    public void setUploadMomentInfo(AttachItem item) {
        // An item whose height is 1 is never shown, and a null item leaves the current binding in
        // place.
        if (item != null && item.getHeight() != 1) {
            setVisibility(VISIBLE);
            // The item must be stored before setProgress runs, because that method acts only on
            // the bound instance.
            uploadInfo = item;
            setTitleWithMomentType(item.getWidth());
            setImageWithMomentInfo(item);
            setProgress(item);
        }
    }
}
