package cli.System;

/** Stands in for the .NET base type System.MulticastDelegate as IKVM.NET shows it to Java. */
public abstract class MulticastDelegate extends Object
{
}
