/*
 * Opens a moment feed for one of three moment types. startActivity puts the requested type in the
 * intent and onPreInitView copies it into searchType. onInitView then maps it to a loader type and
 * title string, sets the header title, and adds a DynamicMomentFragment for that loader type into
 * the container. The activity handles no messages itself.
 */
package search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import moment.DynamicMomentFragment;

public class SearchMomentByTypeUI extends BaseActivity2 {
    /**
     * Stays 0 unless the intent carries "extra_search_moment_type". onInitView reads it, so
     * onPreInitView must have set it first.
     */
    private int searchType = 0;

    public static void startActivity(Context context, int momentType) {
        Intent intent = new Intent(context, SearchMomentByTypeUI.class);
        intent.putExtra("extra_search_moment_type", momentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Transition features are requested before super.onCreate and setContentView, because
        // Android refuses window feature requests once content has been added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_moment_by_type);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        // Map the requested moment type to its loader type and title
        int feeType = 14;
        int typeName = R.string.search_moment_label_type_picture;
        switch (searchType) {
            case 0:
                feeType = 14;
                typeName = R.string.search_moment_label_type_picture;
                break;
            case 1:
                feeType = 4;
                typeName = R.string.search_moment_label_type_record;
                break;
            case 2:
                feeType = 15;
                typeName = R.string.search_moment_label_type_video;
                break;
            // Any other value keeps the initial loader type 14 and the picture title, the same as
            // case 0. For example, searchType 2 gives loader type 15 with the video title.
            default:
                break;
        }

        getHeader().getTitleView().setText(typeName);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(cn.velmeria.lmkit.R.id.container, DynamicMomentFragment.newInstance(feeType));
        // commitAllowingStateLoss lets the add go through even after state has been saved, but
        // then the addition can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onPreInitView() {
        if (getIntent() != null) {
            searchType = getIntent().getIntExtra("extra_search_moment_type", 0);
        }
    }
}
