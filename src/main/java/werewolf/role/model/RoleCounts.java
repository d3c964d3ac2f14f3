package werewolf.role.model;

public class RoleCounts {
    private int gold;
    private int points;
    private int roleCount;
    private int villagerCount;
    private int wolfCount;

    /**
     * Arguments run wolves, villagers, roles, then gold and points; all are fixed once built.
     */
    public RoleCounts(int wolfCount, int villagerCount, int roleCount, int scoreEffectValue, int gold, int points) {
        this.wolfCount = wolfCount;
        this.villagerCount = villagerCount;
        this.roleCount = roleCount;
        this.gold = gold;
        this.points = points;
    }

    public int getRoleCount() {
        return this.roleCount;
    }

    public int getWolfCount() {
        return this.wolfCount;
    }

    public int getVillagerCount() {
        return this.villagerCount;
    }

    public int getGold() {
        return this.gold;
    }

    public int getPoints() {
        return this.points;
    }
}
