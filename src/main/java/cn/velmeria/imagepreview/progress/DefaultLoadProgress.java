/*
 * Progress indicator that only supplies a view inflated from its layout binding. The start,
 * progress and finish callbacks are empty, so the view never changes with load progress. The
 * implicit public no-argument constructor lets it be created reflectively, as the adapter does for
 * indicator classes.
 */
package cn.velmeria.imagepreview.progress;

import android.view.View;

import cn.velmeria.common.LayoutInflaterKt;
import cn.velmeria.imagepreview.component.bigimageview.indicator.ProgressIndicator;
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.databinding.DefaultLoadProgressBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultLoadProgress implements ProgressIndicator {

    @Override
    public View getView(BigImageView parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Single-argument binding inflate does not attach the root; the caller places the returned
        // view.
        final DefaultLoadProgressBinding binding = DefaultLoadProgressBinding.inflate(LayoutInflaterKt.getLayoutInflater(parent));
        return binding.getRoot();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish() {

    }
}
