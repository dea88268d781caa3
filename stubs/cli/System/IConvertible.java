package cli.System;

/** Stands in for the .NET interface System.IConvertible as IKVM.NET shows it to Java. */
public interface IConvertible
{
}
