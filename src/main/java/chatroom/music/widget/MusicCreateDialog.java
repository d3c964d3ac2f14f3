/*
 * Builds a single-line text field with OK and cancel buttons, and OK trims the entered text and
 * hands it to create. create shows a toast and stops when the name is empty or already in the set
 * given at construction; otherwise it passes the name, 1 and a new empty list to
 * PlaylistManager.createPlaylist.
 */
package chatroom.music.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import chatroom.music.playlist.PlaylistManager;
import cn.velmeria.pengpeng.R;
import common.toast.ToastUtil;

/**
 * Asks for the name of a new music collection and creates it empty; a name already taken is
 * refused.
 */
public class MusicCreateDialog extends AlertDialog {

    private final Set<String> existingNames;
    private EditText nameEdit;

    public MusicCreateDialog(Context context, Set<String> existingNames, boolean cancelable) {
        super(context);
        // A null set becomes an empty one, so only an empty name is refused; a given set is kept
        // by reference, so later changes by the caller are seen.
        this.existingNames = existingNames == null ? new HashSet<>() : existingNames;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nameEdit = new EditText(getContext());
        nameEdit.setSingleLine();
        setView(nameEdit);
        // Trimming means " Rock " is checked and created as "Rock"; the set lookup is
        // case-sensitive.
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.common_ok), (dialog, which) -> create(nameEdit.getText().toString().trim()));
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.common_cancel), (dialog, which) -> dismiss());
        // The view and buttons are set before super.onCreate, where AlertDialog builds its layout
        // from them.
        super.onCreate(savedInstanceState);
    }

    private void create(String name) {
        if (TextUtils.isEmpty(name) || existingNames.contains(name)) {
            ToastUtil.show(R.string.chat_room_music_folder_name_exists);
            return;
        }
        PlaylistManager.createPlaylist(name, 1, new ArrayList<>());
    }
}
