/*
 * Binds the ui_challenge_peer_choice layout: three buttons named paper, rock and scissors, plus a
 * countdown TextView, under a RelativeLayout root. The inflate methods create the tree and pass it
 * to bind. bind looks up the four ids in order and either constructs the binding or throws, naming
 * the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChallengePeerChoiceBinding implements ViewBinding {

    private final RelativeLayout rootView;

    /**
     * These three are plain Buttons here, while the sponsor layout's binding reads the same ids as
     * RadioButtons.
     */
    public final Button paper;

    public final Button rock;

    public final Button scissors;

    public final TextView timeDownCounter;

    private UiChallengePeerChoiceBinding(@NonNull RelativeLayout rootView, @NonNull Button paper,
            @NonNull Button rock, @NonNull Button scissors, @NonNull TextView timeDownCounter) {
        this.rootView = rootView;
        this.paper = paper;
        this.rock = rock;
        this.scissors = scissors;
        this.timeDownCounter = timeDownCounter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChallengePeerChoiceBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // The ids are checked in the order paper, rock, scissors, time_down_counter. A break skips
        // the constructor and jumps straight to the error, so the first missing id wins.
        missingId: {
            id = R.id.paper;
            Button paper = rootView.findViewById(id);
            if (paper == null) {
                break missingId;
            }

            id = R.id.rock;
            Button rock = rootView.findViewById(id);
            if (rock == null) {
                break missingId;
            }

            id = R.id.scissors;
            Button scissors = rootView.findViewById(id);
            if (scissors == null) {
                break missingId;
            }

            id = R.id.time_down_counter;
            TextView timeDownCounter = rootView.findViewById(id);
            if (timeDownCounter == null) {
                break missingId;
            }

            // This cast is reached only when all four lookups succeed, and it throws
            // ClassCastException if the root is not a RelativeLayout.
            return new UiChallengePeerChoiceBinding((RelativeLayout) rootView, paper, rock, scissors,
                    timeDownCounter);
        }
        // Only the break path reaches here, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiChallengePeerChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChallengePeerChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind receives the layout root rather than the
        // parent; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.ui_challenge_peer_choice, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }
}
