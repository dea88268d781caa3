package cli.System;

/**
 * Stands in for the .NET value type System.UInt32 as IKVM.NET shows it to Java, in the form of the
 * enum wrappers: a Value field and wrap(int).
 */
public final class UInt32 extends Object
{
    public int Value;

    public static UInt32 wrap(int value)
    {
        UInt32 number = new UInt32();
        number.Value = value;
        return number;
    }
}
