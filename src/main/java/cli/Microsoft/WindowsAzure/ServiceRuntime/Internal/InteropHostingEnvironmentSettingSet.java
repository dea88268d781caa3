package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IDisposable;
import cli.System.UInt32;

/// <summary>Represents collection of environment settings.</summary>
public final class InteropHostingEnvironmentSettingSet extends cli.System.Object implements IDisposable, AutoCloseable
{
    /// <summary>Retrieves the size of the hosting environment settings set.</summary>
    ///<param name="size">Size of the hosting environment settings set.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetSize(UInt32[] size);

    /// <summary>Retrieves a particular hosting environment setting present in the collection.</summary>
    ///<param name="index">Zero-based index into the hosting environment settings collection.</param>
    ///<param name="item">Hosting environment setting present at this location.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetElementAt(UInt32 index, InteropHostingEnvironmentSetting[] item);

    /// <summary>Retrieves an hosting environment setting set by name.</summary>
    ///<param name="name">Name of the hosting environment setting.</param>
    ///<param name="setting">Hosting environment setting with this name.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetElementByName(String name, InteropHostingEnvironmentSetting[] setting);

    /**
     * Releases the native settings set; disposing is false when reached from the finalizer.
     */
    protected final native void Dispose(boolean disposing);

    /**
     * Settings obtained through GetElementAt or GetElementByName are disposable objects and are
     * closed on their own.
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
