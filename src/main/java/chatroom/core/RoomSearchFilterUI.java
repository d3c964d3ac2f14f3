/*
 * Activity holding a room search box, a search button and a container for the results fragment.
 * Tapping the box installs a RoomSearchNewUI into the container once and opens the keyboard. The
 * search button and the keyboard action both pass the trimmed text to that fragment's
 * setKeywordAndSearch, and do nothing while the text is blank or the fragment is absent.
 * SearchTextWatcher enables the button only while the trimmed text is non-empty.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseFragment;

import java.lang.ref.WeakReference;

import renlalia.widget.SearchClearableEditText;

public class RoomSearchFilterUI extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, SearchClearableEditText.OnClearClickListener {
    private SearchClearableEditText searchEditText;
    private TextView searchButton;
    private BaseFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_search_filter);
        resetSearchState();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        searchEditText = (SearchClearableEditText) $(R.id.et_room_search);
        searchButton = (TextView) $(R.id.room_search);
        $(R.id.room_search_back_btn).setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.setOnClickListener(this);
        searchEditText.setOnClearClickListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                // Same check as onEditorAction: the trimmed text must be non-empty and the results
                // fragment must already be a RoomSearchNewUI.
                if(searchEditText.getText().toString().trim().length()>0
                        &&resultFragment!=null&&resultFragment instanceof RoomSearchNewUI){
                    ((RoomSearchNewUI)resultFragment).setKeywordAndSearch(searchEditText.getText().toString().trim());
                }
            }
        });
        // Starts disabled; only SearchTextWatcher and onClearClick change it afterwards.
        searchButton.setEnabled(false);
    }

    private void showResultFragment(){
        // Once a RoomSearchNewUI exists, later taps keep it and its results instead of replacing
        // it.
        if (resultFragment!=null&&resultFragment instanceof RoomSearchNewUI){
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        resultFragment = RoomSearchNewUI.newInstance();
        transaction.replace(R.id.room_search_filter_container,resultFragment);
        // Commits synchronously, so the fragment is attached when this returns, and it still
        // commits after state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    private void showKeyboard(){
        // A view that is not focusable ignores requestFocus, so focusability is turned on first.
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        ActivityHelper.showSoftInput(this,searchEditText);
    }

    private static class SearchTextWatcher extends SimpleTextWatcher {

        /**
         * The watcher holds the activity weakly and does nothing once the activity is no longer
         * reachable.
         */
        private WeakReference<RoomSearchFilterUI> uiRef;

        public SearchTextWatcher(RoomSearchFilterUI ui) {
            uiRef = new WeakReference<>(ui);
        }

        @Override
        public void afterTextChanged(Editable s) {
            RoomSearchFilterUI ui = uiRef.get();
            if(ui != null){
                // Whitespace-only text counts as empty, so "  " leaves the button disabled.
                if(s.toString().trim().length() != 0){
                    ui.searchButton.setEnabled(true);
                }else{
                    ui.searchButton.setEnabled(false);
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Keyboard actions may come with no key event. Those, and ACTION_DOWN events, are consumed
        // even when no search starts; ACTION_UP returns false.
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)){
            if(searchEditText.getText().toString().trim().length()>0
                    &&resultFragment!=null&&resultFragment instanceof RoomSearchNewUI){
                ((RoomSearchNewUI)resultFragment).setKeywordAndSearch(searchEditText.getText().toString().trim());
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppLogger.d("RoomSearchFilterUI  onTouchEvent event=" + event.getAction());
        // Touches reaching the activity on ACTION_DOWN hide the keyboard, but only while a focused
        // view has a window attached.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ActivityHelper.hideSoftInput(this);
                if (searchEditText.getText().length()==0) {
                    resetSearchState();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.et_room_search:
                showResultFragment();
                showKeyboard();
                break;
            case R.id.room_search_back_btn:
                finish();
                break;
            case R.id.search_room_result_view:
                ActivityHelper.hideSoftInput(this);
                break;
        }
    }


    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClearClick() {
        ActivityHelper.hideSoftInput(this);
        searchButton.setEnabled(false);
        resetSearchState();
    }

    private void resetSearchState() {
    }
}
