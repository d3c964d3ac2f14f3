/*
 * A parse callback for SVGAParser that puts the parsed item on the given avatar SVGAImageView. It
 * sets the loop count to 0 and asks the view to keep its content after stopping. On a parse error
 * it does nothing, so the view keeps whatever it showed before.
 */
package chatroom.recommend;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.h_2;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarVideoCallback implements SVGAParser.d_2 {
    final SVGAImageView avatarView;
    AvatarVideoCallback(SVGAImageView svgaImageView) {
        this.avatarView = svgaImageView;
    }
    @Override
    public void a(h_2 videoItem) {
        // A null item throws before the view is changed.
        Intrinsics.checkNotNullParameter(videoItem, "videoItem");
        avatarView.setVideoItem(videoItem);
        avatarView.setLoops(0);
        avatarView.setClearsAfterStop(false);
        avatarView.t();
    }
    @Override
    public void onError() {}
}
