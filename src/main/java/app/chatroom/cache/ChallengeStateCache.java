/*
 * Keeps one DiceGame per user id in a static SparseArray. restoreStates rebuilds the entries from
 * a map of user id to dice number, and advanceStates later moves rolled entries forward. Only
 * getState and remove lock the array.
 */
package app.chatroom.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import chatroom.core.model.DiceGame;

public class ChallengeStateCache {
    private static SparseArray<DiceGame> states = new SparseArray<>();

    public static void clear() {
        states.clear();
    }

    public static DiceGame getState(int userId) {
        DiceGame diceGame;
        synchronized (states) {
            diceGame = states.get(userId);
        }
        return diceGame;
    }

    public static void clearAll() {
        states.clear();
    }

    public static void advanceStates() {
        for (int i = 0; i < states.size(); i++) {
            int id = states.keyAt(i);
            DiceGame state = states.valueAt(i);
            // Only entries with a nonzero number and status 1 advance to 2. An entry restored with
            // number 4 goes 1 → 2, and one with number 0 stays at 0.
            if (state.getDiceNumber() != 0 && state.getDiceStatus() == 1) {
                state.setDiceStatus(2);
            }
        }
    }

    public static void remove(int userId) {
        synchronized (states) {
            states.remove(userId);
        }
    }

    public static void reset() {
        states.clear();
    }

    public static void restoreStates(SparseIntArray diceState, int state) {
        // Any state other than 1 discards all entries instead of restoring them. Restored entries
        // overwrite existing ones with the same id, and ids absent from diceState keep their old
        // entries.
        if (state == 1) {
            for (int i = 0; i < diceState.size(); i++) {
                int id = diceState.keyAt(i);
                int number = diceState.valueAt(i);
                DiceGame diceGame = new DiceGame();
                if (number == 0) {
                    diceGame.setDiceStatus(0);
                } else {
                    diceGame.setDiceStatus(1);
                }
                diceGame.setDiceNumber(number);
                states.put(id, diceGame);
            }
            return;
        }
        clear();
    }
}
