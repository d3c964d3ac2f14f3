package shop.coins;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.MyCoinsSectionBinding;

import common.ui.BaseActivity2;

import image.view.WebImageProxyView;

import app.AppContextHolder;
import app.image.FrescoWebImageEngine;

import kotlin.jvm.internal.Intrinsics;

import shop.FirstBuyCoinsGiftDialog;
import shop.coin.PayState;

public final class CoinsSectionAdapter extends d0.a.c.d_2 {
    /**
     * Read again on every bind, so changes to it appear the next time the section is rebound.
     */
    private final PayState dataSource;
    private final BaseActivity2 activity;

    public CoinsSectionAdapter(PayState dataSource, BaseActivity2 activity) {
        super(createSectionBuilder(dataSource, activity).m());
        this.dataSource = dataSource;
        this.activity = activity;
    }

    @Override
    public int a() {
        return 0;
    }

    /**
     * Checks both arguments for null, then returns a fresh builder with the section layout id set;
     * the arguments are not otherwise used.
     */
    private static d0.a.c.b.b_2 createSectionBuilder(PayState dataSource,
                                                     BaseActivity2 activity) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(activity, "activity");
        final d0.a.c.b.b_2 builder = d0.a.c.b.a();
        builder.n(R.layout.my_coins_section);
        builder.q();
        return builder;
    }

    @Override
    public void I(final RecyclerView.ViewHolder holder) {
        // A holder of any other type throws ClassCastException here. A null holder passes the
        // cast, and every view update below is then skipped.
        final CoinsSectionHolder sectionHolder = (CoinsSectionHolder) holder;
        if (sectionHolder != null) {
            // The coin count comes from getStartTime, and the bean count, formatted into the gold
            // beans string, comes from getEndTime.
            sectionHolder.getCoinsText().setText(String.valueOf(dataSource.getStartTime()));
        }
        if (sectionHolder != null) {
            sectionHolder.getPointsText().setText(AppContextHolder.getApplication().getString(R.string.shop_ui_gold_beans,
                    dataSource.getEndTime()));
        }

        // A positive cursor is shown as the number of expiring coins and makes the tip visible;
        // zero or a negative value hides the tip so a recycled holder drops any earlier notice.
        if (dataSource.getCursor() > 0) {
            if (sectionHolder != null) {
                final TextView expireText = sectionHolder.getExpireText();
                expireText.setText(AppContextHolder.getApplication().getString(R.string.coin_expire_tip,
                        String.valueOf(dataSource.getCursor())));
            }

            if (sectionHolder != null) {
                sectionHolder.getExpireText().setVisibility(View.VISIBLE);
            }
        } else {
            if (sectionHolder != null) {
                sectionHolder.getExpireText().setVisibility(View.GONE);
            }
        }
        if (sectionHolder != null) {
            final WebImageProxyView bannerImage = sectionHolder.getBannerImage();
            final Drawable drawable = ContextCompat.getDrawable(bannerImage.getContext(), R.drawable.image_first_charge_buy_coins_banner);
            // The scale is the ratio of the bundled banner drawable's height to its width; for
            // example, a 750 by 300 drawable gives 0.4.
            final int originWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
            final int originHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
            final float scale = (float) originHeight / (float) originWidth;
            // Posted instead of run inline so that the banner's measured width is read in a later
            // message on this thread's looper, after the current bind has returned.
            new Handler().post(() -> loadBannerImage(bannerImage, scale));
        }
        if (sectionHolder != null) {
            // A new listener is attached on each bind and replaces the previous one.
            sectionHolder.getBannerImage().setOnClickListener(new RechargeClickListener(sectionHolder));
        }
        if (sectionHolder != null) {
            // The banner row is hidden once the data source reports finished and shown otherwise.
            sectionHolder.getBannerLayout().setVisibility(dataSource.isFinished() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void J(final RecyclerView.ViewHolder holder, final int index) {

    }

    @Override
    public View o(final ViewGroup parent) {
        // Produces an empty plain View, built with a null context when parent is null.
        return new View(parent == null ? null : parent.getContext());
    }

    @Override
    public RecyclerView.ViewHolder p(final View view) {
        return new d0.a.c.c.b(view);
    }

    @Override
    public RecyclerView.ViewHolder m(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        final MyCoinsSectionBinding binding = MyCoinsSectionBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        // Only the help button is wired here, once per created holder; the dialog is shown through
        // the activity's support fragment manager under a fixed tag.
        binding.btnFirstBuyCoinsHelp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                new FirstBuyCoinsGiftDialog()
                        .show(getActivity().getSupportFragmentManager(), "FirstBuyCoinsGiftDialog");
            }
        });
        return new CoinsSectionHolder(binding);
    }

    public final BaseActivity2 getActivity() {
        return activity;
    }


    /**
     * Holds the section's views taken from the binding, each checked for null, and wires the
     * points shop click handler at construction.
     */
    static final class CoinsSectionHolder extends RecyclerView.ViewHolder {
        private final TextView coinsText;
        private final TextView pointsText;
        private final TextView expireText;
        private final ViewGroup bannerLayout;
        private final WebImageProxyView bannerImage;

        public CoinsSectionHolder(MyCoinsSectionBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            TextView tvMyCoins = binding.tvMyCoins;
            Intrinsics.checkNotNullExpressionValue(tvMyCoins, "binding.tvMyCoins");
            this.coinsText = tvMyCoins;
            TextView tvMyPoints = binding.tvMyPoints;
            Intrinsics.checkNotNullExpressionValue(tvMyPoints, "binding.tvMyPoints");
            this.pointsText = tvMyPoints;
            TextView tvExpireCoins = binding.tvExpireCoins;
            Intrinsics.checkNotNullExpressionValue(tvExpireCoins, "binding.tvExpireCoins");
            this.expireText = tvExpireCoins;
            ConstraintLayout layoutBanner = binding.layoutBanner;
            Intrinsics.checkNotNullExpressionValue(layoutBanner, "binding.layoutBanner");
            this.bannerLayout = layoutBanner;
            WebImageProxyView imgBanner = binding.imgBanner;
            Intrinsics.checkNotNullExpressionValue(imgBanner, "binding.imgBanner");
            this.bannerImage = imgBanner;
            final TextView tvPointsShop = binding.tvPointsShop;
            tvPointsShop.setOnClickListener(new PointsStoreClickListener(binding));
        }

        public final WebImageProxyView getBannerImage() {
            return bannerImage;
        }

        public final ViewGroup getBannerLayout() {
            return bannerLayout;
        }

        public final TextView getExpireText() {
            return expireText;
        }

        public final TextView getCoinsText() {
            return coinsText;
        }

        public final TextView getPointsText() {
            return pointsText;
        }
    }

    // Sizes the banner to its measured width, keeping the drawable's aspect ratio.
    private static final void loadBannerImage(WebImageProxyView bannerImage, float scale) {
        Intrinsics.checkNotNullParameter(bannerImage, "$it");
        final float width = bannerImage.getMeasuredWidth();
        // With the scale of 0.4 from above and a measured width of 1080, the layout params become
        // 1080 by 432; the int casts truncate any fractional pixels.
        final ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams((int) width, (int) (width * scale));
        bannerImage.setLayoutParams(layoutParams);
        FrescoWebImageEngine.INSTANCE.getPresenter()
                .displayResource(R.drawable.image_first_charge_buy_coins_banner, bannerImage);
    }
}
