package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IDisposable;
import cli.System.UInt32;

/// <summary>Represents collection of endpoints.</summary>
public final class InteropEndpointSet extends cli.System.Object implements IDisposable, AutoCloseable
{
    /// <summary>Retrieves the size of the endpoint set.</summary>
    ///<param name="size">Size of the endpoint set.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetSize(UInt32[] size);

    /// <summary>Returns a particular endpoint present in the set.</summary>
    ///<param name="index">Zero-based index into the endpoint set.</param>
    ///<param name="item">Endpoint present at this location.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetElementAt(UInt32 index, InteropEndpoint[] item);

    /**
     * Releases the native endpoint set; disposing is false when reached from the finalizer.
     */
    protected final native void Dispose(boolean disposing);

    /**
     * Each InteropEndpoint taken from GetElementAt is disposable in its own right and is closed
     * separately.
     */
    public final native void Dispose();

    /**
     * Fallback cleanup when Dispose was not called.
     */
    protected final native void Finalize();

    /**
     * Lets the set be used in try-with-resources.
     */
    public final native void close();
}
