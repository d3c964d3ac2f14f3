/*
 * Shared parent of the typed roles other than WerewolfRole, passing seat and type straight to
 * BaseRole.
 */
package werewolf.role.impl;

class TypedRole extends BaseRole {
    TypedRole(int seat, int roleType) {
        super(seat, roleType);
    }
}
