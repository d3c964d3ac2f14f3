/*
 * Binds the record music background layout: a LinearLayout root holding a header frame, a back
 * button, a YwTabLayout and a ViewPager. inflate builds the tree from
 * R.layout.record_music_bg_layout and passes it to bind. bind checks the four IDs in a fixed order
 * and either returns a binding with all of them or throws naming the first one absent. The binding
 * only holds references; it does not connect the tab layout to the pager.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

public final class RecordMusicBgLayoutBinding implements ViewBinding {
    /**
     * This is the root returned by getRoot; bind casts it to LinearLayout only after every lookup
     * succeeds.
     */
    private final LinearLayout rootView;

    public final ImageButton musicBgBackBtn;

    public final YwTabLayout musicBgTablayout;

    public final ViewPager musicBgViewpage;

    public final FrameLayout v5CommonHeader;

    private RecordMusicBgLayoutBinding(LinearLayout rootView, ImageButton musicBgBackBtn,
                                       YwTabLayout musicBgTablayout, ViewPager musicBgViewpage,
                                       FrameLayout v5CommonHeader) {
        this.rootView = rootView;
        this.musicBgBackBtn = musicBgBackBtn;
        this.musicBgTablayout = musicBgTablayout;
        this.musicBgViewpage = musicBgViewpage;
        this.v5CommonHeader = v5CommonHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecordMusicBgLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent gives no layout params and no attach.
        return inflate(inflater, null, false);
    }

    public static RecordMusicBgLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Parent only supplies layout params here; the view is attached just by addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.record_music_bg_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecordMusicBgLayoutBinding bind(View rootView) {
        int id;
        // Checks run back button, tab layout, pager, header, and id holds whichever was being
        // searched when a lookup fails. With both the pager and the header absent, the message
        // names music_bg_viewpage, the earlier of the two, and the header is never searched.
        missingId:
        {
            id = R.id.music_bg_back_btn;
            ImageButton musicBgBackBtn = rootView.findViewById(id);
            if (musicBgBackBtn == null) {
                break missingId;
            }

            id = R.id.music_bg_tablayout;
            YwTabLayout musicBgTablayout = rootView.findViewById(id);
            if (musicBgTablayout == null) {
                break missingId;
            }

            id = R.id.music_bg_viewpage;
            ViewPager musicBgViewpage = rootView.findViewById(id);
            if (musicBgViewpage == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            FrameLayout v5CommonHeader = rootView.findViewById(id);
            if (v5CommonHeader == null) {
                break missingId;
            }

            // The root cast comes last, so a missing child is reported before a wrong root type
            // could throw ClassCastException.
            return new RecordMusicBgLayoutBinding((LinearLayout) rootView, musicBgBackBtn,
                    musicBgTablayout, musicBgViewpage, v5CommonHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
