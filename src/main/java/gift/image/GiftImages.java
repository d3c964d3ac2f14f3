/*
 * Loads gift and flower images into image views and builds the display options they use. Gift
 * images take their URL version from the backpack cache, while flower images need the product from
 * GiftCache. When the product is missing, the request is queued under its id in pendingCallbacks
 * and the product is fetched; the first fetch to report serves every queued request for that id.
 * The option getters build each ImageOptions once and reuse it, choosing flower or gift
 * placeholders through GiftManager checks.
 */
package gift.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.AppState;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.utils.ImageUtil;

import common.image.ImageDisplayHelper;

import androidx.arch.core.util.Function;

import gift.cache.GiftCache;
import gift.cache.GiftManager;
import gift.model.GiftInfo;
import gift.model.GiftRankMember;

import app.webapi.GiftApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GiftImages {

    /**
     * Each options field is built lazily by its getter on first use and then shared.
     */
    private static ImageOptions giftDefaultOptions;
    private static ImageOptions giftSendDialogOptions;
    private static ImageOptions giftUserOptions;
    private static ImageOptions giftSendAnimOptions;

    private static ImageOptions flowerDefaultOptions;
    private static ImageOptions flowerSendDialogOptions;
    private static ImageOptions flowerUserOptions;
    private static ImageOptions flowerSendAnimOptions;

    // Image loads waiting for a gift that is not cached yet, keyed by id
    private static Map<Integer, List<WeakReference<Function<GiftRankMember, Void>>>> pendingCallbacks = new ConcurrentHashMap<>();

    public static void showGiftImage(int userId, RecyclingImageView imageView) {
        loadGiftImage(userId, "m", imageView, getGiftOptions(userId));
    }

    public static void showGiftImageWithOptions(int userId, RecyclingImageView imageView, ImageOptions options) {
        loadGiftImage(userId, "m", imageView, options);
    }

    /**
     * The type string is the size key passed both to the URL builder and to getValueByKey.
     */
    public static void showGiftImageByType(int userId, String type, RecyclingImageView imageView) {
        loadGiftImage(userId, type, imageView, getGiftOptions(userId));
    }

    /**
     * Builds the URL from the id, the size and a version read from the backpack entry for that
     * size. A gift not in the backpack uses 0.
     */
    private static void loadGiftImage(int userId, String type, RecyclingImageView imageView, ImageOptions options) {
        if (imageView == null) {
            return;
        }

        long update = 0;
        GiftInfo info = GiftCache.getBackpackGift(userId);
        if (info != null) {
            update = info.getValueByKey(type);
        }
        ImageDisplayHelper.display(null, imageView, GiftApi.getGiftUrl(String.valueOf(userId), type, update), options);
    }

    /**
     * Flower images default to getFlowerOptionsFor, which chooses by
     * GiftManager.isGiftUnavailable.
     */
    public static void showFlowerImage(int userId, RecyclingImageView imageView) {
        loadFlowerImage(userId, "m", imageView, getFlowerOptionsFor(userId));
    }

    public static void showFlowerImageWithOptions(int userId, RecyclingImageView imageView, ImageOptions options) {
        loadFlowerImage(userId, "m", imageView, options);
    }

    public static void showFlowerImageByType(int userId, String type, RecyclingImageView imageView) {
        loadFlowerImage(userId, type, imageView, getFlowerOptionsFor(userId));
    }

    /**
     * Shows the static URL at once when the product is cached. Otherwise the view and options are
     * held only weakly, so a view that is gone when the fetch reports is skipped instead of kept
     * alive.
     */
    private static void loadFlowerImage(int userId, String type, RecyclingImageView imageView, ImageOptions options) {
        if (imageView == null) {
            return;
        }

        GiftRankMember member = GiftCache.getGift(userId);
        if (member == null) {
            WeakReference<RecyclingImageView> imageViewRef = new WeakReference<>(imageView);
            WeakReference<ImageOptions> optionsRef = new WeakReference<>(options);
            // Runs on the UI thread, since fetchGift posts its result there. A failed fetch passes
            // null, and nothing is displayed.
            Function<GiftRankMember, Void> callback = (m) -> {
                if (m == null) {
                    return null;
                }
                long updateTime = m.getValueByKey(type);
                RecyclingImageView targetView = imageViewRef.get();
                ImageOptions targetOptions = optionsRef.get();
                // If the options were collected, size l falls back to getSendAnimOptionsFor and
                // other sizes to getGiftOptions. getGiftOptions chooses by isSpecialGiftId, not by
                // the isGiftUnavailable check that showFlowerImage used.
                if (targetOptions == null) {
                    if (TextUtils.equals("l", type)) {
                        targetOptions = getSendAnimOptionsFor(userId);
                    } else {
                        targetOptions = getGiftOptions(userId);
                    }
                }
                if (targetView != null) {
                    ImageDisplayHelper.display(null, targetView, GiftApi.getGiftStaticUrl(String.valueOf(userId), type, updateTime), targetOptions);
                }
                return null;
            };
            // A second request for the same id joins the existing list but still starts its own
            // fetch below.
            if (pendingCallbacks.containsKey(userId)) {
                List<WeakReference<Function<GiftRankMember, Void>>> requests = pendingCallbacks.get(userId);
                if (requests != null) {
                    requests.add(new WeakReference<>(callback));
                }
            } else {

                // The list holds the callback weakly; the fetch callback below keeps it strongly
                // reachable until that fetch completes.
                List<WeakReference<Function<GiftRankMember, Void>>> requests = new ArrayList<>();
                requests.add(new WeakReference<>(callback));
                pendingCallbacks.put(userId, requests);
            }
            // The first fetch to report runs every queued callback for the id and then removes the
            // list. A later fetch for the same id therefore serves only requests queued after that
            // removal.
            GiftCache.fetchGift(userId, (success, fetched) -> {
                // Referencing the callback here keeps it strongly reachable while this fetch is pending.
                Function<GiftRankMember, Void> ownCallback = callback;
                List<WeakReference<Function<GiftRankMember, Void>>> requests = pendingCallbacks.get(userId);
                if (requests != null && !requests.isEmpty()) {
                    for (WeakReference<Function<GiftRankMember, Void>> request : requests) {
                        Function<GiftRankMember, Void> method = request.get();
                        if (method != null) {
                            method.apply(fetched);
                        }
                    }
                }
                pendingCallbacks.remove(userId);
            });
        } else {
            long update = member.getValueByKey(type);
            // In the cached case the version comes from the product's own value for the size, not
            // from the backpack entry used by loadGiftImage.
            ImageDisplayHelper.display(null, imageView, GiftApi.getGiftStaticUrl(String.valueOf(userId), type, update), options);
        }
    }

    /**
     * Size l with send-animation placeholders.
     */
    public static void showLargeFlowerImage(int userId, RecyclingImageView imageView) {
        loadFlowerImage(userId, "l", imageView, getSendAnimOptionsFor(userId));
    }


    /**
     * Shop images use a signed URL for the shop size in non-WebP form instead of the gift URL
     * builders.
     */
    public static void showShopImage(int userId, RecyclingImageView imageView, ImageOptions options) {
        if (imageView == null) {
            return;
        }
        ImageDisplayHelper.display(null, imageView, buildImageUri(userId, "shop", false), options);
    }


    /**
     * Every option getter follows the same pattern: no rounding, one placeholder for both loading
     * and failure, and a fade duration of 75.
     */
    public static ImageOptions getFlowerDefaultOptions() {
        if (flowerDefaultOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(false);
            builder.showImageOnLoading(R.drawable.image_flower_default);
            builder.showImageOnFail(R.drawable.image_flower_default);
            builder.fadeDuration(75);
            flowerDefaultOptions = builder.build();
        }
        return flowerDefaultOptions;
    }

    public static ImageOptions getFlowerSendDialogOptions() {
        if (flowerSendDialogOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(false);
            builder.showImageOnLoading(cn.velmeria.pengpeng.R.drawable.image_flower_default_sned_dialog);
            builder.showImageOnFail(cn.velmeria.pengpeng.R.drawable.image_flower_default_sned_dialog);
            builder.fadeDuration(75);
            flowerSendDialogOptions = builder.build();
        }
        return flowerSendDialogOptions;
    }

    public static ImageOptions getFlowerUserOptions() {
        if (flowerUserOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(false);
            builder.showImageOnLoading(cn.velmeria.pengpeng.R.drawable.image_flower_default_user);
            builder.showImageOnFail(cn.velmeria.pengpeng.R.drawable.image_flower_default_user);
            builder.fadeDuration(75);
            flowerUserOptions = builder.build();
        }
        return flowerUserOptions;
    }

    public static ImageOptions getFlowerSendAnimOptions() {
        if (flowerSendAnimOptions == null)  {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(false);
            builder.showImageOnLoading(cn.velmeria.pengpeng.R.drawable.flower_send_anim_default_icon);
            builder.showImageOnFail(cn.velmeria.pengpeng.R.drawable.flower_send_anim_default_icon);
            builder.fadeDuration(75);
            flowerSendAnimOptions = builder.build();
        }
        return flowerSendAnimOptions;
    }

    public static ImageOptions getGiftSendAnimOptions() {
        if (giftSendAnimOptions == null )  {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(false);
            builder.showImageOnLoading(cn.velmeria.pengpeng.R.drawable.gift_send_anim_default_icon);
            builder.showImageOnFail(cn.velmeria.pengpeng.R.drawable.gift_send_anim_default_icon);
            builder.fadeDuration(75);
            giftSendAnimOptions = builder.build();
        }
        return giftSendAnimOptions;
    }

    public static ImageOptions getGiftDefaultOptions() {
        if (giftDefaultOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(false);
            builder.showImageOnLoading(R.drawable.image_gift_default);
            builder.showImageOnFail(R.drawable.image_gift_default);
            builder.fadeDuration(75);
            giftDefaultOptions = builder.build();
        }
        return giftDefaultOptions;
    }

    /**
     * Flower placeholders when GiftManager.isSpecialGiftId holds for the id, gift placeholders
     * otherwise.
     */
    public static ImageOptions getGiftOptions(int userId) {
        return GiftManager.isSpecialGiftId(userId) ? getFlowerDefaultOptions() : getGiftDefaultOptions();
    }

    public static ImageOptions getGiftSendDialogOptions() {
        if (giftSendDialogOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(false);
            builder.showImageOnLoading(cn.velmeria.pengpeng.R.drawable.image_gift_default_send_dialog);
            builder.showImageOnFail(cn.velmeria.pengpeng.R.drawable.image_gift_default_send_dialog);
            builder.fadeDuration(75);
            giftSendDialogOptions = builder.build();
        }
        return giftSendDialogOptions;
    }

    public static ImageOptions getGiftUserOptionsFor(int userId) {
        return GiftManager.isSpecialGiftId(userId) ? getFlowerUserOptions() : getGiftUserOptions();
    }

    public static ImageOptions getGiftUserOptions() {
        if (giftUserOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(false);
            builder.showImageOnLoading(cn.velmeria.pengpeng.R.drawable.image_gift_default_user);
            builder.showImageOnFail(cn.velmeria.pengpeng.R.drawable.image_gift_default_user);
            builder.fadeDuration(75);
            giftUserOptions = builder.build();
        }
        return giftUserOptions;
    }

    /**
     * This getter and the two below choose by GiftManager.isGiftUnavailable instead of
     * isSpecialGiftId.
     */
    public static ImageOptions getSendAnimOptionsFor(int userId) {
        return GiftManager.isGiftUnavailable(userId) ? getFlowerSendAnimOptions() : getGiftSendAnimOptions();
    }

    public static ImageOptions getFlowerOptionsFor(int userId) {
        return GiftManager.isGiftUnavailable(userId) ? getFlowerDefaultOptions() : getGiftDefaultOptions();
    }

    public static ImageOptions getSendDialogOptionsFor(int userId) {
        return GiftManager.isGiftUnavailable(userId) ? getFlowerSendDialogOptions() : getGiftSendDialogOptions();
    }

    /**
     * GiftApi.buildSignedUrl takes the size first and the id second, and the resulting string is
     * parsed into a Uri.
     */
    public static Uri buildImageUri(int userId, String size, boolean isWebp) {
        String url = GiftApi.buildSignedUrl(size, String.valueOf(userId), isWebp);
        return Uri.parse(url);
    }

    /**
     * The int argument is passed to decodeResource as a drawable resource id. The decoded bitmap
     * then goes to getRoundedBitmap with 0.0F and 0.
     */
    public static Bitmap loadRoundedResourceBitmap(int userId) {
        return ImageUtil.getRoundedBitmap(BitmapGenerator.decodeResource(AppState.getApplication().getResources(), userId), 0.0F, 0);
    }
}
