/*
 * Declares the two callbacks for a magic send result and for a loaded list of user magic entries.
 */
package chatroom.magic.callback;

import chatroom.magic.model.UserMagicEntity;

import java.util.List;

public interface MagicCallback {
    //魔法发送回调
    void onMagicSent(int result, UserMagicEntity entity);
    //魔法列表拉取回调
    void onMagicListLoaded(int result, List<UserMagicEntity> entity,boolean isOnEnter);

}
