package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.AsyncCallback;
import cli.System.IAsyncResult;
import cli.System.ICloneable;
import cli.System.IntPtr;
import cli.System.MulticastDelegate;
import cli.System.Runtime.Serialization.ISerializable;

/// <summary>Method type defining callbacks into the managed code.</summary>
public final class RoleShutdownCallBack extends MulticastDelegate implements ICloneable, ISerializable
{
    /**
     * Stub constructor: it always throws UnsatisfiedLinkError and works only when running on
     * IKVM.NET.
     */
    public RoleShutdownCallBack(Method handler)
    {
        super();
        if(true) throw new UnsatisfiedLinkError("ikvmstub generated stubs can only be used on IKVM.NET");
    }
    
    /**
     * Same as the constructor above: it always throws UnsatisfiedLinkError outside IKVM.NET.
     */
    public RoleShutdownCallBack(Object target, IntPtr method)
    {
        super();
        if(true) throw new UnsatisfiedLinkError("ikvmstub generated stubs can only be used on IKVM.NET");
    }
    
    /// <summary>
    ///             Method type defining callbacks into the managed code.
    ///             </summary>
    /// <returns>
    ///             MOC status code.
    ///             </returns>
    public final native int Invoke();

    /**
     * Asynchronous form of Invoke; pair each call with EndInvoke to obtain the status code.
     */
    public final native IAsyncResult BeginInvoke(AsyncCallback callback, Object object);

    /**
     * Returns the status code of the asynchronous call started by BeginInvoke.
     */
    public final native int EndInvoke(IAsyncResult result);

    /**
     * Implement this interface to supply a shutdown handler; the returned int is reported back as
     * a status code.
     */
    public interface Method
    {
        /// <summary>
        ///             Method type defining callbacks into the managed code.
        ///             </summary>
        /// <returns>
        ///             MOC status code.
        ///             </returns>
        public abstract int Invoke();
    }
}
