/*
 * Full-screen image previewer with animated open and close. On open it reads its arguments (source
 * rect, thumbnail bitmap, keys list, key, index) and waits for the first layout. It then grows the
 * thumbnail from the tapped source rectangle to its on-screen spot and swaps in a ViewPager of
 * pages. On close, dismiss shrinks the current page back into its source rectangle and then
 * removes the fragment. pageHelper and thumbnailProvider are handed to the adapter in
 * onViewCreated, so the adapter gets whatever values were set before that point.
 * sourceRectProvider is read only when dismissing.
 */
package preview.fresco;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;

import preview.AnimationHelper;
import preview.PreviewPageHelper;
import preview.PreviewTransitionHelper;
import preview.PreviewViewPagerAdapter;

public class PreviewForFrescoFragment extends Fragment {

    /**
     * Static image that carries the opening animation; it shows the thumbnail bitmap and is hidden
     * once the pager takes over.
     */
    private PhotoDraweeView thumbnailView;

    private ViewPager viewPager;
    /**
     * Container moved and scaled during the opening animation, with its pivot at the thumbnail's
     * final centre.
     */
    private FrameLayout rectLayout;

    private PreviewViewPagerAdapter pagerAdapter;

    private PreviewTransitionHelper.SourceRectProvider sourceRectProvider;
    private PreviewPageHelper pageHelper;
    private PreviewTransitionHelper.ThumbnailProvider thumbnailProvider;

    private ArrayList<String> keys;
    private String currentKey;
    private int currentIndex = 0;

    /**
     * Set as soon as a close animation starts and never cleared, so dismiss runs its animation at
     * most once per fragment.
     */
    private boolean dismissing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_previewer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        thumbnailView = view.findViewById(R.id.picture_thumbnail);
        viewPager = view.findViewById(R.id.picture_view_pager);
        rectLayout = view.findViewById(R.id.fl_rect);

        // The pager stays invisible until the opening animation ends, so only the thumbnail is
        // seen moving.
        thumbnailView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.INVISIBLE);

        Rect startRect = getArguments().getParcelable("source");
        if (startRect != null) {
            // The source rectangle is moved up by 24dp before it is used as the animation start.
            startRect.offset(0, ViewHelper.dp2px(getContext(), -24));
        }

        keys = getArguments().getStringArrayList("keys");
        Bitmap thumbnail = getArguments().getParcelable("thumbnail");

        thumbnailView.setImageBitmap(thumbnail);

        currentKey = getArguments().getString("key");
        currentIndex = getArguments().getInt("index");

        // Without a keys list the pager gets a one-item list holding just the key argument.
        if (keys == null) {
            pagerAdapter = new PreviewViewPagerAdapter(this, thumbnailProvider,pageHelper, new ArrayList<String>() {{
                add(currentKey);
            }});
        } else {
            pagerAdapter = new PreviewViewPagerAdapter(this, thumbnailProvider, pageHelper,keys);
            // With a keys list the key is taken from the index, so the key argument is not used in
            // this case.
            currentKey = keys.get(currentIndex);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentKey in step with the visible page lets the end of the opening
                // animation and animateDismiss find that page's view by its tag.
                currentIndex = position;
                currentKey = keys.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Rects and measured sizes are valid only after layout, so the animation setup waits for
        // the first global layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect endRect = new Rect();
                AnimationHelper.getViewRect(thumbnailView, endRect);
                // Without a thumbnail there is nothing to fly in: the background fades to black
                // and the pager fades in from half size over 250ms.
                if (thumbnail == null) {
                    thumbnailView.setVisibility(View.INVISIBLE);
                    viewPager.setVisibility(View.VISIBLE);

                    AnimationHelper.animateBackgroundColor(view, 0, Color.BLACK);

                    viewPager.setScaleX(0.5F);
                    viewPager.setScaleY(0.5F);
                    viewPager.setAlpha(0F);
                    viewPager.animate()
                            .alpha(1F)
                            .scaleX(1F)
                            .scaleY(1F)
                            .setDuration(250)
                            .start();
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }

                // When the thumbnail is relatively narrower than the screen, fitting it to the
                // screen height leaves side gaps, so an extra scale stretches it to full width,
                // capped at 3. Example: screen 1080x1920 and thumbnail 400x1000 give newWidth
                // 1920*0.4=768 and scale 1080/768≈1.41.
                float startThumbnailRatio = (float)thumbnail.getWidth() / thumbnail.getHeight();

                float viewRatio = (float) view.getMeasuredWidth() / view.getMeasuredHeight();

                float endThumbnailExtraScale = 1F;
                if (startThumbnailRatio <= viewRatio) {
                    float newWidth = view.getMeasuredHeight() * startThumbnailRatio;
                    endThumbnailExtraScale = Math.min(view.getMeasuredWidth() / newWidth, 3F);
                }

                // Scale that maps the thumbnail's final size onto the source rectangle. If the
                // thumbnail is wider than the source rect, the heights are compared; otherwise the
                // widths are. Example: source 200x200, thumbnail ratio 2, endRect width 1080 give
                // newHeight 540 and scale 200/540≈0.37.
                float startRectRatio = (float)startRect.width() / startRect.height();
                float startRectAndThumbnailScale;

                if (startThumbnailRatio > startRectRatio) {
                    float newHeight = endRect.width() / startThumbnailRatio;

                    startRectAndThumbnailScale = startRect.height() / newHeight;
                } else {
                    startRectAndThumbnailScale = startRect.width() / (float)endRect.width();
                }

                // Offset from the thumbnail's final centre to the source centre; it is multiplied
                // by reversedFraction, so it shrinks to zero as the animation ends.
                float startTranslationX = startRect.centerX() - endRect.centerX();
                float startTranslationY = startRect.centerY() - endRect.centerY();

                // Copies of the computed values for capture by the animator lambda below.
                float finalStartRectAndThumbnailScale = startRectAndThumbnailScale;
                float finalEndThumbnailExtraScale = endThumbnailExtraScale;

                rectLayout.setPivotX(endRect.centerX());
                rectLayout.setPivotY(endRect.centerY());

                // anchor the view on TOP to make scale correct when this thumbnailView's parent maybe scaled
                thumbnailView.setPivotX(thumbnailView.getMeasuredWidth() >> 1);
                thumbnailView.setPivotY(0);

                AnimationHelper.animateRect(startRect, endRect,
                        (valueAnimator) -> {
                            float fraction = valueAnimator.getAnimatedFraction();
                            float reversedFraction = 1 - fraction;

                            // The layout's scale runs from start*extra at fraction 0 to 1 at
                            // fraction 1, while the thumbnail's own scale runs from 1 to extra.
                            // Example: 0.37 and 1.41 give a layout scale of 0.52 rising to 1 and a
                            // thumbnail scale of 1 rising to 1.41.
                            float scale = 1 - (1 - finalStartRectAndThumbnailScale * finalEndThumbnailExtraScale) * reversedFraction;

                            rectLayout.setTranslationX(startTranslationX * reversedFraction);
                            rectLayout.setTranslationY(startTranslationY * reversedFraction);
                            rectLayout.setScaleX(scale);
                            rectLayout.setScaleY(scale);

                            thumbnailView.setScaleY(1 + (finalEndThumbnailExtraScale - 1) * fraction);
                            thumbnailView.setScaleX(1 + (finalEndThumbnailExtraScale - 1) * fraction);

                            // Alpha is round(255*fraction) in the top byte with zero RGB, so the
                            // background goes from transparent to opaque black; fraction 0.5 gives
                            // 0x80000000.
                            view.setBackgroundColor((((int) (255 * fraction + 0.5F)) << 24));

                            if (fraction == 1F) {
                                thumbnailView.setVisibility(View.INVISIBLE);
                                viewPager.setVisibility(View.VISIBLE);

                                // The live page gets the same extra zoom about its top centre (x =
                                // half width, y = 0), matching the thumbnail's pivot, so the swap
                                // shows no jump.
                                PhotoDraweeView realView = view.findViewWithTag(currentKey);
                                if (realView != null) {
                                    realView.getAttacher()
                                            .setScale(finalEndThumbnailExtraScale, thumbnailView.getMeasuredWidth() >> 1, 0, false);
                                }
                            }
                        });

                // Layout passes repeat, so the listener is removed after its first run to start
                // the animation only once.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void animateDismiss(Runnable runnable) {
        dismissing = true;
        // Without a provider there is no rectangle to return to, so the close callback runs at
        // once with no animation.
        if (sourceRectProvider == null) {
            runnable.run();
            return;
        }

        // startRect is where the image sits on the calling screen; endRect is used only for its
        // aspect ratio.
        Rect startRect = sourceRectProvider.getSourceRect(currentKey);
        Rect endRect = sourceRectProvider.getImageRect(currentKey);

        PhotoDraweeView view = viewPager.findViewWithTag(currentKey);

        // If either rect is missing or empty, or the page view can't be found by its tag, a plain
        // close runs: the background fades from black and the pager shrinks to half size over
        // 250ms before the callback.
        if (startRect == null || endRect == null ||
                startRect.width() <= 0 || startRect.height() <= 0 ||
                endRect.width() <= 0 || endRect.height() <= 0 ||
                view == null) {
            AnimationHelper.animateBackgroundColor(getView(), Color.BLACK, Color.TRANSPARENT);
            viewPager.animate()
                    .alpha(0)
                    .scaleX(0.5F)
                    .scaleY(0.5F)
                    .setDuration(250)
                    .withEndAction(runnable)
                    .start();
            return;
        }

        Rect currentRect = new Rect();
        AnimationHelper.getViewRect(view, currentRect);

        view.setPivotX(view.getMeasuredWidth() >> 1);
        view.setPivotY(view.getMeasuredHeight() >> 1);

        // Scale that shrinks the page view to the source size, based on the image rect's ratio.
        // Example: view 1080x1920 and ratio 0.5 give newWidth 960, so a 240-wide source gives
        // 0.25.
        float startThumbnailRatio = (float) endRect.width() / endRect.height();
        float currentImageRatio = (float) view.getMeasuredWidth() / view.getMeasuredHeight();

        float thumbnailAndRectScale;

        if (startThumbnailRatio < currentImageRatio) {
            // startThumbnail height < currentView

            float newWidth = view.getMeasuredHeight() * startThumbnailRatio;
            thumbnailAndRectScale = startRect.width() / newWidth;
        } else {
            float newHeight = view.getMeasuredWidth() / startThumbnailRatio;
            thumbnailAndRectScale = startRect.height() / newHeight;
        }

        viewPager.setPivotX(startRect.centerX());
        viewPager.setPivotY(startRect.centerY());

        // Offset from the page's current centre to the source centre, applied in proportion to
        // fraction.
        float translationX = startRect.centerX() - currentRect.centerX();
        float translationY = startRect.centerY() - currentRect.centerY();

        //获取当前view的缩放比例
        float currentScale = view.getScale();
        //获取当前图片在 rectLayout 上的偏移位置
        float offsetX;
        float offsetY;
        float[] result=new float[9];
        // In Android's 3x3 matrix array, index 0 and 4 hold the x and y scale and index 2 and 5
        // the translation.
        view.getAttacher().getDrawMatrix().getValues(result);
        // The measured width cancels out, leaving tx/(1-sx): the point the draw matrix leaves in
        // place. Example: sx=2, tx=-540 gives 540, since 2*540-540=540. Zooming back about this
        // point keeps the image steady.
        offsetX = result[2] * thumbnailView.getMeasuredWidth() / (thumbnailView.getMeasuredWidth() - thumbnailView.getMeasuredWidth() * result[0]);
        offsetY = result[5] * thumbnailView.getMeasuredHeight() / (thumbnailView.getMeasuredHeight() - thumbnailView.getMeasuredHeight() * result[4]);

        // The animated rect runs from the page's current bounds to the source rect and is used to
        // clip the pager on each frame.
        AnimationHelper.animateRect(currentRect, startRect,
                (valueAnimator) -> {
                    float fraction = valueAnimator.getAnimatedFraction();

                    View rootView = getView();

                    //使图片大小回到 原图片 大小
                    float scale = 1 - fraction * (1 - thumbnailAndRectScale);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    //将图片回到点击前比例
                    scale = 1 +(currentScale - 1) * (1 - fraction);
                    view.getAttacher().setScale(scale, offsetX, offsetY, false);
                    //设置图片平移
                    view.setTranslationX(translationX * fraction);
                    view.setTranslationY(translationY * fraction);
                    viewPager.setClipBounds((Rect)valueAnimator.getAnimatedValue());

                    // The background is left alone until fraction 0.8, then its alpha drops as
                    // round((1-fraction)*5*255): 0.9 gives 128 and 1 gives 0.
                    int c = 0;
                    if(fraction>0.8f) {
                        if (rootView != null) {
                            c = ((int) ((1 - fraction) * 5 * 255 + 0.5F)) << 24;
                            rootView.setBackgroundColor(c);
                        }
                    }
                    // The close callback runs only on the frame where the animator reports
                    // completion.
                    if (fraction == 1) {
                        runnable.run();
                    }
                });
    }

    /**
     * Repeated calls while a close is underway are ignored.
     */
    public void dismiss() {
        if (dismissing) {
            return;
        }
        animateDismiss(() -> {
            FragmentManager fragmentManager = getFragmentManager();
            // A detached fragment has no manager, so nothing is removed; otherwise removal commits
            // at once even if state was already saved.
            if (fragmentManager != null) {
                fragmentManager.beginTransaction()
                        .remove(this)
                        .commitNowAllowingStateLoss();
            }
        });
    }

    /**
     * Read only when dismissing, so it may be set at any time before dismiss is called.
     */
    public void setSourceRectProvider(PreviewTransitionHelper.SourceRectProvider sourceRectProvider) {
        this.sourceRectProvider = sourceRectProvider;
    }

    /**
     * Read only when onViewCreated builds the adapter.
     */
    public void setPageHelper(PreviewPageHelper pageHelper) {
        this.pageHelper = pageHelper;
    }

    /**
     * Like pageHelper, only the value set before onViewCreated reaches the adapter.
     */
    public void setThumbnailProvider(PreviewTransitionHelper.ThumbnailProvider thumbnailProvider) {
        this.thumbnailProvider = thumbnailProvider;
    }
}
