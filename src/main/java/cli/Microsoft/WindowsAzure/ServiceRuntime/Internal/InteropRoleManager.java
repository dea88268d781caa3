package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

/**
 * Static entry point to the role runtime. Every call returns a status code to be checked with
 * HResult.Succeeded or HResult.Failed, and results come back through one-element out arrays, for
 * example new String[1], which the caller reads at index 0 only after a successful status.
 */
public final class InteropRoleManager extends cli.System.Object
{
    /**
     * Setting names for GetSystemConfigurationSetting. They are static fields, so their values
     * come from the runtime rather than being fixed at compile time.
     */
    public static String scsID;
    
    /**
     * Name key for the tenant, passed to GetSystemConfigurationSetting.
     */
    public static String scsTenantName;
    
    /**
     * Name key for the incarnation, passed to GetSystemConfigurationSetting.
     */
    public static String scsIncarnation;
    
    /**
     * Name key for the upgrade fault domain, passed to GetSystemConfigurationSetting.
     */
    public static String scsFaultDomainUpgradeFault;
    
    /**
     * Name key for the random fault domain, passed to GetSystemConfigurationSetting.
     */
    public static String scsFaultDomainRandomFault;
    
    /// <summary>Initializes the role.</summary>
    ///<param name="roleStatus">Status of the role.</param>
    /// <returns>MOC status code.</returns>
    public native static int Initialize(RoleStatus roleStatus);

    /// <summary>Initialize the role.</summary>
    /// <returns>MOC status code.</returns>
    public native static int Initialize();

    /// <summary>Returns the local resource described by its name.</summary>
    ///<param name="name">Name of the local resource.</param>
    ///<param name="localResource">LocalResource reference associated with the name.</param>
    /// <returns>MOC status code.</returns>
    public native static int GetLocalResource(String name, InteropLocalResource[] localResource);

    /// <summary>Writes the specified message to a log file.</summary>
    ///<param name="category">Category of the data.</param>
    ///<param name="message">Message to write to log.</param>
    /// <returns>MOC status code.</returns>
    public native static int WriteToLog(String category, String message);

    /// <summary>Returns the configuration setting described by the specified name.</summary>
    ///<param name="name">Name of the setting.</param>
    ///<param name="value">Value of the configuration setting.</param>
    /// <returns>MOC status code.</returns>
    public native static int GetConfigurationSetting(String name, String[] value);

    /// <summary>Returns a system level configuration setting described by the specified name.</summary>
    ///<param name="name">Name of the system level setting.</param>
    ///<param name="value">Value of the system configuration setting.</param>
    /// <returns>MOC status code.</returns>
    public native static int GetSystemConfigurationSetting(String name, String[] value);

    /// <summary>Returns the input endpoint described by the specified name.</summary>
    ///<param name="name">Name of the endpoint.</param>
    ///<param name="endpoint">An Endpoint object.</param>
    /// <returns>MOC status code.</returns>
    public native static int GetInputEndpoint(String name, InteropEndpoint[] endpoint);

    /// <summary>Returns the output endpoints described by the specified name.</summary>
    ///<param name="name">Name of the endpoint.</param>
    ///<param name="endpoint">Set of output endpoints.</param>
    /// <returns>MOC status code.</returns>
    public native static int GetOutputEndpointSet(String name, InteropEndpointSet[] endpoint);

    /// <summary>Returns the collection of settings.</summary>
    ///<param name="settings">HostingEnvironmentSettingCollection object.</param>
    /// <returns>MOC status code.</returns>
    public native static int GetHostingEnvironmentSettingSet(InteropHostingEnvironmentSettingSet[] settings);

    /// <summary>Returns the name of the certificate store.</summary>
    ///<param name="value">Name of the certificate store.</param>
    /// <returns>MOC status code.</returns>
    public native static int GetCertificateStoreName(String[] value);

    /// <summary>Creates an InteropEventStream for a private event stream with the specified name.</summary>
    ///<param name="privateEventStreamName">Name of the event stream.</param>
    ///<param name="eventStream">[out] Address of InteropEventStream to create.</param>
    /// <returns>MOC status code.</returns>
    public native static int GetEventStream(String privateEventStreamName, InteropEventStream[] eventStream);

    /// <summary>Registers the callback for role updates.</summary>
    ///<param name="roleUpdateCallBack">Expects reference to RoleUpdateCallback.</param>
    /// <returns>MOC status code.</returns>
    public native static int RegisterRoleUpdateCallBack(RoleUpdateCallBack roleUpdateCallBack);

    /// <summary>Removes the registration for role updates.</summary>
    /// <returns>MOC status code.</returns>
    public native static int DeregisterRoleUpdateCallBack();

    /// <summary>Registers the role update completed call back. This callback is when the role update is completed.</summary>
    ///<param name="roleUpdateCompletedCallBack">Expects a RoleUpdateCompletedCallBack reference.</param>
    /// <returns>MOC status code.</returns>
    public native static int RegisterRoleUpdateCompletedCallBack(RoleUpdateCompletedCallBack roleUpdateCompletedCallBack);

    /// <summary>Deregisters the role update callback for when the role update is complete.</summary>
    /// <returns>MOC status code.</returns>
    public native static int DeregisterRoleUpdateCompletedCallBack();

    /// <summary>Registers the callback for role status changes.</summary>
    ///<param name="roleStatusCallBack">Expects reference to RoleStatusCallBack.</param>
    /// <returns>MOC status code.</returns>
    public native static int RegisterRoleStatusCallBack(RoleStatusCallBack roleStatusCallBack);

    /// <summary>Removes registration for role status callback.</summary>
    /// <returns>MOC status code.</returns>
    public native static int DeregisterRoleStatusCallBack();

    /// <summary>Registers the callback for role shutdown requests.</summary>
    ///<param name="roleShutdownNotificationCallback">Expects a reference to a RoleShutdownCallBack.</param>
    /// <returns>MOC status code.</returns>
    public native static int RegisterRoleShutdownCallBack(RoleShutdownCallBack roleShutdownNotificationCallback);

    /// <summary>Removes registration for role shutdown notification.</summary>
    /// <returns>MOC status code.</returns>
    public native static int DeregisterRoleShutdownCallBack();

    /// <summary>Sets the state of the role.</summary>
    ///<param name="roleState">The state of the role to set to.</param>
    /// <returns>MOC status code.</returns>
    public native static int SetState(RoleState roleState);

    /// <summary>Gets the root directory configured for the role.</summary>
    ///<param name="resourceRoot">The root directory reference to be returned.</param>
    /// <returns>MOC/HR status code.</returns>
    public native static int GetResourceRoot(String[] resourceRoot);

    /// <summary>Gets the Role Guid of the role.</summary>
    ///<param name="roleGuid">The role guid to be returned.</param>
    /// <returns>MOC/HR status code.</returns>
    public native static int GetRoleGuid(String[] roleGuid);
}
