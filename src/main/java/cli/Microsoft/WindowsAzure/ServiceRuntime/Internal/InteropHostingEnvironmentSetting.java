package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IDisposable;

/// <summary>Represents an environment setting.</summary>
public final class InteropHostingEnvironmentSetting extends cli.System.Object implements IDisposable, AutoCloseable
{
    /// <summary>Retrieves the name of the setting.</summary>
    ///<param name="name">Name of the setting.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetName(String[] name);

    /// <summary>Retrieves the value of the setting.</summary>
    ///<param name="value">Value of the setting.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetValue(String[] value);

    /**
     * Releases the native setting; disposing is false when reached from the finalizer.
     */
    protected final native void Dispose(boolean disposing);

    /**
     * Name and value strings already read out stay valid after disposal.
     */
    public final native void Dispose();

    /**
     * Fallback cleanup when Dispose was not called.
     */
    protected final native void Finalize();

    /**
     * Lets the setting be used in try-with-resources.
     */
    public final native void close();
}
