/*
 * States a role can be put in through InteropRoleManager.SetState, numbered 0 to 5 from
 * RoleStateStarting up to RoleStateFinished.
 */
package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IComparable;
import cli.System.IConvertible;
import cli.System.IFormattable;

/// <summary>Defines valid values for the role state.</summary>
public final class RoleState extends cli.System.Enum implements IComparable, IFormattable, IConvertible, Comparable
{
    public static final int RoleStateFinished = 5;
    
    public static final int RoleStateFinishing = 4;
    
    /**
     * Healthy and Unhealthy sit at 2 and 3, between the starting and finishing states.
     */
    public static final int RoleStateUnhealthy = 3;
    
    public static final int RoleStateHealthy = 2;
    
    public static final int RoleStateStarted = 1;
    
    public static final int RoleStateStarting = 0;
    
    /**
     * Underlying int of an instance; native wrap takes one of these ints and returns a RoleState.
     */
    public int Value;
    
    public static native RoleState wrap(int value);
    
    public enum __Enum
    {
        ;
    }
}
