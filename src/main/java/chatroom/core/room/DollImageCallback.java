/*
 * Receives a doll config from loadDollCfg and shows one of its images in a WebImageProxyView. The
 * constructor captures the expected id, an image type, the target view and a grayscale flag.
 * onSummary moves to the UI thread, and displayForType picks which config field and which GiftApi
 * URL builder to use from the type.
 */
package chatroom.core.room;

import app.webapi.GiftApi;

import chatroom.core.model.RoomSummary;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import image.view.WebImageProxyView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.image.WebImageFacade;
import app.image.display.GiftImageLoader;

final class DollImageCallback extends Lambda implements Function1 {
    final int dollId;
    final int type;
    final WebImageProxyView imgDoll;
    final boolean gray;

    private static final void displayForType(RoomSummary summary, int dollId, int type, WebImageProxyView imgDoll, boolean gray) {
        Intrinsics.checkNotNullParameter(imgDoll, "$imgDoll");

        // A null config, as after a failed query, or one whose code differs from the requested id
        // displays nothing and leaves the view as it was.
        if (summary != null && summary.getCode() == dollId) {
            // Type 0 uses the icon file through getDollUrl, 1 uses the subtitle through
            // getDollCardUrl, and 2 uses the link field through getDollUrl. Any other type shows
            // nothing.
            switch (type) {
                case 0:
                    GiftImageLoader loader = WebImageFacade.Companion.j();
                    String url = GiftApi.getDollUrl(summary.getIconUrl());
                    Intrinsics.checkNotNullExpressionValue(url, "getDollImageUrl(dollCfg.dollFilename)");
                    loader.displayUrlWithGray(url, imgDoll, gray);
                    break;
                case 1:
                    loader = WebImageFacade.Companion.j();
                    url = GiftApi.getDollCardUrl(summary.getSubtitle());
                    Intrinsics.checkNotNullExpressionValue(url, "getDollCardUrl(dollCfg.cardFilename)");
                    loader.displayUrlWithGray(url, imgDoll, gray);
                    break;
                case 2:
                    loader = WebImageFacade.Companion.j();
                    url = GiftApi.getDollUrl(summary.getLinkUrl());
                    Intrinsics.checkNotNullExpressionValue(url, "getDollImageUrl(dollCfg.dollIconFilename)");
                    loader.displayUrlWithGray(url, imgDoll, gray);
            }
        }

    }

    public Object invoke(Object summary) {
        this.onSummary((RoomSummary) summary);
        return Unit.INSTANCE;
    }

    public final void onSummary(RoomSummary summary) {
        // loadDollCfg can call back at once from the cache on the caller's thread or later from
        // the query result, so the view update is always posted to the UI thread.
        Dispatcher.runOnUiThread(() -> {
            displayForType(summary, dollId, type, imgDoll, gray);
        });
    }

    DollImageCallback(int dollId, int type, WebImageProxyView imgDoll, boolean gray) {
        super(1);
        this.dollId = dollId;
        this.type = type;
        this.imgDoll = imgDoll;
        this.gray = gray;
    }
}
