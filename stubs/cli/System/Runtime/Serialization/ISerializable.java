package cli.System.Runtime.Serialization;

/** Stands in for the .NET interface System.Runtime.Serialization.ISerializable as IKVM.NET shows it to Java. */
public interface ISerializable
{
}
