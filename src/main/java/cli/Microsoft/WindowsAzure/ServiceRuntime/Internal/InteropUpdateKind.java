/*
 * Kinds of item a role update can refer to, as reported by InteropRoleUpdates.GetCurrentKind; the
 * native wrap method takes a raw int and returns an instance.
 */
package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IComparable;
import cli.System.IConvertible;
import cli.System.IFormattable;

/// <summary>Defines valid values for UpdateKind.</summary>
public final class InteropUpdateKind extends cli.System.Enum implements IComparable, IFormattable, IConvertible, Comparable
{
    /**
     * Undefined is 3, the highest code, not 0.
     */
    public static final int Undefined = 3;
    
    public static final int OutputEndpoint = 2;
    
    public static final int LocalResource = 1;
    
    public static final int ConfigurationSetting = 0;
    
    public int Value;
    
    public static native InteropUpdateKind wrap(int value);
    
    public enum __Enum
    {
        ;
    }
}
