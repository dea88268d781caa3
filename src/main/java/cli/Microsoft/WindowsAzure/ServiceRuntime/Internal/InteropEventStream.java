package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IDisposable;

/// <summary>Represents a private event stream.</summary>
public final class InteropEventStream extends cli.System.Object implements IDisposable, AutoCloseable
{
    /// <summary>Writes data to the associated event stream.</summary>
    ///<param name="data">[in] Data written to the event stream.</param>
    /// <returns>MOC status code.</returns>
    public final native int Write(String data);

    /**
     * Releases the native event stream; disposing is false when reached from the finalizer.
     */
    protected final native void Dispose(boolean disposing);

    /**
     * After this, Write must not be called on the stream.
     */
    public final native void Dispose();

    /**
     * Fallback cleanup when Dispose was not called.
     */
    protected final native void Finalize();

    /**
     * Lets the stream be used in try-with-resources.
     */
    public final native void close();
}
