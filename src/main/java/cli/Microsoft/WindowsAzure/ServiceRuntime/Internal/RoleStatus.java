/*
 * Statuses passed to InteropRoleManager.Initialize and held in the array given to
 * RoleStatusCallBack, numbered 0 to 3 from RoleStatusHealthy to RoleStatusRecycle.
 */
package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IComparable;
import cli.System.IConvertible;
import cli.System.IFormattable;

/// <summary>Defines valid values for the role status.</summary>
public final class RoleStatus extends cli.System.Enum implements IComparable, IFormattable, IConvertible, Comparable
{
    public static final int RoleStatusRecycle = 3;
    
    public static final int RoleStatusBusy = 2;
    
    public static final int RoleStatusUnhealthy = 1;
    
    /**
     * Healthy is 0, so an int Value left at its default reads as healthy.
     */
    public static final int RoleStatusHealthy = 0;
    
    public int Value;
    
    public static native RoleStatus wrap(int value);
    
    public enum __Enum
    {
        ;
    }
}
