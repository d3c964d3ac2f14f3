/*
 * Creates and launches image previews with shared defaults: a page indicator and a progress
 * indicator on every builder, with the app's preview activity as the launch target.
 * createPreviewData pairs a display URI and a full-size URI with the view used for the opening
 * transition.
 */
package preview.image;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.model.ImageUri;
import cn.velmeria.imagepreview.model.PreviewData;

import preview.YWImagePreviewActivity;
import preview.indicator.PageIndicator;
import preview.indicator.PreviewProgressIndicator;

object ImagePreviewHelper {

    @JvmStatic
    fun createBuilder(ctx: Context): ImagePreview.Builder {
        return ImagePreview.Builder(ctx)
            .setShowIndicator(PageIndicator::class.java)
            .setProgressIndicator(PreviewProgressIndicator::class.java)
    }


    @JvmStatic
    fun show(ctx: Context, unit: ImagePreview.Builder.() -> Unit): ImagePreview.Builder {
        val builder = createBuilder(ctx).also(unit)
        // The caller's block is applied before start, so its settings reach the activity; a null
        // builder from start throws.
        builder.start { _, previewBuilder -> YWImagePreviewActivity.start(ctx, previewBuilder!!) }
        return builder
    }

    @JvmStatic
    fun createPreviewData(smallUri: Uri, largeUri: Uri, view: View?): PreviewData {
        return PreviewData(ImageUri(uri = smallUri), ImageUri(uri = largeUri)).apply {
            transitionsView = view
        }
    }

}
