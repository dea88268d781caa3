package cli.System;

/**
 * Stands in for the .NET base type System.Enum as IKVM.NET shows it to Java. Each wrapper declares
 * its own int Value; compareTo orders two wrappers by it.
 */
public abstract class Enum extends Object
{
    /**
     * Here a null other throws, unlike .NET, where Enum.CompareTo(null) returns 1.
     */
    public int compareTo(java.lang.Object other)
    {
        try
        {
            java.lang.reflect.Field value = getClass().getField("Value");
            return Integer.compare(value.getInt(this), value.getInt(other));
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
