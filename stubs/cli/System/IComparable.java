package cli.System;

/** Stands in for the .NET interface System.IComparable as IKVM.NET shows it to Java. */
public interface IComparable
{
}
