package cli.System;

/** Stands in for the .NET interface System.IAsyncResult as IKVM.NET shows it to Java. */
public interface IAsyncResult
{
}
