/*
 * Binds the red packet layout, a RelativeLayout root holding an icon, a ProgressBar and a text
 * view. inflate creates the tree from R.layout.red_packet. bind looks up the three children by ID
 * in order and returns a full binding, or throws with the resource name of the first one it could
 * not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class RedPacketBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView packetIcon;

    public final ProgressBar redPacketBar;

    public final TextView redPacketText;

    private RedPacketBinding(RelativeLayout rootView, ImageView packetIcon,
                             ProgressBar redPacketBar, TextView redPacketText) {
        this.rootView = rootView;
        this.packetIcon = packetIcon;
        this.redPacketBar = redPacketBar;
        this.redPacketText = redPacketText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RedPacketBinding inflate(LayoutInflater inflater) {
        // A null parent gives no layout params and no attach.
        return inflate(inflater, null, false);
    }

    public static RedPacketBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is false here; when attachToParent is true the view is added by addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.red_packet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RedPacketBinding bind(View rootView) {
        int id;
        // Each break leaves id at the failing lookup. If packet_icon is found but red_packet_bar
        // is not, the message names red_packet_bar and red_packet_text is never searched.
        missingId:
        {
            id = R.id.packet_icon;
            ImageView packetIcon = rootView.findViewById(id);
            if (packetIcon == null) {
                break missingId;
            }

            id = R.id.red_packet_bar;
            ProgressBar redPacketBar = rootView.findViewById(id);
            if (redPacketBar == null) {
                break missingId;
            }

            id = R.id.red_packet_text;
            TextView redPacketText = rootView.findViewById(id);
            if (redPacketText == null) {
                break missingId;
            }

            // This is reached only when all three views are non-null; a root that is not a
            // RelativeLayout throws ClassCastException at this cast.
            return new RedPacketBinding((RelativeLayout) rootView, packetIcon, redPacketBar,
                    redPacketText);
        }
        // The NullPointerException message is a fixed prefix followed by the missing view's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
