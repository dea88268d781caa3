package cli.System;

/** Stands in for the .NET interface System.IDisposable as IKVM.NET shows it to Java. */
public interface IDisposable
{
    void Dispose();
}
