/*
 * Villager role, type 2, which adds no behavior to BaseRole.
 */
package werewolf.role.impl;

class VillagerRole extends TypedRole {
    VillagerRole(int seat) {
        super(seat, 2);
    }
}
