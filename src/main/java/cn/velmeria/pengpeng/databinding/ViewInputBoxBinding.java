/*
 * Binds the view_input_box layout, which is inflated straight into a caller's parent rather than
 * as a separate tree, so the parent itself serves as the binding's root. The binding holds a
 * RecyclerView, a FrameLayout and a ViewStub found under that parent. bind throws a
 * NullPointerException naming the first of these ids that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewInputBoxBinding implements ViewBinding {

    /**
     * The root is typed as plain View because it is whatever parent was supplied, not a view from
     * the layout.
     */
    private final View rootView;

    public final RecyclerView chatInputKeywordsRecyclerview;

    public final FrameLayout inputBoxFunctionContainer;

    /**
     * This field keeps the stub object. Once inflated, a ViewStub removes itself from the
     * hierarchy, so this reference then no longer sits in the tree.
     */
    public final ViewStub stubInputBoxBar;

    @Override
    public View getRoot() {
        return rootView;
    }


    private ViewInputBoxBinding(View rootView, RecyclerView chatInputKeywordsRecyclerview, FrameLayout inputBoxFunctionContainer, ViewStub stubInputBoxBar) {
        this.rootView = rootView;
        this.chatInputKeywordsRecyclerview = chatInputKeywordsRecyclerview;
        this.inputBoxFunctionContainer = inputBoxFunctionContainer;
        this.stubInputBoxBar = stubInputBoxBar;
    }

    /**
     * The parent is required because the two-argument inflater call attaches the inflated content
     * to it. bind then searches the whole parent, so it can also match views with the same ids
     * that the parent already held.
     */
    public static ViewInputBoxBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_input_box, parent);
        return bind(parent);
    }


    public static ViewInputBoxBinding bind(View rootView) {

        int id;
        missingId:
        {
            id = R.id.chat_input_keywords_recyclerview;
            RecyclerView chatInputKeywordsRecyclerview = rootView.findViewById(id);
            if (chatInputKeywordsRecyclerview == null) {
                break missingId;
            }

            id = R.id.input_box_function_container;
            FrameLayout inputBoxFunctionContainer = rootView.findViewById(id);
            if (inputBoxFunctionContainer == null) {
                break missingId;
            }

            id = R.id.stub_input_box_bar;
            ViewStub stubInputBoxBar = rootView.findViewById(id);
            if (stubInputBoxBar == null) {
                break missingId;
            }

            return new ViewInputBoxBinding(rootView, chatInputKeywordsRecyclerview, inputBoxFunctionContainer, stubInputBoxBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
