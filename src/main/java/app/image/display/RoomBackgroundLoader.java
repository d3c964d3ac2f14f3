/*
 * Displays chat-room background images through the shared Fresco presenter. A background is
 * addressed either by an official id, resolved by ChatRoomWebApi at LARGE or THUMBNAIL size, or by
 * a named key plus a size code. The room-level methods choose between a custom URL and a
 * background id. Failing both, they use an image keyed by the owner id, or the room id, through
 * WebImageFacade. Three option sets are built once and shared by every call. The WithDefaults
 * statics swap in plainOptions when the mask has its 8 bit set. The remaining public methods
 * forward to these, including avatar calls that go to the facade's AvatarLoader.
 */
package app.image.display;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;

import image.view.WebImageProxyView;

import app.image.FrescoWebImageEngine;
import app.image.WebImageFacade;

import app.webapi.ChatRoomWebApi;

/**
 * 房间背景图片加载类
 */
public final class RoomBackgroundLoader {
    
    /**
     * Used by the room-level methods. The room default drawable serves as placeholder and as
     * failure image, with centre crop and a fade duration of 100.
     */
    private final DisplayOptions roomOptions;
    /**
     * Only the scale type is set, so no placeholder or failure drawable is shown; this is the set
     * the mask-8 defaults select.
     */
    private final DisplayOptions plainOptions;
    /** Backgrounds shown blurred behind room content. */
    private final DisplayOptions blurOptions;
    
    public RoomBackgroundLoader() {
        this.roomOptions = new DisplayOptions();
        roomOptions.setPlaceholderImageResID(R.drawable.bg_chat_room_grid_list_room_default);
        roomOptions.setFailureImageResID(R.drawable.bg_chat_room_grid_list_room_default);
        roomOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        roomOptions.setFadeDuration(100);
        
        this.plainOptions = new DisplayOptions();
        plainOptions.setScaleType(DisplayScaleType.CENTER_CROP);

        this.blurOptions = new DisplayOptions();
        blurOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        // Same centre crop as plainOptions plus a blur radius of 4; used only by the blur entry
        // points.
        blurOptions.setBlurRadius(4);
    }
    
    /**
     * 显示房间背景图片
     *
     * @param bgID 背景图片ID
     * @param isRoomList true 时使用大图
     * @param imageView 目标图片视图
     * @param displayOptions 显示配置
     */
    public void displayBackgroundById(int bgID, boolean isRoomList, WebImageProxyView imageView,
                                      DisplayOptions displayOptions) {
        // An id of -1 returns without resetting the view, so it keeps its previous image. Zero is
        // not filtered here, but the room-level methods only call this method when their id is
        // non-zero.
        if (bgID == -1) {
            return;
        }
        
        // The flag only picks the size. Example: showRoomBackground passes false, so grid cards
        // get THUMBNAIL; showRoomBackgroundWithSize passes its detail-page flag, so detail pages
        // get LARGE.
        ChatRoomWebApi.BackgroundImageSize size = isRoomList
                ? ChatRoomWebApi.BackgroundImageSize.LARGE
                : ChatRoomWebApi.BackgroundImageSize.THUMBNAIL;
        String imageUrl = ChatRoomWebApi.buildOfficialBackgroundUrl(bgID, size);
        
        Uri uri = Uri.parse(imageUrl);
        IWebImagePresenter presenter = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
        presenter.display(uri, imageView, displayOptions);
    }
    
    /**
     * mask 含 8 位时使用默认配置
     */
    public static void displayBackgroundByIdWithDefaults(RoomBackgroundLoader loader, int bgID, boolean isRoomList,
                                                         WebImageProxyView imageView, DisplayOptions displayOptions,
                                                         int mask, Object unused) {
        // Example: showBackgroundById passes mask 8 with null options, so plainOptions is used.
        // With a mask lacking the 8 bit, the caller's options, null included, pass straight
        // through.
        loader.displayBackgroundById(bgID, isRoomList, imageView,
                (mask & 8) != 0 ? loader.plainOptions : displayOptions);
    }
    
    /**
     * 显示房间背景图片
     *
     * @param bgUrl 背景图片URL
     * @param size 尺寸标识
     * @param imageView 目标图片视图
     * @param displayOptions 显示配置
     */
    public void displayBackgroundUrl(String bgUrl, String size, WebImageProxyView imageView,
                                     DisplayOptions displayOptions) {
        // The key and size code are combined by ChatRoomWebApi; there is no empty check here,
        // unlike in the room-level methods.
        String imageUrl = ChatRoomWebApi.buildNamedRoomBackgroundUrl(bgUrl, size);
        IWebImagePresenter presenter = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
        Uri uri = Uri.parse(imageUrl);
        presenter.display(uri, imageView, displayOptions);
    }
    
    /**
     * 显示房间背景图片
     *
     * @param bgUrl 背景图片URL
     * @param isRoomList true 时使用 "l"，否则使用 "m"
     * @param imageView 目标图片视图
     * @param displayOptions 显示配置
     */
    public void displayBackgroundBySize(String bgUrl, boolean isRoomList, WebImageProxyView imageView,
                                        DisplayOptions displayOptions) {
        // This method only offers l or m. The room-level methods call displayBackgroundUrl
        // directly when they need sm.
        String size = isRoomList ?"l" :"m";
        displayBackgroundUrl(bgUrl, size, imageView, displayOptions);
    }
    
    /**
     * mask 含 8 位时使用默认配置
     */
    public static void displayBackgroundBySizeWithDefaults(RoomBackgroundLoader loader, String bgUrl,
                                                           boolean isRoomList, WebImageProxyView imageView,
                                                           DisplayOptions displayOptions, int mask, Object unused) {
        loader.displayBackgroundBySize(bgUrl, isRoomList, imageView,
                (mask & 8) != 0 ? loader.plainOptions : displayOptions);
    }
    
    /**
     * 显示房间背景图片（根据设置与房间状态选择来源）
     *
     * @param room 房间实体
     * @param imageView 目标图片视图
     */
    public void showRoomBackground(Room room, WebImageProxyView imageView) {
        // Grid layout chooses among custom, official and owner-based images; list layout always
        // uses the room id.
        boolean showsAsGrid = AppSettings.isRoomListDisplayGrid();
        
        if (showsAsGrid) {
            // The custom-background and background-id checks in this branch read RoomUiManager and
            // ChatRoomManager2 state, not the room argument. The room argument is used only for
            // the owner-id or room-id fallback.
            boolean hasCustomBg = !TextUtils.isEmpty(RoomUiManager.getRoomCustomBgUrl());
            if (hasCustomBg) {
                // 自定义背景
                if (RoomUiManager.isFirstLoad()) {
                    // 本地文件
                    Uri uri = Uri.parse("file://" + RoomUiManager.getCoverImage());
                    IWebImagePresenter presenter = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
                    presenter.display(uri, imageView, roomOptions);
                } else {
                    // 网络图片
                    displayBackgroundUrl(RoomUiManager.getRoomCustomBgUrl(), "sm", imageView, roomOptions);
                }
            } else {
                // 官方背景
                if (ChatRoomManager2.getRoomBgId() != 0) {
                    // A non-zero background id is shown at THUMBNAIL size, since false is passed
                    // as isRoomList.
                    displayBackgroundById(ChatRoomManager2.getRoomBgId(), false, imageView, roomOptions);
                } else {
                    // 无背景ID时使用房主ID来获取
                    int owner = room.getOwnerId();
                    // Owner ids of zero or below fall back to the room id. The (int) cast keeps
                    // only the low 32 bits of getId.
                    if (owner <= 0) {
                        // 没有房主，使用房间ID来获取
                        owner = (int) room.getId();
                    }
                    
                    // The facade resolves the id to an image at size xs, using roomOptions.
                    WebImageFacade
                            .Companion
                            .getImageDisplayHelperCompanion()
                            .display(owner, imageView, "xs", roomOptions);
                }
            }
        } else {
            // 使用房间ID来获取背景
            int roomId = (int) room.getId();
            // List layout ignores custom and official backgrounds entirely.
            WebImageFacade
                    .Companion
                    .getImageDisplayHelperCompanion()
                    .display(roomId, imageView, "xs", roomOptions);
        }
    }
    
    /**
     * 显示房间背景图片（根据房间数据选择来源与尺寸）
     *
     * @param room 房间实体
     * @param imageView 目标图片视图
     * @param isRoomDetailPage true 时使用大图
     */
    public void showRoomBackgroundWithSize(Room room, WebImageProxyView imageView, boolean isRoomDetailPage) {
        
        // A non-empty URL takes precedence over the id. Detail pages use l and everything else
        // uses sm.
        if (!TextUtils.isEmpty(room.getBackGroundUrl())) {
            if (isRoomDetailPage) {
                displayBackgroundUrl(room.getBackGroundUrl(),"l", imageView, roomOptions);
            } else {
                displayBackgroundUrl(room.getBackGroundUrl(),"sm", imageView, roomOptions);
            }
        } else if (room.getBackGroundId() != 0) {
            // The detail-page flag is passed as isRoomList, so a detail page gets LARGE and
            // anything else gets THUMBNAIL.
            displayBackgroundById(room.getBackGroundId(), isRoomDetailPage, imageView, roomOptions);
        } else {
            // 无背景ID时使用房主ID来获取
            int owner = room.getOwnerId();
            if (owner <= 0) {
                // 没有房主，使用房间ID来获取
                owner =(int) room.getId();
            }
                // The id-based image is always requested at l, whatever the detail-page flag is.
                WebImageFacade.Companion.getImageDisplayHelperCompanion()
                        .display(owner, imageView,"l", roomOptions);
            }
    }
    
    /**
     * 显示房间背景图片（带自定义配置）
     * @param room 房间实体
     * @param imageView 目标图片视图
     * @param isLarge 是否为大图
     * @param displayOptions 显示配置
     */
    public void displayRoomBackgroundWithSize(Room room, WebImageProxyView imageView, boolean isLarge, 
                                              DisplayOptions displayOptions) {
        
        // Same precedence as showRoomBackgroundWithSize, but with the caller's options, and m
        // instead of sm for the small URL.
        if (!TextUtils.isEmpty(room.getBackGroundUrl())) {
            if (isLarge) {
                displayBackgroundUrl(room.getBackGroundUrl(), "l", imageView, displayOptions);
            } else {
                displayBackgroundUrl(room.getBackGroundUrl(), "m", imageView, displayOptions);
            }
        } else if (room.getBackGroundId() != 0) {
            displayBackgroundById(room.getBackGroundId(), isLarge, imageView, displayOptions);
        } else {
            // 无背景ID时使用房主ID来获取
            int owner = room.getOwnerId();
            if (owner <= 0) {
                // 没有房主，使用房间ID来获取
                owner =(int) room.getId();
            }
                // As in the previous method, the id-based image is always requested at l, whatever
                // isLarge is.
                WebImageFacade.Companion.getImageDisplayHelperCompanion()
                        .display(owner, imageView,  "l", displayOptions);
            
        }
    }
    
    /**
     * Mask 8 with null options makes displayBackgroundByIdWithDefaults use plainOptions.
     */
    public void showBackgroundById(int bgID, boolean isRoomList, WebImageProxyView imageView) {
        displayBackgroundByIdWithDefaults(this, bgID, isRoomList, imageView, null, 8, null);
    }
    
    /**
     * Same mask-8 route as showBackgroundById, but for named backgrounds, so plainOptions is used.
     */
    public void showBackgroundBySize(String bgUrl, boolean isRoomList, WebImageProxyView imageView) {
        displayBackgroundBySizeWithDefaults(this, bgUrl, isRoomList, imageView, null, 8, null);
    }

    // ---- the names callers use for the displays above ----

    public void displayBackground(int bgID, boolean isRoomList, WebImageProxyView imageView) {
        // This and the two following id-based methods without an options parameter end in
        // plainOptions.
        showBackgroundById(bgID, isRoomList, imageView);
    }

    public void displayById(int bgID, boolean isRoomList, WebImageProxyView imageView) {
        showBackgroundById(bgID, isRoomList, imageView);
    }

    /**
     * The caller's options reach displayBackgroundById unchanged.
     */
    public void displayById(int bgID, boolean isRoomList, WebImageProxyView imageView, DisplayOptions options) {
        displayBackgroundById(bgID, isRoomList, imageView, options);
    }

    public void loadById(int bgID, boolean isRoomList, WebImageProxyView imageView) {
        showBackgroundById(bgID, isRoomList, imageView);
    }

    /**
     * Both blur entry points for ids apply blurOptions.
     */
    public void displayBlurBackground(int bgID, boolean isRoomList, WebImageProxyView imageView) {
        displayBackgroundById(bgID, isRoomList, imageView, blurOptions);
    }

    public void displayBlurredById(int bgID, boolean isRoomList, WebImageProxyView imageView) {
        displayBackgroundById(bgID, isRoomList, imageView, blurOptions);
    }

    /**
     * The blur entry points for named keys also apply blurOptions, at l or m according to the
     * flag.
     */
    public void displayBlur(String bgUrl, boolean isRoomList, WebImageProxyView imageView) {
        displayBackgroundBySize(bgUrl, isRoomList, imageView, blurOptions);
    }

    public void displayBlurredByPath(String bgUrl, boolean isRoomList, WebImageProxyView imageView) {
        displayBackgroundBySize(bgUrl, isRoomList, imageView, blurOptions);
    }

    /**
     * These three named-key forwards end in plainOptions.
     */
    public void displayByKey(String bgUrl, boolean isRoomList, WebImageProxyView imageView) {
        showBackgroundBySize(bgUrl, isRoomList, imageView);
    }

    public void displayCustomBackground(String bgUrl, boolean isRoomList, WebImageProxyView imageView) {
        showBackgroundBySize(bgUrl, isRoomList, imageView);
    }

    public void loadPath(String bgUrl, boolean isRoomList, WebImageProxyView imageView) {
        showBackgroundBySize(bgUrl, isRoomList, imageView);
    }

    /**
     * The caller's options go straight to displayBackgroundBySize.
     */
    public void displayByUrl(String bgUrl, boolean isRoomList, WebImageProxyView imageView, DisplayOptions options) {
        displayBackgroundBySize(bgUrl, isRoomList, imageView, options);
    }

    /**
     * The grid-or-list selection is handled by showRoomBackground.
     */
    public void displayRoomCover(Room room, WebImageProxyView imageView) {
        showRoomBackground(room, imageView);
    }

    /**
     * Delegates to showRoomBackgroundWithSize, which uses roomOptions.
     */
    public void displayRoomCover(Room room, WebImageProxyView imageView, boolean isRoomDetailPage) {
        showRoomBackgroundWithSize(room, imageView, isRoomDetailPage);
    }

    // Avatars reached through this loader go to the avatar loader.

    private static AvatarLoader avatars() {
        // The avatar loader is fetched from WebImageFacade on every call rather than stored in a
        // field.
        return WebImageFacade.getAvatarLoader();
    }

    /**
     * The avatar methods below forward to the facade's avatar loader unchanged.
     */
    public void displayAvatar(int userId, WebImageProxyView imageView) {
        avatars().displayAvatar(userId, imageView);
    }

    public void displayAvatar(int userId, WebImageProxyView imageView, String size) {
        avatars().displayAvatar(userId, imageView, size);
    }

    public void displayUserAvatar(int userId, WebImageProxyView imageView) {
        avatars().displayAvatar(userId, imageView);
    }

    public void displayUserAvatarWithOptions(int userId, WebImageProxyView imageView, String size,
                                             DisplayOptions options) {
        // Size and options both reach displayAvatarAtSize as given.
        avatars().displayAvatarAtSize(userId, imageView, size, options);
    }

    public void loadAvatar(int userId, WebImageProxyView imageView, String size) {
        avatars().displayAvatar(userId, imageView, size);
    }

    /**
     * Both refreshAvatar and clearAvatarCache issue the same refresh request.
     */
    public void refreshAvatar(int userId) {
        avatars().requestAvatarRefresh(userId);
    }

    public void clearAvatarCache(int userId) {
        avatars().requestAvatarRefresh(userId);
    }

    /**
     * Returns the avatar URL for the id and size that the avatar loader reports.
     */
    public Uri getCacheKey(int userId, String size) {
        return avatars().getAvatarUrl(userId, size);
    }

    /**
     * Returns whatever bitmap the avatar loader has cached for this id and size.
     */
    public Bitmap getCachedBitmap(int userId, String size) {
        return avatars().getCachedAvatarBitmap(userId, size);
    }
}
