/*
 * Defines the operations a match-game member card offers: speaking state, tool and seat display,
 * select timer, member binding, state, dislike refresh and reset, plus access to its views.
 */
package call.matchgame.widget;

import android.view.View;

import call.matchgame.model.MatchGameMember;

public interface MatchGameCard {
    void setSpeaking(boolean flipping);

    void showTools(boolean enable);

    void hideStatusViews();

    void showSelectTimer(int secondsLeft);

    MatchGameMember getMember();

    View getRoleImageView();

    void showSeatBubble(boolean active);

    void setMember(MatchGameMember member);

    void setState(int state);

    void hideTools();

    View getView();

    boolean isToolsVisible();

    void hideSelectTimer();

    void updateDislike();

    void reset();
}
