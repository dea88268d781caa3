package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.AsyncCallback;
import cli.System.IAsyncResult;
import cli.System.ICloneable;
import cli.System.IntPtr;
import cli.System.MulticastDelegate;
import cli.System.Runtime.Serialization.ISerializable;

/// <summary>Method type defining callbacks into the managed code.</summary>
public final class RoleUpdateCallBack extends MulticastDelegate implements ICloneable, ISerializable
{
    /**
     * Stub constructor: it always throws UnsatisfiedLinkError and works only on IKVM.NET.
     */
    public RoleUpdateCallBack(Method handler)
    {
        super();
        if(true) throw new UnsatisfiedLinkError("ikvmstub generated stubs can only be used on IKVM.NET");
    }
    
    /**
     * Same as the constructor above: it always throws UnsatisfiedLinkError outside IKVM.NET.
     */
    public RoleUpdateCallBack(Object target, IntPtr method)
    {
        super();
        if(true) throw new UnsatisfiedLinkError("ikvmstub generated stubs can only be used on IKVM.NET");
    }
    
    /// <summary>Method type defining callbacks into the managed code.</summary>
    ///<param>callBackArgs    Role updates sent back from the MOC library.</param>
    /// <returns>MOC/HR status code.</returns>
    public final native int Invoke(InteropRoleUpdates callBackArgs);

    /**
     * Asynchronous form of Invoke; pair each call with EndInvoke to obtain the status code.
     */
    public final native IAsyncResult BeginInvoke(InteropRoleUpdates callBackArgs, AsyncCallback callback, Object object);

    /**
     * Returns the status code of the asynchronous call started by BeginInvoke.
     */
    public final native int EndInvoke(IAsyncResult result);

    /**
     * Implement this interface to handle role updates. Walk callBackArgs with MoveToNext inside
     * the call, reading each item's name and kind.
     */
    public interface Method
    {
        /// <summary>Method type defining callbacks into the managed code.</summary>
        ///<param>callBackArgs    Role updates sent back from the MOC library.</param>
        /// <returns>MOC/HR status code.</returns>
        public abstract int Invoke(InteropRoleUpdates callBackArgs);
    }
}
