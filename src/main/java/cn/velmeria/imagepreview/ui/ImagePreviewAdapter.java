/*
 * ViewPager adapter that builds one page per entry of the builder's preview list. Each page is
 * inflated from a view binding and recorded in a map keyed by position. It is then wired to click,
 * long-click and drag-to-close callbacks, and given an image view configured from the builder and
 * the entry's data. The map lets callers look up a page's image view or binding by position.
 * Destroying a page recycles its subsampling view and detaches the page root from the container.
 */
package cn.velmeria.imagepreview.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.velmeria.common.LayoutInflaterKt;
import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.component.bigimageview.indicator.ProgressIndicator;
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.component.dragclose.FingerDragCloseHelper;
import cn.velmeria.imagepreview.component.subscaleview.SubsamplingScaleImageView;
import cn.velmeria.imagepreview.databinding.ItemImagePreviewBinding;
import cn.velmeria.imagepreview.listener.OnPreviewClickListener;
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener;
import cn.velmeria.imagepreview.model.ImageUri;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePreviewAdapter extends PagerAdapter {

    /**
     * Supplies the activity passed to click and long-click callbacks.
     */
    private final IActivityHosting hosting;

    /**
     * Source of the preview list, image view factory, progress indicator class, fallback failure
     * drawable and long-click listener.
     */
    private final ImagePreview.Builder builder;

    private final OnPreviewClickListener clickListener;

    /**
     * Outer drag-close listener; each page's drag helper delegates to it for everything except
     * touch interception.
     */
    private final FingerDragCloseHelper.OnFingerDragCloseListener onFingerDragCloseListener;

    /**
     * Filled in instantiateItem, replacing any earlier binding for the same position; destroyItem
     * reads entries but does not remove them.
     */
    private final Map<Integer, ItemImagePreviewBinding> bindingMap = new LinkedHashMap();

    public ImagePreviewAdapter(IActivityHosting hosting,
                               ImagePreview.Builder builder,
                               OnPreviewClickListener clickListener,
                               FingerDragCloseHelper.OnFingerDragCloseListener onFingerDragCloseListener) {
        super();
        Intrinsics.checkNotNullParameter(hosting, "hosting");
        Intrinsics.checkNotNullParameter(builder, "builder");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(onFingerDragCloseListener, "onFingerDragCloseListener");
        this.hosting = hosting;
        this.builder = builder;
        this.clickListener = clickListener;
        this.onFingerDragCloseListener = onFingerDragCloseListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // Any exception during teardown is printed and swallowed, so a failed recycle cannot break
        // paging.
        try {
            final ItemImagePreviewBinding binding = bindingMap.get(position);
            if (binding != null) {
                // Releases the page's subsampling view, when it has one, before the page is
                // detached.
                SubsamplingScaleImageView ssiv = binding.imageView.getSSIV();
                if (ssiv != null) {
                    ssiv.recycle();
                }
            }
            // instantiateItem returns the page root FrameLayout, so this is the view removed here.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Each closure captures this page's binding, position and data, so callbacks report the page
     * they were bound to.
     */
    private final void bindListener(final ItemImagePreviewBinding binding, final int position, PreviewData previewData) {
        // Click wiring is delegated to the builder's image view factory, which gets the
        // BigImageView and a callback.
        builder.getImageViewFactory().setOnClickListener(binding.imageView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onClick();
                return Unit.INSTANCE;
            }

            public final void onClick() {
                clickListener.onPreviewClick(
                        hosting.getAty(), hosting, binding.imageView, position, previewData);
            }
        });
        builder.getImageViewFactory().setOnLongClickListener(binding.imageView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onLongClick();
                return Unit.INSTANCE;
            }

            // The listener is read from the builder at press time, not at bind time; a null
            // listener makes the press a no-op.
            public final void onLongClick() {
                OnPreviewLongClickListener previewLongClickListener =
                        builder.getPreviewLongClickListener();
                if (previewLongClickListener != null) {
                    previewLongClickListener.onPreviewLongClick(
                            hosting.getAty(), hosting, binding.imageView, position, previewData);
                }
            }
        });
        // Drag decisions go to the outer listener, while touch interception is asked of the image
        // view factory with this page's view.
        binding.dragHelper.setOnFingerDragCloseListener(new FingerDragCloseHelper.OnFingerDragCloseListener() {
            @Override
            public boolean enableUpDragClose() {
                return onFingerDragCloseListener.enableUpDragClose();
            }

            @Override
            public boolean enableDragClose() {
                return onFingerDragCloseListener.enableDragClose();
            }

            @Override
            public boolean allowInterceptTouchEvent(MotionEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                return builder.getImageViewFactory().allowInterceptTouchEvent(binding.imageView, event);
            }

            @Override
            public void onDragClose(float dx, float dy, float maxTouchOverOriginalSize) {
                onFingerDragCloseListener.onDragClose(dx, dy, maxTouchOverOriginalSize);
            }

            @Override
            public void onChangedTranslationY(float translationY) {
                onFingerDragCloseListener.onChangedTranslationY(translationY);
            }
        });
    }

    private final void bindView(ItemImagePreviewBinding binding, PreviewData previewData) {
        try {
            // A new indicator is made for each page by reflection, so the class needs a public
            // no-argument constructor.
            ProgressIndicator progressIndicator = builder.getProgressIndicatorClass().getConstructor().newInstance();
            binding.imageView.setImageViewFactory(builder.getImageViewFactory());
            binding.imageView.setProgressIndicator(progressIndicator);
            binding.imageView.setTapToRetry(false); // 关闭点击重试
            binding.imageView.setOptimizeDisplay(false);
            binding.imageView.setThumbnailScaleType(previewData.getThumbnailScaleType());
            binding.imageView.setFailureImageInitScaleType(previewData.getFailureScaleType());
            // The entry's own failure drawable wins; the builder's drawable is used only when the
            // entry gives null.
            Drawable failureDrawable = previewData.getFailureDrawable(binding.getRoot().getContext());
            if (failureDrawable == null) {
                failureDrawable = builder.getFailureDrawable(binding.getRoot().getContext());
            }
            binding.imageView.setFailureImage(failureDrawable);
            Uri loadUri = previewData.getOrigin().getLoadUri(binding.getRoot().getContext());
            ImageUri thumbnailUri = previewData.getThumbnail();
            Uri thumbnail = thumbnailUri == null ?
                    null : thumbnailUri.getLoadUri(binding.getRoot().getContext());
            // With a thumbnail, the two-URI showImage is used with the thumbnail first; otherwise
            // only the origin URI is loaded.
            if (thumbnail != null) {
                binding.imageView.showImage(thumbnail, loadUri);
            } else {
                binding.imageView.showImage(loadUri);
            }
        } catch (Throwable th) {
            // Any throwable, including checked reflection exceptions, propagates unchanged instead
            // of being wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }

    @Override
    public int getCount() {
        // Read from the preview list on each call, so the count tracks the list's current size.
        return builder.getPreviewList().getSize();
    }

    /**
     * Null when no binding is stored for the position.
     */
    public final BigImageView getImageView(int position) {
        BigImageView bigImageView = null;
        try {
            ItemImagePreviewBinding binding = bindingMap.get(position);
            if (binding != null) {
                bigImageView = binding.imageView;
            }
            return bigImageView;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    public final PreviewData getItem(int position) {
        // The page position indexes the list directly, so it must lie in 0 to getCount() minus 1.
        return builder.getPreviewList().getImages().get(position);
    }

    /**
     * Null when nothing has been stored for that position.
     */
    public final ItemImagePreviewBinding getItemBinding(int position) {
        try {
            return bindingMap.get(position);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        ItemImagePreviewBinding binding = ItemImagePreviewBinding.inflate(LayoutInflaterKt.getLayoutInflater(container));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(container.layoutInflater)");
        // Recorded before binding, so getImageView and getItemBinding already return the new page
        // for this position.
        bindingMap.put(position, binding);
        container.addView(binding.getRoot());

        PreviewData previewData = getItem(position);
        bindListener(binding, position, previewData);
        bindView(binding, previewData);
        FrameLayout frameLayout = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
        // ViewPager hands this root back as the key object to isViewFromObject and destroyItem.
        return frameLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // A page matches only its own root view.
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so bindings and image loads are rebuilt each time.
        return POSITION_NONE;
    }
}
