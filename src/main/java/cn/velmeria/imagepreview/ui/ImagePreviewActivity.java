/*
 * Thin activity that hands its lifecycle to an ImagePreviewAtyHosting, which is built lazily and
 * bound to this activity. Launching goes through Companion, which passes this activity class and
 * the builder to the hosting's static starter. onCreate runs a fixed sequence: a pre-super hook,
 * super.onCreate, data loading, validation, then a post-super hook. Data that fails validation
 * closes the activity with no transition.
 */
package cn.velmeria.imagepreview.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;
import cn.velmeria.imagepreview.ui.hosting.ImagePreviewAtyHosting;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePreviewActivity extends AppCompatActivity {

    public static final class Companion {

        private Companion() {
        }

        public final void startActivity(Context ctx, ImagePreview.Builder builder) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(builder, "builder");
            ImagePreviewAtyHosting.Companion.startActivity(ctx, ImagePreviewActivity.class, builder);
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Static entry for Kotlin callers, where {@code ImagePreviewActivity.Companion} names the
     * nested class rather than the field.
     */
    public static void start(Context ctx, ImagePreview.Builder builder) {
        Companion.startActivity(ctx, builder);
    }

    /**
     * Built on first access and reused afterwards, so every lifecycle call reaches the same
     * hosting instance tied to this activity.
     */
    private final Lazy hostingLazy =
            LazyKt.lazy(new Function0<ImagePreviewAtyHosting>() {
                @Override
                public final ImagePreviewAtyHosting invoke() {
                    return new ImagePreviewAtyHosting(ImagePreviewActivity.this);
                }
            });

    private final IActivityHosting getHosting() {
        return (IActivityHosting) hostingLazy.getValue();
    }

    @Override
    public void finish() {
        super.finish();
        // The hosting's finish hook runs after the platform finish call, not in place of it.
        getHosting().onFinish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back handling is left entirely to the hosting.
        getHosting().onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This hook must stay ahead of super.onCreate so the hosting acts before the base activity
        // initializes.
        getHosting().onSuperCreateBefore();
        super.onCreate(savedInstanceState);
        getHosting().initData();
        // On failed validation the post-create hook is skipped and the activity closes without
        // animation.
        if (!getHosting().checkData()) {
            getHosting().finishNoneTransition();
            return;
        }
        getHosting().onSuperCreateAfter(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Results go to the hosting unchanged; super is not called.
        getHosting().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
