/*
 * Immutable value that wraps one int group number, compares and hashes by that number alone, and
 * prints it after a fixed label.
 */
package unnamed;

public final class AlternateGroupValue implements Value
{
    public final int group;
    public AlternateGroupValue(int group)
    {
        this.group = group;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof AlternateGroupValue))
            return false;
        AlternateGroupValue value = (AlternateGroupValue) o;
        return group == value.group;
    }

    @Override
    public final int hashCode()
    {
        return group;
    }

    @Override
    public final String toString()
    {
        int i = group;
        String s = String.valueOf(i);
        // The builder's capacity is the 19 characters of the "Mp4AlternateGroup: " label plus the
        // decimal digits of group, so group 3 reserves 20 characters.
        return StringHelper.appendInt(i, "Mp4AlternateGroup: ", new StringBuilder(s.length() + 19));
    }
}
