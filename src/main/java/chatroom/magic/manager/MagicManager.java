package chatroom.magic.manager;

import chatroom.core.manager.GiftAnimLoader;
import chatroom.core.model.MagicInfo;
import chatroom.core.model.MagicParams;
import chatroom.magic.loader.MagicAnimationLoader;

/**
 * Plays a magic's frame animation, downloading it first when needed.
 */
public final class MagicManager {

    private MagicManager() {
    }

    public static void play(MagicParams params, GiftAnimLoader.AnimCallback callback) {
        MagicInfo info = new MagicInfo();
        info.setMagicId(params.getMagicId());
        MagicAnimationLoader.playMagic(info, callback::onDrawableReady);
    }
}
