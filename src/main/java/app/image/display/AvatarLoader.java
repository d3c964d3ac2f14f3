/*
 * Resolves a user's avatar URL from their user card and shows it in a WebImageProxyView through
 * the Fresco engine's presenter, using default and blurred display settings that the constructor
 * builds once. Every method that displays into a view ends in displayAvatarForUser. That method
 * must run on the UI thread and tags the view with the user id. It then either displays at once or
 * shows the placeholder and requests the card, dropping a late card if the view has since been
 * collected or tagged with another id. Separate paths read a cached bitmap, download one
 * synchronously, or refresh a card and evict every size of that user's avatar from the disk and
 * memory caches. The remaining public methods are further names that forward with fixed sizes or
 * options.
 */
package app.image.display;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.avatar.AvatarSizes;
import app.webapi.AvatarApi;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskCache;
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageMemoryCache;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import image.view.WebImageProxyView;

import app.image.FrescoWebImageEngine;

import java.lang.ref.WeakReference;
import java.util.Objects;

import webimage.fresco.view.FrescoImageView;

public final class AvatarLoader {
    /**
     * Placeholder and failure image both use the default failed-avatar drawable, with center-crop
     * scaling and a fade duration of 100. Every display path that is not given its own options
     * uses these.
     */
    private final DisplayOptions defaultOptions;
    /**
     * Blur radius 4 with center crop, and no placeholder or failure image set. Only
     * displayBlurredAvatar and its aliases pass it.
     */
    private final DisplayOptions blurOptions;

    public AvatarLoader() {
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setFailureImageResID(R.drawable.default_avatar_failed);
        DisplayScaleType scaleType = DisplayScaleType.CENTER_CROP;
        options.setScaleType(scaleType);
        options.setFadeDuration(100);
        defaultOptions = options;

        // Overlay variant is configured but not kept
        DisplayOptions overlayOptions = new DisplayOptions();
        overlayOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        overlayOptions.setFailureImageResID(R.drawable.default_avatar_failed);
        overlayOptions.setOverlayImage(ViewHelper.getDrawable(R.color.white50));
        overlayOptions.setScaleType(scaleType);
        overlayOptions.setFadeDuration(100);

        DisplayOptions blur = new DisplayOptions();
        blur.setBlurRadius(4);
        blur.setScaleType(scaleType);
        blurOptions = blur;
    }

    /**
     * Returns the shared instance held in the field, so a caller that changes it changes what
     * every later default display uses.
     */
    public DisplayOptions getDefaultOption() {
        return defaultOptions;
    }

    /**
     * Passes the whole cached card to AvatarApi. getCachedAvatarBitmap, load, getCacheKey and
     * buildRoomImageUri all depend on this URL form.
     */
    public Uri getAvatarUrl(int userId, String size) {
        UserCard userCard = UserCardManager.getUserCard(userId);
        String url = AvatarApi.obtainAvatarUrl(userId, userCard, size);
        return Uri.parse(url);
    }

    /**
     * Unlike getAvatarUrl, this passes only the avatar file name taken from the card, through the
     * same (userId, fileName, size) overload that evictAvatarCache calls.
     */
    public Uri getAvatarUri(int userId, String size) {
        UserCard userCard = UserCardManager.getUserCard(userId);
        String fileName = AvatarApi.obtainAvatarFileName(userCard);
        String smallUrl = AvatarApi.obtainAvatarUrl(userId, fileName, size);
        return Uri.parse(smallUrl);
    }

    public void displayAvatarToView(int userId, WebImageProxyView imageView) {
        // Fixed size "xs", no preloaded card and network model 2, so a card of type 2 goes on to
        // request the card.
        displayAvatarForUser(userId, imageView, "xs", null, 2, defaultOptions);
    }

    public void displayAvatarSized(int userId, WebImageProxyView imageView, String size) {
        displayAvatarForUser(userId, imageView, size, null, 2, defaultOptions);
    }

    public void displayAvatarSmall(int userId, WebImageProxyView imageView, DisplayOptions options) {
        // The size is fixed at "s" whatever options are passed; the display(userId, view, options)
        // aliases rely on this.
        displayAvatarAtSize(userId, imageView, "s", options);
    }

    public void displayAvatarAtSize(int userId, WebImageProxyView imageView, String size, DisplayOptions options) {
        displayAvatarForUser(userId, imageView, size, null, 2, options);
    }

    public void displayAvatarForUser(int userId, WebImageProxyView imageView, String size, UserCard userCard,
            int networkModel, DisplayOptions options) {
        // This check comes before the id check, so even a call with an invalid id throws when made
        // off the UI thread.
        if (!Dispatcher.isOnUiThread()) {
            throw new UnsupportedOperationException("请在UI线程调用该方法");
        }
        // Ids of zero or below return silently, leaving the view's image and identifier as they
        // were.
        if (userId <= 0) {
            return;
        }
        // Tagging the view here lets onCardLoadedForView discard a late card when the same view
        // has been reused for another user in the meantime.
        imageView.setIdentifier(userId);
        // A card passed in by the caller skips the UserCardManager lookup.
        UserCard card = userCard != null ? userCard : UserCardManager.getUserCard(userId);
        // Any card type other than 2 is displayed at once from the card in hand; type 2 takes the
        // placeholder-and-request path below.
        if (card.getCardType() != 2) {
            displayAvatar(card, size, imageView, options);
            return;
        }
        // Show the placeholder first, then load the card and display once it arrives
        showPlaceholder(imageView, options);
        // Network model 1 stops right after the placeholder, so the view is left on it. Any other
        // value requests the card with that model.
        if (networkModel == 1) {
            return;
        }
        // The request holds the view only weakly, so a pending card lookup does not keep a
        // discarded view alive.
        WeakReference<WebImageProxyView> viewRef = new WeakReference<>(imageView);
        FriendUiHelper.requestUserCard(userId,
                (loadedCard, userHonor) -> onCardLoadedForView(viewRef, userId, this, size, options, loadedCard,
                        userHonor),
                networkModel);
    }

    private static void onCardLoadedForView(WeakReference<WebImageProxyView> viewRef, int userId, AvatarLoader loader,
            String size, DisplayOptions options, UserCard userCard, UserHonor userHonor) {
        // All three conditions must hold: the view still exists, it still carries this userId as
        // its identifier, and a card arrived. For example, a row tagged 42 and rebound to 57
        // before the card for 42 returns is left alone.
        WebImageProxyView view = viewRef.get();
        if (view != null && Objects.equals(view.getIdentifier(), userId) && userCard != null) {
            loader.displayAvatar(userCard, size, view, options);
        }
    }

    private void showPlaceholder(WebImageProxyView imageView, DisplayOptions options) {
        Uri placeholderUri = Uri.parse("res:///" + options.getPlaceholderImageResID());
        IWebImagePresenter<FrescoImageView> presenter = FrescoWebImageEngine.INSTANCE.getPresenter();
        presenter.display(placeholderUri, imageView, options);
    }

    /**
     * Shared end point, reached directly from displayAvatarForUser and from onCardLoadedForView.
     */
    private void displayAvatar(UserCard userCard, String size, WebImageProxyView imageView, DisplayOptions options) {
        imageView.setIdentifier(userCard.getUserId());
        String url = AvatarApi.obtainAvatarUrl(userCard.getUserId(), userCard, size);
        Uri uri = Uri.parse(url);
        FrescoWebImageEngine.INSTANCE.getPresenter().display(uri, imageView, options);
    }

    /**
     * Looks up the engine cache under the URI from getAvatarUrl and casts the entry to Bitmap.
     * load downloads instead when this returns null.
     */
    public Bitmap getCachedAvatarBitmap(int userId, String size) {
        Uri uri = getAvatarUrl(userId, size);
        return (Bitmap) FrescoWebImageEngine.INSTANCE.getCache().get(uri);
    }

    public void displayBlurredAvatar(int userId, WebImageProxyView imageView) {
        displayAvatarSmall(userId, imageView, blurOptions);
    }

    /**
     * Requests the user's card with network model 1. When the card arrives, that user's avatars of
     * every size are removed from both caches; nothing is redisplayed here.
     */
    public void requestAvatarRefresh(int userId) {
        FriendUiHelper.requestUserCard(userId,
                (userCard, userHonor) -> onCardLoaded(this, userId, userCard, userHonor), 1);
    }

    private static void onCardLoaded(AvatarLoader loader, int userId, UserCard userCard, UserHonor userHonor) {
        // The first pass removes URLs built from the new card's avatar file name; a null card
        // passes null.
        loader.evictAvatarCache(userId, userCard == null ? null : userCard.getAvatarFileName());
        // When the file name is empty or missing, a second pass removes the URLs built with a null
        // file name.
        if (TextUtils.isEmpty(userCard == null ? null : userCard.getAvatarFileName())) {
            loader.evictAvatarCache(userId, null);
        }
    }

    public void evictAvatarCache(int userId, String avatarFileName) {
        // Makes one disk removal and one memory removal per entry in AvatarSizes.allSizes; with
        // three sizes that is six removals.
        for (String size : AvatarSizes.allSizes) {
            String url = AvatarApi.obtainAvatarUrl(userId, avatarFileName, size);
            IWebImageDiskCache<Bitmap> diskCache = FrescoWebImageEngine.INSTANCE.getCache().getDiskCache();
            Uri uri = Uri.parse(url);
            diskCache.remove(uri);
            IWebImageMemoryCache<Bitmap> memoryCache = FrescoWebImageEngine.INSTANCE.getCache().getMemoryCache();
            memoryCache.remove(uri);
        }
    }

    // ---- the names callers use for the displays above ----

    public DisplayOptions getDisplayOptions() {
        // Same shared instance that getDefaultOption returns.
        return defaultOptions;
    }

    public DisplayOptions getDefaultAvatar() {
        return defaultOptions;
    }

    /**
     * This and the following display, show, load and loadAvatar variants without options forward
     * with default options. They go to displayAvatarToView (size "xs") or displayAvatarSized (the
     * caller's size).
     */
    public void displayAvatar(int userId, WebImageProxyView imageView) {
        displayAvatarToView(userId, imageView);
    }

    public void displayAvatar(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void display(int userId, WebImageProxyView imageView) {
        displayAvatarToView(userId, imageView);
    }

    public void display(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    /**
     * Goes through displayAvatarSmall, so the size is "s" rather than the "xs" of the two-argument
     * display.
     */
    public void display(int userId, WebImageProxyView imageView, DisplayOptions options) {
        displayAvatarSmall(userId, imageView, options);
    }

    public void display(int userId, WebImageProxyView imageView, String size, DisplayOptions options) {
        displayAvatarAtSize(userId, imageView, size, options);
    }

    /**
     * Size "s" with the caller's options, the same as display(userId, view, options).
     */
    public void displayAvatarWithOptions(int userId, WebImageProxyView imageView, DisplayOptions options) {
        displayAvatarSmall(userId, imageView, options);
    }

    /**
     * Also fixed at size "s" with the caller's options.
     */
    public void displayDefault(int userId, WebImageProxyView imageView, DisplayOptions options) {
        displayAvatarSmall(userId, imageView, options);
    }

    public void displayUserAvatarWithOptions(int userId, WebImageProxyView imageView, String size,
                                             DisplayOptions options) {
        displayAvatarAtSize(userId, imageView, size, options);
    }

    public void displayUserAvatar(int userId, WebImageProxyView imageView) {
        displayAvatarToView(userId, imageView);
    }

    public void displayUserAvatar(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void displaySizedAvatar(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void displayAvatarWithSize(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void displayAvatarWithSpec(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void displayWithSize(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void showAvatar(int userId, WebImageProxyView imageView) {
        displayAvatarToView(userId, imageView);
    }

    public void showSizedAvatar(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void load(int userId, WebImageProxyView imageView) {
        displayAvatarToView(userId, imageView);
    }

    public void load(int userId, String size, WebImageProxyView imageView) {
        displayAvatarSized(userId, imageView, size);
    }

    public void loadAvatar(int userId, WebImageProxyView imageView) {
        displayAvatarToView(userId, imageView);
    }

    public void loadAvatar(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void loadUserAvatar(int userId, WebImageProxyView imageView) {
        displayAvatarToView(userId, imageView);
    }

    public void loadUserAvatar(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void loadAvatarWithSize(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void loadSizedAvatar(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void loadImage(int userId, WebImageProxyView imageView) {
        displayAvatarToView(userId, imageView);
    }

    public void loadImage(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    public void loadImageWithSize(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    /**
     * Both blur aliases show the "s" avatar with blurOptions.
     */
    public void displayBlurAvatar(int userId, WebImageProxyView imageView) {
        displayBlurredAvatar(userId, imageView);
    }

    public void displayAvatarBackground(int userId, WebImageProxyView imageView) {
        displayBlurredAvatar(userId, imageView);
    }

    /**
     * Both names only refresh the card and evict cached avatars; the view is not touched.
     */
    public void invalidateAvatar(int userId) {
        requestAvatarRefresh(userId);
    }

    public void refreshAvatar(int userId) {
        requestAvatarRefresh(userId);
    }

    /**
     * A room is shown by its owner's picture; callers pass the owner id, or the room id when the
     * room has no owner, as everywhere room images are built.
     */
    public Uri buildRoomImageUri(int roomId, String size) {
        return getAvatarUrl(roomId, size);
    }

    public void displayRoom(int roomId, WebImageProxyView imageView) {
        // Rooms go through the user avatar path at size "s"; displayRoomCover uses "l".
        displayAvatarSized(roomId, imageView, "s");
    }

    public void displayRoomAvatar(int roomId, WebImageProxyView imageView) {
        displayAvatarSized(roomId, imageView, "s");
    }

    public void displayRoomCover(int roomId, WebImageProxyView imageView) {
        displayAvatarSized(roomId, imageView, "l");
    }

    public void loadRoomAvatar(int roomId, WebImageProxyView imageView, String size) {
        displayAvatarSized(roomId, imageView, size);
    }

    /**
     * The avatar bitmap from the cache, else downloaded; null when neither works. Blocks, so it
     * is for background threads.
     */
    public Bitmap load(int userId, String size) {
        // The cache is checked first, under the same URI that the download would use.
        Bitmap bitmap = getCachedAvatarBitmap(userId, size);
        if (bitmap == null) {
            bitmap = Http.getBitmap(getAvatarUrl(userId, size).toString());
        }
        return bitmap;
    }

    /**
     * Same URI that getAvatarUrl builds, so it matches what getCachedAvatarBitmap looks up.
     */
    public Uri getCacheKey(int userId, String size) {
        return getAvatarUrl(userId, size);
    }

    public Bitmap getCachedBitmap(int userId, String size) {
        return getCachedAvatarBitmap(userId, size);
    }

    public void displayAvatarWithDefaults(int userId, WebImageProxyView imageView) {
        displayAvatarToView(userId, imageView);
    }

    public void displayAvatarWithDefaults(int userId, WebImageProxyView imageView, String size) {
        displayAvatarSized(userId, imageView, size);
    }

    /**
     * displayAvatarForUser with defaults for the arguments whose bit is set in mask: 4 size
     * ("xs"), 8 user card (null), 16 network model (2), 32 options (the default avatar options).
     */
    public static void displayAvatarWithDefaults(AvatarLoader loader, int userId, WebImageProxyView imageView,
                                                 String size, UserCard userCard, int networkModel,
                                                 DisplayOptions options, int mask, Object unused) {
        // Each bit overrides only its own argument. For example, mask 36 (4 + 32) sets size "xs"
        // and the default options, while the caller's card and network model are used as passed.
        if ((mask & 4) != 0) size = "xs";
        if ((mask & 8) != 0) userCard = null;
        if ((mask & 16) != 0) networkModel = 2;
        if ((mask & 32) != 0) options = loader.defaultOptions;
        loader.displayAvatarForUser(userId, imageView, size, userCard, networkModel, options);
    }

    public static void displayAvatarWithDefaults$default(AvatarLoader loader, int userId, WebImageProxyView imageView,
                                                         String size, UserCard userCard, int networkModel,
                                                         DisplayOptions options, int mask, Object unused) {
        // Forwards unchanged, with the same mask meaning.
        displayAvatarWithDefaults(loader, userId, imageView, size, userCard, networkModel, options, mask, unused);
    }
}
