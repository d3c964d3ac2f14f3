/*
 * Backs a list or grid of plain TextView cells built in code from a private copy of the players
 * and a set of voted user ids. Both setters copy their input on the calling thread and swap it in
 * through the handler, so the adapter's own collections are only changed on that handler's thread
 * and the caller may change its collections afterwards. getView picks the background by priority:
 * selected or voted first, then speaking, else transparent.
 */
package chatroom.game.undercover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import chatroom.game.undercover.model.UnderCoverPlayer;
import friend.focus.FriendManager;

/**
 * The players of an undercover game, one cell each: seat and name, dimmed once out of the game,
 * marked while speaking, when voted for, or when tied in a vote.
 */
public class PlayerAdapter extends BaseAdapter {

    private final Context context;
    private final Handler handler;
    private final List<UnderCoverPlayer> players = new ArrayList<>();
    private final Set<Integer> votedUsers = new HashSet<>();

    public PlayerAdapter(Context context, List<UnderCoverPlayer> players, Handler handler) {
        this.context = context;
        this.handler = handler;
        // The constructor fills the list directly on the calling thread rather than through the
        // handler.
        this.players.addAll(players);
    }

    /**
     * May be called from any thread; the list is redrawn on the screen's handler.
     */
    public void setPlayers(List<UnderCoverPlayer> list) {
        final List<UnderCoverPlayer> copy = new ArrayList<>(list);
        handler.post(() -> {
            players.clear();
            players.addAll(copy);
            notifyDataSetChanged();
        });
    }

    public void setVotedUsers(Set<Integer> users) {
        // A null set is taken as empty and clears every mark.
        final Set<Integer> copy = users == null ? new HashSet<>() : new HashSet<>(users);
        handler.post(() -> {
            votedUsers.clear();
            votedUsers.addAll(copy);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < players.size() ? players.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; every style is set again below
        // because a recycled cell keeps the previous player's state.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // 8 dp in pixels: density 2.0 gives 16 px on each side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        UnderCoverPlayer player = players.get(position);
        StringBuilder text = new StringBuilder().append(player.getSeat()).append('\n');
        // User id 0 leaves the cell with the seat number alone.
        if (player.getUserId() != 0) {
            text.append(FriendManager.getDisplayName(player.getUserId()));
        }
        cell.setText(text);
        // A player counts as out when dead or with status 0, the same test
        // UnderCoverManager.getScore uses to count players still in.
        boolean out = !player.isAlive() || player.getStatus() == 0;
        cell.setAlpha(out ? 0.4f : 1f);
        if (player.isSelected() || votedUsers.contains(player.getUserId())) {
            cell.setBackgroundColor(Color.parseColor("#FFD54F"));
        } else if (player.getSpeakState() == 1) {
            cell.setBackgroundColor(Color.parseColor("#81C784"));
        } else {
            cell.setBackgroundColor(Color.TRANSPARENT);
        }
        cell.setTextColor(player.isForbidden() ? Color.GRAY : Color.WHITE);
        return cell;
    }
}
