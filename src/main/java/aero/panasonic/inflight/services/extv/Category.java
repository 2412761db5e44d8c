/*
 * Program category identified only by its name; equality and hashing both use the name, compared
 * case-sensitively.
 */
package aero.panasonic.inflight.services.extv;

/**
 * Program category data model.
 *
 */
public class Category
{
    private String name;

    Category()
    {
    }

    Category(String name)
    {
        this.name = name;
    }

    /**
     * Null and objects of other types fail the instanceof test and return false before the name is
     * read.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Category))
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        Category rhs = (Category) obj;
        if (!name.equals(rhs.name))
        {
            return false;
        }

        return true;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Equals the name's own hash, matching equals.
     */
    @Override
    public int hashCode()
    {
        int result = 0;
        result = result + name.hashCode();
        return result;
    }

    protected void setName(String name)
    {
        this.name = name;
    }
}
