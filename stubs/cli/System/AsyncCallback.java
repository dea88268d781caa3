package cli.System;

/** Stands in for the .NET delegate System.AsyncCallback as IKVM.NET shows it to Java. */
public final class AsyncCallback extends MulticastDelegate
{
}
