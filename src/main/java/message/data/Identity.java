/*
 * Holds a numeric id, a name and an optional extra string, with equality and hashing based on id
 * and name only.
 */
package message.data;

import java.io.Serializable;

public class Identity implements Serializable
{
    private int id;
    private String name;
    private String extra;

    public Identity()
    {
        // name starts as an empty string so equals and hashCode can call methods on it without a
        // null check.
        name = "";
    }

    public String getName()
    {
        return name;
    }

    public int getId()
    {
        return id;
    }

    public String getExtra()
    {
        return extra;
    }

    @Override
    public boolean equals(Object o)
    {
        // Another Identity with the same id and name is equal whatever its extra; every other case
        // falls through to Object.equals, which compares references.
        if (this != o && o instanceof Identity)
        {
            Identity temp = (Identity) o;
            if (temp.id == this.id && temp.name.equals(this.name))
                return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode()
    {
        // Uses only id and name, as equals does; for example id 2 with name "" gives 31 * 2 + 0 =
        // 62.
        return 31 * id + name.hashCode();
    }

    public Identity(int id, String name)
    {
        this.id = id;
        // A null name becomes an empty string here as well.
        this.name = name == null ? "" : name;
    }

    public Identity(int id, String name, String extra)
    {
        this(id, name);
        this.extra = extra;
    }
}
