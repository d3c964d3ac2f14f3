/*
 * A zero-argument factory that DollManager's lazy holder calls once to build the shared doll image
 * options. The options have square corners, the same box placeholder while loading and on failure,
 * and a 75 ms fade.
 */
package chatroom.core.room;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DollImageOptionsProvider extends Lambda<ImageOptions> implements Function0<ImageOptions> {
    public static final DollImageOptionsProvider INSTANCE = new DollImageOptionsProvider();

    @Override
    public final ImageOptions invoke() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        builder.showImageOnLoading(R.drawable.blink_box_default);
        builder.showImageOnFail(R.drawable.blink_box_default);
        builder.fadeDuration(75);
        return builder.build();
    }

    DollImageOptionsProvider() {
        super(0);
    }
}
