// Stand-in (stubs/) for SectionedRecyclerViewAdapter, which no registry here serves; see README "stubs/".
package d0.a.c;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for SectionedRecyclerViewAdapter under the minified name the code uses (the library
 * is not served): a RecyclerView adapter that lists its sections one after another, each with its
 * header and items. a (add, with a new tag), b (add under a tag), n (section of a tag), z (remove),
 * y (remove all), p (kind of the row at a position: 0 header, 1 item), u (redraw a section whose
 * rows may have changed in number), w (redraw a section's header).
 */
public class c extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Kinds of rows. */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /** A holder that only holds its view. */
    public static class b extends RecyclerView.ViewHolder {
        public b(View view) {
            super(view);
        }
    }

    private final Map<String, d_2> sections = new LinkedHashMap<>();
    private final List<d_2> typeOwners = new ArrayList<>();

    public String a(d_2 section) {
        String tag = UUID.randomUUID().toString();
        b(tag, section);
        return tag;
    }

    public void b(String tag, d_2 section) {
        sections.put(tag, section);
        if (!typeOwners.contains(section)) {
            typeOwners.add(section);
        }
    }

    public d_2 n(String tag) {
        return sections.get(tag);
    }

    public void z(String tag) {
        sections.remove(tag);
    }

    public void y() {
        sections.clear();
    }

    public void u(String tag) {
        notifyDataSetChanged();
    }

    public void w(String tag) {
        int start = 0;
        for (Map.Entry<String, d_2> entry : sections.entrySet()) {
            if (entry.getKey().equals(tag)) {
                if (entry.getValue().hasHeader()) {
                    notifyItemChanged(start);
                }
                return;
            }
            start += entry.getValue().total();
        }
    }

    public int p(int position) {
        return getItemViewType(position) % 2;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (d_2 section : sections.values()) {
            count += section.total();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (d_2 section : sections.values()) {
            int total = section.total();
            if (position < start + total) {
                int kind = section.hasHeader() && position == start ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
                return typeOwners.indexOf(section) * 2 + kind;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        d_2 section = typeOwners.get(viewType / 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == VIEW_TYPE_HEADER) {
            View view = section.parameters.headerViewWillBeProvided ? section.l(parent)
                    : inflater.inflate(section.parameters.headerResourceId, parent, false);
            return section.m(view);
        }
        View view = section.parameters.itemViewWillBeProvided ? section.o(parent)
                : inflater.inflate(section.parameters.itemResourceId, parent, false);
        return section.p(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (d_2 section : sections.values()) {
            int total = section.total();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader()) {
                    if (offset == 0) {
                        section.I(holder);
                        return;
                    }
                    offset--;
                }
                section.J(holder, offset);
                return;
            }
            start += total;
        }
    }
}
