/*
 * Defines one game step that acts on the controller, the judge and the local player's role, plus a
 * factory that turns a numeric step type into a new step object. Callers get a step from
 * StepFactory.create and then call execute. The steps here mostly show tips, toasts and music;
 * only a few read the role or the controller state.
 */
package werewolf.night;

import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.role.impl.BaseRole;

public interface NightStep {

    /**
     * No implementation here keeps fields or returns a value, so a step object can be discarded
     * once it has run.
     */
    void execute(GameController controller, JudgeManager judge, BaseRole myRole);

    class StepFactory {

        // Maps a step type to its handler; unknown types do nothing
        public static NightStep create(int type) {
            // Each call builds a new instance; a value not listed, such as 6 or 12, falls to the
            // default, and 104 maps to NoOpAction, which behaves the same as IdleAction.
            switch (type) {
                case 0:
                    return new IdleAction();
                case 1:
                    return new WolvesAction();
                case 2:
                    return new SeerOpenEyes();
                case 3:
                    return new WitchAction();
                case 4:
                    return new IdleAction();
                case 5:
                    return new DayBreakVote();
                case 8:
                    return new StartPoliceContest();
                case 9:
                    return new IdleAction();
                case 10:
                    return new PoliceContestVote();
                case 11:
                    return new GuardianOpenEyes();
                case 101:
                    return new DarkCloseEyes();
                case 102:
                    return new PlayerCountCheck();
                case 103:
                    return new IdleAction();
                case 104:
                    return new NoOpAction();
                case 105:
                    return new PoliceGiveBadge();
                default:
                    return new IdleAction();
            }
        }
    }
}
