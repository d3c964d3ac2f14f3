/*
 * Shows a list of unique user ids as avatar seats in a RecyclerView and asks a listener for more
 * items when the last row is bound. Callers add, remove or clear ids, and each change refreshes
 * the whole list through notifyDataSetChanged. Binding draws the avatar and sets a click that
 * sends the tapped id through MessageProxy. The loading flag is shared between binding and the
 * caller: a true answer from the listener stops further requests until setLoading(false) is
 * called.
 */
package werewolf.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import app.image.WebImageFacade;

public class AuditorAdapter extends RecyclerView.Adapter<AuditorAdapter.AuditorViewHolder> {

    static class AuditorViewHolder extends RecyclerView.ViewHolder {

        AuditorViewHolder(View itemView) {
            super(itemView);

            // Runs once per created holder, not on each bind; the cast needs the root view of
            // item_auditor to be a WebImageProxyView.
            WebImageFacade.getResourceDisplayer().displayResource(R.drawable.werewolf_auditor_seat, (WebImageProxyView) itemView);
        }

    }

    public interface LoadMoreListener {
        boolean canLoadMore();
    }

    /**
     * Keeps insertion order; the contains checks in the add methods keep ids unique, and each
     * check scans the whole list.
     */
    private List<Integer> auditorIds = new ArrayList<>();
    private LoadMoreListener listener;
    private boolean loadMoreEnabled = true;
    /**
     * True while a load request is pending; it is set from the return of canLoadMore and cleared
     * only through setLoading.
     */
    private boolean loading;

    public void addAuditor(int userId) {
        if (!auditorIds.contains(userId)) {
            auditorIds.add(userId);
            notifyDataSetChanged();
        }
    }

    /**
     * Skips ids already present and also repeats within the given list, since each added id is
     * seen by later contains checks; it notifies once even when nothing was added.
     */
    public void addAuditors(List<Integer> auditors) {
        for (int userId : auditors) {
            if (!auditorIds.contains(userId)) {
                auditorIds.add(userId);
            }
        }

        notifyDataSetChanged();
    }

    public void clearAuditors() {
        auditorIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AuditorViewHolder holder, int position) {
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(auditorIds.get(position), (WebImageProxyView) holder.itemView, "xxs");
        // Only the last position triggers the listener (with 10 ids, binding position 9), and only
        // when no load is pending and loading is enabled.
        if (listener != null && position == getItemCount() - 1 && !loading && loadMoreEnabled) {
            loading = listener.canLoadMore();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time because the position captured at bind time can
                // be stale after later changes; the range check drops NO_POSITION (-1) and ids
                // removed since then.
                int position = holder.getAdapterPosition();

                if (position >= 0 && position < auditorIds.size()) {
                    MessageProxy.sendMessage(40290028, auditorIds.get(position).intValue());
                }
            }
        });
    }

    @Override
    public AuditorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auditor, parent, false);
        return new AuditorViewHolder(itemView);
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public int getItemCount() {
        return auditorIds.size();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void remove(int userId) {
        // Boxing selects List.remove(Object), so the id is removed by value rather than used as an
        // index; an absent id leaves the list unchanged but still triggers a refresh.
        auditorIds.remove(Integer.valueOf(userId));
        notifyDataSetChanged();
    }

}
