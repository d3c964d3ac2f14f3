/*
 * Runs a full-screen image preview page for a host Activity. Companion.startActivity registers a
 * Builder and puts its stack key in the launching Intent; initData looks the builder up by that
 * key. onSuperCreateAfter then inflates the layout, starts the enter animation, lets the window
 * draw behind the status bar, and builds the pager and optional page indicator. Drag-to-close,
 * click-to-close and back presses all end in onBackPressed(boolean), which locks input and plays
 * an exit animation or falls back to a fade finish. Saving and permission results go to a lazily
 * created SaveImageHelper.
 */
package cn.velmeria.imagepreview.ui.hosting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewGroupKt;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.ColorKt;
import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.R;
import cn.velmeria.imagepreview.anim.EnterTransitionsAnim;
import cn.velmeria.imagepreview.anim.ExitTransitionsAnim;
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.component.dragclose.FingerDragCloseHelper;
import cn.velmeria.imagepreview.databinding.ImagePreviewActivityBinding;
import cn.velmeria.imagepreview.databinding.ItemImagePreviewBinding;
import cn.velmeria.imagepreview.indicator.AbsShowIndicator;
import cn.velmeria.imagepreview.listener.OnPreviewClickListener;
import cn.velmeria.imagepreview.listener.OnPreviewPageChangeListener;
import cn.velmeria.imagepreview.listener.OnPreviewSavePicturesListener;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.model.PreviewList;
import cn.velmeria.imagepreview.ui.ImagePreviewAdapter;
import cn.velmeria.imagepreview.ui.helper.SaveImageHelper;
import cn.velmeria.imagepreview.view.HackyViewPager;
import cn.velmeria.imagepreview.view.InterceptTouchView;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

public final class ImagePreviewAtyHosting implements
        IActivityHosting,
        OnPreviewClickListener,
        FingerDragCloseHelper.OnFingerDragCloseListener {

    /**
     * Names the Intent extra that carries the builder's stack key; initData reads it with -1 as
     * the default when it is absent.
     */
    private static final String EXTRA_BUILDER_KEY = "builder_key";

    public static final Companion Companion = new Companion();

    private final Activity activity;

    /**
     * The helper is built on first use, so none exists until a save or a permission result
     * arrives.
     */
    private final Lazy<SaveImageHelper> saveImageHelperDelegate;

    /**
     * Only initData sets this; getBuilder requires it to be non-null.
     */
    private ImagePreview.Builder imageBuilder;

    private ImagePreviewAdapter adapter;

    /**
     * Holds the last value passed to setAlpha and starts at 1, a fully opaque background.
     */
    private float backgroundAlpha = 1f;

    /**
     * Assigned in onSuperCreateAfter, so every method that touches views needs that call to have
     * run first.
     */
    private ImagePreviewActivityBinding binding;

    public ImagePreviewAtyHosting(Activity activity) {
        this.activity = activity;
        this.saveImageHelperDelegate = LazyKt.lazy(() -> new SaveImageHelper(getAty()));
    }

    private void configWindow() {
        // On API 21 and up, content is laid out behind a transparent status bar with stable
        // insets. On API 19 and 20, only the translucent status flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getAty().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getAty().getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @NonNull
    private ImagePreview.Builder getBuilder() {
        // Throws NullPointerException when initData has not run or found no builder for the key.
        return Objects.requireNonNull(imageBuilder);
    }

    private SaveImageHelper getSaveImageHelper() {
        return saveImageHelperDelegate.getValue();
    }

    private void initLoadIndicator() {
        // Builds the indicator through its public no-argument constructor. getConstructor throws
        // rather than returning null, so the only path to no indicator is a null class.
        Class<? extends AbsShowIndicator> indicatorCls = getBuilder().getShowIndicatorClass();
        try {
            AbsShowIndicator indicator;
            Constructor<? extends AbsShowIndicator> constructor;
            if (indicatorCls != null && (constructor = indicatorCls.getConstructor()) != null) {
                indicator = constructor.newInstance();
            } else {
                indicator = null;
            }
            if (indicator == null) {
                return;
            }
            PreviewList previewList = getBuilder().getPreviewList();
            Integer size = previewList == null ? null : previewList.getSize();
            // A missing list or fewer than two items skips the indicator; for example, a single
            // image shows none.
            if (size != null && size >= 2) {
                indicator.setTotal(size);
                FrameLayout rootView = binding.rootView;
                rootView.addView(indicator.getView(rootView));
                indicator.bind(binding.viewPager);
            }
        } catch (Throwable throwable) {
            // Reflection failures such as a missing constructor reach the caller unwrapped,
            // without a checked-exception declaration.
            throw rethrow(throwable);
        }
    }

    private void initViewPager() {
        // This object is passed to the adapter in several roles, so the adapter can call back into
        // the hosting for clicks, drags and hosting actions.
        adapter = new ImagePreviewAdapter(
                this,
                getBuilder(),
                this,
                this
        );
        binding.viewPager.setAdapter(adapter);
        // Records the pager's item before the jump to compare it with the start index.
        int currentPosition = binding.viewPager.getCurrentItem();
        binding.viewPager.setCurrentItem(getBuilder().getIndex());
        // If the start index equals the item already shown, for example index 0 on a fresh pager
        // at 0, the builder's listener is told of the selection directly.
        if (currentPosition == getBuilder().getIndex()) {
            OnPreviewPageChangeListener listener = getBuilder().getPreviewPageChangeListener();
            if (listener != null) {
                listener.onPageSelected(currentPosition);
            }
        }
        // Forwards every pager event to the builder's listener, fetched again each time; a null
        // listener is skipped.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                OnPreviewPageChangeListener listener = getBuilder().getPreviewPageChangeListener();
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                OnPreviewPageChangeListener listener = getBuilder().getPreviewPageChangeListener();
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                OnPreviewPageChangeListener listener = getBuilder().getPreviewPageChangeListener();
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        });
    }

    private void initViews() {
        initViewPager();

        initLoadIndicator();
    }

    @Override
    public boolean checkData() {
        // Returns false when no builder was found, the builder has no list, or the list is empty.
        ImagePreview.Builder builder = imageBuilder;
        if (builder != null) {
            PreviewList previewList = builder.getPreviewList();
            return previewList != null && previewList.isNotEmpty();
        }
        return false;
    }

    @Override
    public void saveImageIntoGallery(BigImageView view, OnPreviewSavePicturesListener listener) {
        getSaveImageHelper().saveImageIntoGallery(view, listener);
    }

    @Override
    public void setAlpha(float translationY) {
        // Paints the root black at the given alpha. Below 1, every root child except the pager and
        // intercept view is hidden; at 1 or above they are shown again. For example, 0.7 during a
        // drag hides the indicator, and returning to 1 restores it.
        backgroundAlpha = translationY;
        binding.rootView.setBackgroundColor(
                ColorKt.blackAlphaColor(translationY)
        );
        ViewGroup[] ignores = {
                binding.viewPager,
                binding.interceptView,
        };
        if (translationY < 1) {
            FrameLayout rootView = binding.rootView;
            for (Iterator<View> iterator = ViewGroupKt.getChildren(rootView).iterator(); iterator.hasNext(); ) {
                View view = iterator.next();
                if (!ArraysKt.contains(ignores, view)) {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            FrameLayout rootView = binding.rootView;
            for (Iterator<View> iterator = ViewGroupKt.getChildren(rootView).iterator(); iterator.hasNext(); ) {
                View view = iterator.next();
                if (!ArraysKt.contains(ignores, view)) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public float getAlpha() {
        return backgroundAlpha;
    }

    @Override
    public Activity getAty() {
        return activity;
    }

    @Override
    public void onChangedTranslationY(float translationY) {
        // Drag progress arrives as the background alpha.
        setAlpha(translationY);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onSuperCreateBefore() {
        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getAty().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onSuperCreateAfter(@Nullable Bundle savedInstanceState) {
        // Needs initData to have run first, because getBuilder is called right after inflation.
        binding = ImagePreviewActivityBinding.inflate(getAty().getLayoutInflater());
        getAty().setContentView(binding.getRoot());
        // The animation is created for its effect only; the instance is not kept.
        new EnterTransitionsAnim(
                this,
                getBuilder().getEnterTransitionsView(),
                binding.viewPager,
                getBuilder(),
                getBuilder().getEnterTransitionsDuration()
        );
        
        configWindow();

        initViews();
    }

    @Override
    public void initData() {
        Intent intent = getAty().getIntent();
        // A missing Intent or extra gives key -1, which is passed to ImagePreview.getBuilder
        // unchanged.
        int key = intent == null ? -1 : intent.getIntExtra(EXTRA_BUILDER_KEY, -1);
        imageBuilder = ImagePreview.getBuilder(key);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        getSaveImageHelper().onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        );
    }

    @Override
    public void onDragClose(float x, float y, float scale) {
        // A drag close passes false for changeBackground, while a back press passes true.
        onBackPressed(false);
    }

    @Override
    public boolean enableUpDragClose() {
        return getBuilder().getEnableUpDragClose();
    }

    @Override
    public boolean enableDragClose() {
        return getBuilder().getEnableDragClose();
    }

    @Override
    public void onBackPressed() {
        onBackPressed(true);
    }

    private void onBackPressed(boolean changeBackground) {
        // The intercept view serves as a one-shot lock. The first call enables it and continues;
        // later calls while it is enabled return at once, so repeated backs or clicks cannot start
        // a second exit.
        if (binding.interceptView.isEnable()) {
            return;
        }
        binding.interceptView.enable();

        // Finishes with the fade pair. It runs directly when the current page has no item binding,
        // and it is also handed to the exit animation as its first end callback.
        Function0<Unit> denyCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getAty().finish();
                getAty().overridePendingTransition(
                        R.anim.fade_in,
                        R.anim.fade_out
                );
                return Unit.INSTANCE;
            }
        };

        int position = binding.viewPager.getCurrentItem();
        ItemImagePreviewBinding viewBinding = adapter.getItemBinding(position);
        // With no binding for the current page, there is no view to animate from, so the page
        // simply fades out.
        if (viewBinding == null) {
            denyCallback.invoke();
            return;
        }

        PreviewData data = adapter.getItem(position);
        View builderTransitionsView = getBuilder().getTransitionsView();
        // A transitions view set on the builder overrides the one carried by the current item.
        View transitionsView = builderTransitionsView == null
                ? data.getTransitionsView()
                : builderTransitionsView;

        new ExitTransitionsAnim(
                this,
                getBuilder(),
                viewBinding,
                transitionsView,
                data,
                changeBackground,
                getBuilder().getExitTransitionsDuration(),
                denyCallback,
                () -> {
                    // The exit animation's other end path finishes without any window animation.
                    finishNoneTransition();
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void finishNoneTransition() {
        getAty().finish();
        // Passing 0 and 0 suppresses the window transition, leaving only what the exit animation
        // drew.
        getAty().overridePendingTransition(0, 0);
    }

    @Override
    public void onFinish() {
        // Hands the builder back to ImagePreview.exit, pairing with the enter call in
        // startActivity; imageBuilder may still be null here.
        ImagePreview.exit(imageBuilder);
    }

    @Override
    public boolean allowInterceptTouchEvent(@NonNull MotionEvent event) {
        // Never intercepts touch events, so drag-close handling always gets to run.
        return false;
    }

    @Override
    public void onPreviewClick(Activity aty, IActivityHosting hosting, BigImageView view, int position, PreviewData data) {
        if (getBuilder().getEnableClickClose()) {
            // Closing goes through the Activity's own onBackPressed, which takes the same path as
            // a hardware back press.
            aty.onBackPressed();
        }

        // 放在onBackPressed后面
        OnPreviewClickListener listener = getBuilder().getPreviewClickListener();
        if (listener != null) {
            listener.onPreviewClick(aty, hosting, view, position, data);
        }
    }

    // Rethrows any throwable without declaring it, including checked reflection exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final static class Companion {

        private Companion() {
        }

        /**
         * Registers the builder before launching, so the new page can find it by the stack key put
         * in the Intent. Window animations are only overridden when ctx is an Activity.
         */
        public final void startActivity(
                Context ctx,
                Class<? extends Activity> cls,
                @NonNull ImagePreview.Builder builder
        ) {
            ImagePreview.enter(builder);
            Intent intent = new Intent(
                    ctx,
                    cls
            );
            intent.putExtra(
                    ImagePreviewAtyHosting.EXTRA_BUILDER_KEY,
                    builder.getStackKey()
            );
            ctx.startActivity(intent);
            if (ctx instanceof Activity) {
                // Enter transitions时：无自定义转场动画，由我们的页面加载动画接管。
                // 反之，交由自定义的view的自定义动画接管
                if (builder.getEnterTransitionsView() != null) {
                    ((Activity) ctx).overridePendingTransition(0, 0);
                } else {
                    ((Activity) ctx).overridePendingTransition(
                            R.anim.fade_in,
                            R.anim.fade_out
                    );
                }
            }
        }
    }
}
