package cli.System;

/** Stands in for the .NET base type System.Object as IKVM.NET shows it to Java. */
public class Object
{
}
