/*
 * Mutable holder of a dice number and a status, both 0 until set. toString labels them mDiceNumber
 * and mDiceStatus, which differ from the field names.
 */
package chatroom.core.model;

public class DiceGame {
    private int diceNumber;
    private int diceStatus;

    public int getDiceNumber() {
        return diceNumber;
    }

    public int getDiceStatus() {
        return diceStatus;
    }

    public void setDiceNumber(int diceNumber) {
        this.diceNumber = diceNumber;
    }

    public void setDiceStatus(int diceStatus) {
        this.diceStatus = diceStatus;
    }

    @Override
    public String toString() {
        return "DiceGame{" +
                "mDiceNumber=" + diceNumber +
                ", mDiceStatus=" + diceStatus +
                '}';
    }
}
