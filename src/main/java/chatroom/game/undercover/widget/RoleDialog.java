/*
 * Builds a dialog in code with one centered text view. The view shows the word UnderCoverManager
 * holds when the dialog is created, so the word must be set before the dialog is first shown.
 */
package chatroom.game.undercover.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import chatroom.game.undercover.manager.UnderCoverManager;

/**
 * Shows this user the word dealt for the round; a tap closes it.
 */
public class RoleDialog extends Dialog {

    public RoleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView wordView = new TextView(getContext());
        // Converts 24 dp to pixels with the screen density, for example 72 px on a density-3
        // screen.
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        wordView.setPadding(padding, padding, padding, padding);
        wordView.setGravity(Gravity.CENTER);
        wordView.setTextSize(22);
        // Read only in onCreate, so a word changed later does not show in this dialog.
        wordView.setText(UnderCoverManager.getWord());
        wordView.setOnClickListener(v -> dismiss());
        setContentView(wordView);
        setCanceledOnTouchOutside(true);
    }
}
