package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IDisposable;

/// <summary>Represents collection of role updates.</summary>
public final class InteropRoleUpdates extends cli.System.Object implements IDisposable, AutoCloseable
{
    /// <summary>Gets the item at the current cursor in the role update collection.</summary>
    ///<param name="name">Name of the item at the current cursor.</param>
    /// <returns>MOC/HR status code.</returns>
    public final native int GetCurrentName(String[] name);

    /// <summary>Gets the kind of object, the item at current cursor is.</summary>
    ///<param name="kind">Kind of object the current cursor refers to.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetCurrentKind(InteropUpdateKind[] kind);

    /// <summary>Moves the cursor to the next item.</summary>
    /// <returns>MOC status code.</returns>
    public final native int MoveToNext();

    /// <summary>Resets the cursor to beginning of the collection.</summary>
    /// <returns>MOC status code.</returns>
    public final native int Reset();

    /**
     * Releases the native update collection; disposing is false when reached from the finalizer.
     */
    protected final native void Dispose(boolean disposing);

    /**
     * The collection arrives as a callback argument, so names and kinds must be read before it is
     * disposed.
     */
    public final native void Dispose();

    /**
     * Fallback cleanup when Dispose was not called.
     */
    protected final native void Finalize();

    /**
     * Lets the collection be used in try-with-resources.
     */
    public final native void close();
}
