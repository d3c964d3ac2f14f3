package call.matchgame.widget;

import android.view.View;

import call.matchgame.model.MatchGameMember;

/**
 * View-independent contract for one card in the match game, with its member, selection, flip and
 * visibility state.
 */
public interface MatchGameCard {
    void setCardSelected(boolean selected);

    void setCardClickable(boolean clickable);

    void clearSelection();

    void setIndex(int index);

    MatchGameMember getMember();

    View getRoleImageView();

    void setFlipped(boolean flipped);

    void setMember(MatchGameMember member);

    void setState(int state);

    void hide();

    View getView();

    boolean isActive();

    void release();

    void show();

    void reset();
}
