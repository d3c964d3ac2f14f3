/*
 * Immutable value holding one person's certification details: card type, card number, name and a
 * check token. Equality and hashing use all four strings, so two instances built from equal
 * strings match as map keys.
 */
package setting.certification;

import kotlin.jvm.internal.Intrinsics;

public final class CertificationInfo {
    private final String cardNo;
    private final String cardType;
    private final String checkToken;
    private final String personName;

    /**
     * Throws before any field is set if any of the four arguments is null, so every getter returns
     * a non-null string.
     */
    public CertificationInfo(String cardType, String cardNo, String personName, String checkToken) {
        Intrinsics.checkNotNullParameter(cardType, "cardType");
        Intrinsics.checkNotNullParameter(cardNo, "cardNo");
        Intrinsics.checkNotNullParameter(personName, "personName");
        Intrinsics.checkNotNullParameter(checkToken, "checkToken");
        this.cardType = cardType;
        this.cardNo = cardNo;
        this.personName = personName;
        this.checkToken = checkToken;
    }

    public final String getCardNo() {
        return this.cardNo;
    }

    public final String getCardType() {
        return this.cardType;
    }

    public final String getPersonName() {
        return this.personName;
    }

    public final String getCheckToken() {
        return this.checkToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertificationInfo)) {
            return false;
        }
        CertificationInfo certificationInfo = (CertificationInfo) obj;
        // Compares fields in the same order the hash uses; any single differing string, such as
        // the token alone, makes the two unequal.
        return Intrinsics.areEqual(this.cardType, certificationInfo.cardType) && Intrinsics.areEqual(this.cardNo, certificationInfo.cardNo) && Intrinsics.areEqual(this.personName, certificationInfo.personName) && Intrinsics.areEqual(this.checkToken, certificationInfo.checkToken);
    }

    @Override
    public int hashCode() {
        // Folds the hashes left to right with multiplier 31: ((typeHash*31 + cardHash)*31 +
        // nameHash)*31 + tokenHash; reordering the terms would change every hash.
        return (((((this.cardType.hashCode() * 31) + this.cardNo.hashCode()) * 31) + this.personName.hashCode()) * 31) + this.checkToken.hashCode();
    }

    @Override
    public String toString() {
        return "CertificationInfo(cardType=" + this.cardType + ", cardNo=" + this.cardNo + ", personName=" + this.personName + ", checkToken=" + this.checkToken + ')';
    }
}
