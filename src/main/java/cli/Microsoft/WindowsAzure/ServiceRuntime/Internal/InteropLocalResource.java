package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IDisposable;
import cli.System.UInt32;

/// <summary>Represents a local resource.</summary>
public final class InteropLocalResource extends cli.System.Object implements IDisposable, AutoCloseable
{
    /// <summary>Retrieves the size of local resource in megabytes (MB).</summary>
    ///<param name="size">Size of the local resource.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetMaximumSizeInMegaBytes(UInt32[] size);

    /// <summary>Retrieves the name of the local resource.</summary>
    ///<param name="name">Name of the local resource.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetName(String[] name);

    /// <summary>Retrieves the path to root of the local resource.</summary>
    ///<param name="path">Path to the root of the local resouce.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetRootPath(String[] path);

    /**
     * Releases the native local resource; disposing is false when reached from the finalizer.
     */
    protected final native void Dispose(boolean disposing);

    /**
     * The root path string already read out remains a plain string after disposal.
     */
    public final native void Dispose();

    /**
     * Fallback cleanup when Dispose was not called.
     */
    protected final native void Finalize();

    /**
     * Lets the resource be used in try-with-resources.
     */
    public final native void close();
}
