package cli.System;

/** Stands in for the .NET interface System.IFormattable as IKVM.NET shows it to Java. */
public interface IFormattable
{
}
