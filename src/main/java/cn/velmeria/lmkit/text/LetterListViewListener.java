/*
 * Implements the letter-index touch callbacks with empty bodies, so a subclass can override only
 * the events it needs.
 */
package cn.velmeria.lmkit.text;

import cn.velmeria.lmkit.widget.QuickLocateListView;

public class LetterListViewListener implements QuickLocateListView.OnTouchingLetterChangedListener {
    @Override
    public void onTouchingLetterChanged(String s) {

    }

    @Override
    public void onTouchingLetterOver() {

    }

    @Override
    public void onTouchingActionDown() {

    }
}
