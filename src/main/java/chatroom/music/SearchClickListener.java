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
        // mask 2: the second parameter takes its default value
        MusicSearchUI.Companion.startDefault(MusicSearchUI.companion, v.getContext(), null, 2, null);
    }
}
