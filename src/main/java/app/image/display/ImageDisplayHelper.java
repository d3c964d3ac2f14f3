/*
 * Displays images from urls, local file paths, uris, resource ids, bitmaps and drawables. Each
 * source is turned into a uri or a placeholder drawable and passed, with display options, to the
 * shared Fresco presenter. Two option sets are built once: a failed-avatar placeholder set that
 * urls and files get by default, and a radius-8 blur set used only for blurred file display.
 * Resources, bitmaps and drawables default to no options. Most public names are thin aliases
 * ending in the show methods, which pass mask 4 to the WithDefaults helpers to swap in those
 * defaults; avatar requests go on to the facade's avatar loader.
 */
package app.image.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.AppState;

import app.image.FrescoWebImageEngine;
import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import kotlin.jvm.internal.Intrinsics;

import webimage.fresco.view.FrescoImageView;

/**
 * 图片显示助手，提供一系列便捷方法供外部调用。
 */
public final class ImageDisplayHelper {

    /**
     * Blur radius 8 with center crop. showFilePath is the only reader, so plain files and urls are
     * never blurred by default.
     */
    private final DisplayOptions defaultOptions;
    /**
     * Failed-avatar placeholder and failure image, center crop, and a 100 ms fade. This is the
     * default for url and file display, and for display(String, ...) when options are null.
     */
    private final DisplayOptions avatarOptions;

    public ImageDisplayHelper() {
        DisplayOptions options = new DisplayOptions();
        options.setBlurRadius(8);
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        defaultOptions = options;

        options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setFailureImageResID(R.drawable.default_avatar_failed);
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        options.setFadeDuration(100);
        avatarOptions = options;
    }

    // 显示URI。
    public void displayUri(Uri uri, FrescoImageView imageView, DisplayOptions options) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // Passes the uri as given; no scheme is added, unlike displayFile.
        FrescoWebImageEngine.INSTANCE.getPresenter().display(uri, imageView, options);
    }

    // 显示URL。
    public void displayUrl(String url, FrescoImageView imageView, DisplayOptions options) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        IWebImagePresenter<FrescoImageView> presenter = FrescoWebImageEngine.INSTANCE.getPresenter();
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");
        presenter.display(uri, imageView, options);
    }

    // 显示默认URL。
    public static /* synthetic */ void displayUrlWithDefaults(ImageDisplayHelper receiver, String url, FrescoImageView imageView, DisplayOptions options, int mask, Object object) {
        // Bit 4 of mask means the caller gave no options, so avatarOptions is used. The trailing
        // object is ignored.
        if ((mask & 4) != 0) {
            options = receiver.avatarOptions;
        }
        receiver.displayUrl(url, imageView, options);
    }

    // 显示文件路径。
    public void displayFile(String imagePath, FrescoImageView imageView, DisplayOptions options) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        IWebImagePresenter<FrescoImageView> presenter = FrescoWebImageEngine.INSTANCE.getPresenter();
        Uri uri = Uri.parse(Intrinsics.stringPlus("file://", imagePath));
        Intrinsics.checkNotNullExpressionValue(uri, "parse(\"file://$imagePath\")");
        presenter.display(uri, imageView, options);
    }

    // 显示默认文件路径。
    public static /* synthetic */ void displayFileWithDefaults(ImageDisplayHelper receiver, String imagePath, FrescoImageView imageView, DisplayOptions options, int mask, Object object) {
        // Same default as url display: bit 4 picks avatarOptions.
        if ((mask & 4) != 0) {
            options = receiver.avatarOptions;
        }
        receiver.displayFile(imagePath, imageView, options);
    }

    // 显示资源ID。
    public void displayResource(int resource, FrescoImageView imageView, DisplayOptions options) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        FrescoWebImageEngine.INSTANCE.getPresenter().displayResource(resource, imageView, options);
    }

    // 显示默认资源ID。
    public static /* synthetic */ void displayResourceWithDefaults(ImageDisplayHelper receiver, int resource, FrescoImageView imageView, DisplayOptions options, int mask, Object object) {
        // Resources have no default set: bit 4 leaves options null for the presenter.
        if ((mask & 4) != 0) {
            options = null;
        }
        receiver.displayResource(resource, imageView, options);
    }

    // 显示Bitmap。
    public void displayBitmap(Bitmap bitmap, FrescoImageView imageView, DisplayOptions options) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // Wraps the bitmap with the application's resources so it can be shown as a placeholder
        // drawable.
        displayDrawable(new BitmapDrawable(AppState.getApplication().getResources(), bitmap), imageView, options);
    }

    // 显示默认Bitmap。
    public static /* synthetic */ void displayBitmapWithDefaults(ImageDisplayHelper receiver, Bitmap bitmap, FrescoImageView imageView, DisplayOptions options, int mask, Object object) {
        if ((mask & 4) != 0) {
            // Bit 4 leaves options null, which makes displayDrawable build its own fit-center set.
            options = null;
        }
        receiver.displayBitmap(bitmap, imageView, options);
    }

    // 显示Drawable。
    public void displayDrawable(Drawable drawable, FrescoImageView imageView, DisplayOptions options) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        DisplayOptions ops = options;
        // A caller's options object is changed in place: its placeholder resource id is set to 0
        // and its placeholder drawable is replaced. The object keeps those values after this call.
        if (options != null) {
            options.setPlaceholderImageResID(0);
            options.setPlaceholderDrawable(drawable);
            ops = options;
        } else {
            ops = null;
        }

        // Without caller options, a fresh set is made with the drawable as placeholder and
        // fit-center scaling. showDrawable always lands here.
        if (ops == null) {
            options = new DisplayOptions();
            options.setPlaceholderDrawable(drawable);
            options.setScaleType(DisplayScaleType.FIT_CENTER);
        }

        IWebImagePresenter<FrescoImageView> presenter = FrescoWebImageEngine.INSTANCE.getPresenter();
        Uri uri = Uri.parse("");
        Intrinsics.checkNotNullExpressionValue(uri, "parse(\"\")");
        presenter.display(uri, imageView, options);
    }

    // 显示默认Drawable。
    public static /* synthetic */ void displayDrawableWithDefaults(ImageDisplayHelper receiver, Drawable drawable, FrescoImageView imageView, DisplayOptions options, int mask, Object object) {
        if ((mask & 4) != 0) {
            options = null;
        }
        receiver.displayDrawable(drawable, imageView, options);
    }

    // 显示默认URL。
    public final void showUrl(String url, FrescoImageView imageView) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // Mask 4 marks options as absent, so avatarOptions is used.
        displayUrlWithDefaults(this, url, imageView, null, 4, null);
    }

    // 显示默认文件路径。
    public final void showFile(String imagePath, FrescoImageView imageView) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        displayFileWithDefaults(this, imagePath, imageView, null, 4, null);
    }

    // 以模糊效果显示文件路径。
    public final void showFilePath(String imagePath, FrescoImageView imageView) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        IWebImagePresenter<FrescoImageView> presenter = FrescoWebImageEngine.INSTANCE.getPresenter();
        Uri uri = Uri.parse(Intrinsics.stringPlus("file://", imagePath));
        Intrinsics.checkNotNullExpressionValue(uri, "parse(\"file://$imagePath\")");
        // Uses defaultOptions, the blur set, instead of the avatarOptions that showFile uses.
        presenter.display(uri, imageView, defaultOptions);
    }

    // 显示默认资源ID。
    public final void showResource(int resource, FrescoImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        displayResourceWithDefaults(this, resource, imageView, null, 4, null);
    }

    // 显示默认Bitmap。
    public final void showBitmap(Bitmap bitmap, FrescoImageView imageView) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        displayBitmapWithDefaults(this, bitmap, imageView, null, 4, null);
    }

    // 显示默认Drawable。
    public final void showDrawable(Drawable drawable, FrescoImageView imageView) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        displayDrawableWithDefaults(this, drawable, imageView, null, 4, null);
    }

    // ---- the names callers use for the displays above ----

    /** A local path (starting with "/") is shown as a file, anything else as a url. */
    private void showUrlOrFile(String source, FrescoImageView imageView, DisplayOptions options) {
        // Only a leading "/" selects file display, so "/data/a.png" becomes a file uri. A string
        // with any other start, such as a scheme, is parsed as a url. source must be non-null,
        // because startsWith runs before any check.
        if (source.startsWith("/")) {
            displayFile(source, imageView, options);
        } else {
            displayUrl(source, imageView, options);
        }
    }

    public void display(String source, FrescoImageView imageView) {
        showUrlOrFile(source, imageView, avatarOptions);
    }

    public void display(String source, FrescoImageView imageView, DisplayOptions options) {
        // Null options fall back to avatarOptions, so this overload never passes null down.
        showUrlOrFile(source, imageView, options != null ? options : avatarOptions);
    }

    public static void displayWithDefaults(ImageDisplayHelper receiver, String source, FrescoImageView imageView,
                                       DisplayOptions options, int mask, Object unused) {
        // Bit 4 forces null, which display then replaces with avatarOptions.
        receiver.display(source, imageView, (mask & 4) != 0 ? null : options);
    }

    public static void showUrlWithDefaults(ImageDisplayHelper receiver, String url, FrescoImageView imageView,
                                       DisplayOptions options, int mask, Object unused) {
        // Forwards mask and options unchanged, so bit 4 again selects avatarOptions.
        displayUrlWithDefaults(receiver, url, imageView, options, mask, unused);
    }

    public void display(int resource, FrescoImageView imageView) {
        // Every int overload from here on reaches showResource, which sends null options to the
        // presenter.
        showResource(resource, imageView);
    }

    public void display(Bitmap bitmap, FrescoImageView imageView) {
        showBitmap(bitmap, imageView);
    }

    public void displayImage(String source, FrescoImageView imageView) {
        display(source, imageView);
    }

    public void displayImage(int resource, FrescoImageView imageView) {
        showResource(resource, imageView);
    }

    public void displayResource(int resource, FrescoImageView imageView) {
        showResource(resource, imageView);
    }

    public void displayInto(int resource, FrescoImageView imageView) {
        showResource(resource, imageView);
    }

    public void displayDrawable(int resource, FrescoImageView imageView) {
        showResource(resource, imageView);
    }

    public void displayDrawable(Drawable drawable, FrescoImageView imageView) {
        showDrawable(drawable, imageView);
    }

    public void load(int resource, FrescoImageView imageView) {
        showResource(resource, imageView);
    }

    public void loadImage(int resource, FrescoImageView imageView) {
        showResource(resource, imageView);
    }

    public void loadResource(int resource, FrescoImageView imageView) {
        showResource(resource, imageView);
    }

    public void showImage(int resource, FrescoImageView imageView) {
        showResource(resource, imageView);
    }

    public void showPlaceholder(int resource, FrescoImageView imageView) {
        showResource(resource, imageView);
    }

    public void showRoundedImage(Bitmap bitmap, FrescoImageView imageView) {
        // Same as showBitmap: options are null, so displayDrawable builds a fit-center set.
        showBitmap(bitmap, imageView);
    }

    /** A local image shown blurred. */
    public void displayBlurImage(String imagePath, FrescoImageView imageView) {
        // Goes to showFilePath, so the image is blurred with radius 8.
        showFilePath(imagePath, imageView);
    }

    public void displayRecordAvatar(String url, FrescoImageView imageView) {
        // Record avatars and backgrounds both use showUrl, and therefore avatarOptions.
        showUrl(url, imageView);
    }

    public void displayRecordBackground(String url, FrescoImageView imageView) {
        showUrl(url, imageView);
    }

    public void displayVideoCover(String filePath, FrescoImageView imageView) {
        // A video cover is read as a local file path and shown with the failed-avatar placeholder
        // set.
        showFile(filePath, imageView);
    }

    // Avatars asked of this helper go to the avatar loader.

    public void displayAvatar(int userId, WebImageProxyView imageView, String size) {
        // The three avatar methods delegate to the facade's shared avatar loader; this helper
        // keeps no avatar state.
        WebImageFacade.getAvatarLoader().displayAvatar(userId, imageView, size);
    }

    public void displayAvatarWithDefaults(int userId, WebImageProxyView imageView) {
        WebImageFacade.getAvatarLoader().displayAvatar(userId, imageView);
    }

    public Bitmap getBitmap(int userId, String size) {
        return WebImageFacade.getAvatarLoader().load(userId, size);
    }
}
