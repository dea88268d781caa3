package cli.System;

/** Stands in for the .NET interface System.ICloneable as IKVM.NET shows it to Java. */
public interface ICloneable
{
}
