package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.AsyncCallback;
import cli.System.IAsyncResult;
import cli.System.ICloneable;
import cli.System.IntPtr;
import cli.System.MulticastDelegate;
import cli.System.Runtime.Serialization.ISerializable;

/// <summary>Method type defining callbacks into the managed code.</summary>
public final class RoleStatusCallBack extends MulticastDelegate implements ICloneable, ISerializable
{
    /**
     * Stub constructor: it always throws UnsatisfiedLinkError and works only on IKVM.NET.
     */
    public RoleStatusCallBack(Method handler)
    {
        super();
        if(true) throw new UnsatisfiedLinkError("ikvmstub generated stubs can only be used on IKVM.NET");
    }
    
    /**
     * Same as the constructor above: it always throws UnsatisfiedLinkError outside IKVM.NET.
     */
    public RoleStatusCallBack(Object target, IntPtr method)
    {
        super();
        if(true) throw new UnsatisfiedLinkError("ikvmstub generated stubs can only be used on IKVM.NET");
    }
    
    /// <summary>
    ///             Method type defining callbacks into the managed code.
    ///             </summary>
    ///<param>status    Status of the role.</param>
    /// <returns>
    ///             MOC status code.
    ///             </returns>
    public final native int Invoke(RoleStatus[] status);

    /**
     * Status is a one-element array, so the same array must be handed to EndInvoke to read the
     * value written back.
     */
    public final native IAsyncResult BeginInvoke(RoleStatus[] status, AsyncCallback callback, Object object);

    /**
     * Completes BeginInvoke; status receives the by-reference result, and the return value is the
     * status code.
     */
    public final native int EndInvoke(RoleStatus[] status, IAsyncResult result);

    /**
     * Implement this interface to handle status requests; the handler writes status[0] to report
     * the role's status.
     */
    public interface Method
    {
        /// <summary>
        ///             Method type defining callbacks into the managed code.
        ///             </summary>
        ///<param>status    Status of the role.</param>
        /// <returns>
        ///             MOC status code.
        ///             </returns>
        public abstract int Invoke(RoleStatus[] status);
    }
}
