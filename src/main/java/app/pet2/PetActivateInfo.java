package app.pet2;

/**
 * Notice that a pet was activated: which pet, of which type.
 */
public class PetActivateInfo {
    private int petId;
    private int petType;

    public int getPetId() {
        return petId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public int getPetType() {
        return petType;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }
}
