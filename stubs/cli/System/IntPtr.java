package cli.System;

/** Stands in for the .NET value type System.IntPtr as IKVM.NET shows it to Java. */
public final class IntPtr extends Object
{
}
