package chatroom.music;

import android.view.View;

import cn.velmeria.lmkit.ui.OnSingleClickListener;

import org.jetbrains.annotations.NotNull;

public final class SearchClickListener extends OnSingleClickListener {

    SearchClickListener() {
    }

    /**
     * Only a single click opens the search screen, since a quick second tap is filtered by the
     * base listener.
     */
    @Override
    public void onSingleClick(@NotNull View v) {
        // no keyword: the search screen opens on its empty query
        MusicSearchUI.startActivity(v.getContext());
    }
}
