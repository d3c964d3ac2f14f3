/*
 * Serializable named entry that keeps only its name. Changing the fixed serialVersionUID would
 * stop previously serialized instances from being read back.
 */
package common.model2;

import java.io.Serializable;

public class NamedItem implements Named, Serializable {
    private static final long serialVersionUID = 3658824173828388964L;

    private String name;

    public NamedItem(String name, String icon, String iconGrey, NamedItemGroup group) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
