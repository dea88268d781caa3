/*
 * Shared status codes returned by the interop calls, plus native checks that sort a returned code
 * into success or failure.
 */
package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

/// <summary>Azure MOC status codes.</summary>
public final class HResult extends cli.System.Object
{
    public static int sFalse;
    
    public static int sOK;
    
    public static int eInsufficientBuffer;
    
    public static int eFail;
    
    public static int eNotFound;
    
    public native static boolean Succeeded(int hr);
    
    public native static boolean Failed(int hr);
}
