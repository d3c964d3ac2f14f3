/*
 * Holds integer counters that are filled through setters and read back through three getters plus
 * a computed total. computeTotal chooses between two groups of four counters by its argument, and
 * the other three counters are read only through their own getters. Counters start at zero, so any
 * that are never set add nothing.
 */
package call.singlematch.model;

public final class CountStats {

    private int alphaA;
    private int betaB;
    private int betaA;
    private int alphaC;
    private int alphaTail;
    private int betaC;
    private int betaTail;
    private int alphaD;
    private int gammaA;
    private int gammaB;
    private int gammaC;

    public final int getGammaB() {
        return gammaB;
    }

    public final int getGammaC() {
        return gammaC;
    }

    public final int getGammaA() {
        return gammaA;
    }

    /**
     * Only the value 2 picks the group set by setMatchingFemaleCount, setMatchingLesbianCount,
     * setSuccessFemaleCount and setSuccessLesbianCount. Any other value, including 0 or a
     * negative, sums the other four. Example: mutexValue 1, with those four at 3, 4, 5 and 6,
     * returns 18.
     */
    public final int computeTotal(int mutexValue) {
        if (mutexValue == 2) {
            return alphaC + alphaD + alphaA + alphaTail;
        } else {
            return betaB + betaC + betaA + betaTail;
        }
    }

    public final void setDayFreeCnt(int value) {
        gammaB = value;
    }

    public final void setEnterGoldCnt(int value) {
        gammaC = value;
    }

    public final void setMatchingFemaleCount(int value) {
        alphaA = value;
    }

    public final void setMatchingGayCount(int value) {
        betaB = value;
    }

    public final void setMatchingLesbianCount(int value) {
        alphaC = value;
    }

    public final void setMatchingMaleCount(int value) {
        betaA = value;
    }

    public final void setSuccessLesbianCount(int value) {
        alphaTail = value;
    }

    public final void setSuccessMaleCount(int value) {
        betaC = value;
    }

    public final void setSuccessFemaleCount(int value) {
        alphaD = value;
    }

    public final void setSuccessGayCount(int value) {
        betaTail = value;
    }

    public final void setTodayFreeCnt(int value) {
        gammaA = value;
    }

    public final void setMultiCount(int value) {
    }

    public final void setSingleCount(int value) {
    }
}
