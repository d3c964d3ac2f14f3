/*
 * Opens a full-screen preview of a user or group avatar, using the given view for the opening
 * transition, with a failure placeholder and a long-press menu bound to the avatar URL.
 */
package preview.image;

import android.content.Context;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;

import group.manager.GroupInfoManager;

import app.webapi.AvatarApi;
import app.webapi.GroupApi;

/**
 * 用户或群组头像预览
 */
object ChatImagePreview {

    @JvmStatic
    fun showPreview(
        ctx: Context, id: Int, view: View, type: Int
    ) {

        fun resolveImageUrl(): String? {
            // type 3 为群组头像
            return if (type == 3) {
                val groupInfo = GroupInfoManager.getOrCreateInfo(id)
                // A group uses the group avatar URL when its info is dirty, not yet created, or
                // has a non-zero avatarToken; otherwise it falls back to the user card avatar for
                // the same id.
                if (groupInfo.isDirty || !groupInfo.isCreate || groupInfo.avatarToken != 0) {
                    GroupApi.buildGroupAvatarUrl(id, true, 0)
                } else {
                    AvatarApi.buildCardAvatarUrl(id, UserCardManager.getOrCreateCard(id), "l")
                }
            } else {
                AvatarApi.buildCardAvatarUrl(id, UserCardManager.getOrCreateCard(id), "l")
            }
        }

        // No preview opens when no URL resolves.
        val url = resolveImageUrl() ?: return
        ImagePreviewHelper.show(ctx) {
            setPreviewUrl(url)
                .setTransitionsView(view)
                .setFailurePlaceHolder(R.drawable.default_avatar_failed)
                .setOnPreviewLongClickListener(UrlLongClickListener(url, type))
        }
    }
}
