package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IDisposable;
import cli.System.UInt32;

/// <summary>Represents collection of ports defined for an output endpoint.</summary>
public final class InteropEndpointPortRangeSet extends cli.System.Object implements IDisposable, AutoCloseable
{
    /// <summary>Determines whether the port range set table is managed by the application.</summary>
    ///<param name="isManaged">Out parameter that returns true if the port range set is auto-managed.</param>
    /// <returns>MOC status code.</returns>
    public final native int IsPortSelfManaged(boolean[] isManaged);

    /// <summary>Retrieves the size of the port range set.</summary>
    ///<param name="size">[out] Size of the port range set.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetSize(UInt32[] size);

    /// <summary>Retrieves the port range present at a particular location.</summary>
    ///<param name="index">Zero-based index into the port range set.</param>
    ///<param name="startPort">[out] Out parameter that returns the start port for the range.</param>
    ///<param name="endPort">[out] Out parameter that returns the end port for the range.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetElementAt(UInt32 index, String[] startPort, String[] endPort);

    /**
     * Releases the native port range set; disposing is false when reached from the finalizer.
     */
    protected final native void Dispose(boolean disposing);

    /**
     * Frees the native handle; strings already copied out of GetElementAt stay usable afterwards.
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
