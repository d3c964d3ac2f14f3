/*
 * Hosts the image preview screen by forwarding lifecycle, back, permission and finish events to an
 * ImagePreviewAtyHosting, which holds the preview logic. onCreate drives the hosting in a fixed
 * order: before super, load data, validate, then after super.
 */
package preview;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;
import cn.velmeria.imagepreview.ui.hosting.ImagePreviewAtyHosting;

import common.ui.BaseActivity;

class YWImagePreviewActivity : BaseActivity() {

    /**
     * Created on first access, which is the onSuperCreateBefore call in onCreate, so the hosting
     * exists before the activity's own setup runs.
     */
    private val hostingLazy = lazy {
        ImagePreviewAtyHosting(this@YWImagePreviewActivity)
    }
    private val hosting: IActivityHosting
        get() = hostingLazy.value

    override fun finish() {
        super.finish()
        hosting.onFinish()
    }

    override fun onBackPressed() {
        hosting.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hosting.onSuperCreateBefore()
        super.onCreate(savedInstanceState)

        hosting.initData()
        // When the data check fails, the screen closes without a transition and onSuperCreateAfter
        // never runs.
        if (!hosting.checkData()) {
            hosting.finishNoneTransition()
            return
        }

        hosting.onSuperCreateAfter(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        hosting.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun setContentView(view: View?) {
        // Sends the view straight to the activity delegate instead of through the superclass
        // chain.
        delegate.setContentView(view)
    }

    override fun handleMessage(message: Message): Boolean = false


    companion object Launcher {

        fun start(ctx: Context, builder: ImagePreview.Builder) {
            (ImagePreviewAtyHosting.Companion).startActivity(ctx, YWImagePreviewActivity::class.java, builder)
        }

    }
}
