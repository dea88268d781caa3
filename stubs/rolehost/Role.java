/*
 * Every call is served from the loaded properties and from files under the resourceRoot key, and
 * each registered callback is only stored until Host invokes it.
 */
package rolehost;

import static rolehost.Binding.bind;
import static rolehost.Binding.out;

import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.HResult;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropEndpoint;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropEndpointSet;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropEventStream;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropHostingEnvironmentSettingSet;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropLocalResource;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleShutdownCallBack;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleState;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleStatus;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleStatusCallBack;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleUpdateCallBack;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleUpdateCompletedCallBack;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the role runtime: the runtime side of InteropRoleManager, serving one role from its
 * configuration (the keys are listed in the README).
 */
final class Role
{
    Properties config;

    RoleStatus status;

    RoleState state;

    RoleUpdateCallBack update;

    RoleUpdateCompletedCallBack updateCompleted;

    RoleStatusCallBack statusRequest;

    RoleShutdownCallBack shutdown;

    private boolean initialized;

    Role(Properties config)
    {
        this.config = config;
    }

    public int Initialize(RoleStatus roleStatus)
    {
        if (initialized)
        {
            return HResult.sFalse;
        }
        initialized = true;
        status = roleStatus;
        return HResult.sOK;
    }

    public int Initialize()
    {
        return Initialize(RoleStatus.wrap(RoleStatus.RoleStatusHealthy));
    }

    public int GetLocalResource(String name, InteropLocalResource[] localResource)
    {
        String size = config.getProperty("localResource." + name);
        if (size == null)
        {
            return HResult.eNotFound;
        }
        // Each call creates a folder named after the resource under the resource root. Its size
        // comes from the configuration, not from a reservation that the runtime made.
        File root = file(name);
        root.mkdirs();
        return out(localResource, bind(new InteropLocalResource(), new LocalResource(name, root.getPath(), Integer.parseInt(size))));
    }

    public int WriteToLog(String category, String message)
    {
        // The log goes to role.log under the resource root as one category: message line for each
        // call, rather than to the runtime's diagnostics.
        return new EventStream(file("role.log")).Write(category + ": " + message + System.lineSeparator());
    }

    public int GetConfigurationSetting(String name, String[] value)
    {
        return out(value, config.getProperty("setting." + name));
    }

    public int GetSystemConfigurationSetting(String name, String[] value)
    {
        return out(value, config.getProperty("system." + name));
    }

    public int GetInputEndpoint(String name, InteropEndpoint[] endpoint)
    {
        Map<String, String> fields = section("endpoint." + name + ".");
        return out(endpoint, bind(new InteropEndpoint(), fields.isEmpty() ? null : new Endpoint(fields)));
    }

    public int GetOutputEndpointSet(String name, InteropEndpointSet[] endpoint)
    {
        String names = config.getProperty("outputSet." + name);
        if (names == null)
        {
            return HResult.eNotFound;
        }
        List<Endpoint> endpoints = new ArrayList<Endpoint>();
        for (String each : names.split(","))
        {
            endpoints.add(new Endpoint(section("endpoint." + each.trim() + ".")));
        }
        return out(endpoint, bind(new InteropEndpointSet(), new Endpoint.Set(endpoints)));
    }

    public int GetHostingEnvironmentSettingSet(InteropHostingEnvironmentSettingSet[] settings)
    {
        return out(settings, bind(new InteropHostingEnvironmentSettingSet(), new SettingSet(section("environment."))));
    }

    public int GetCertificateStoreName(String[] value)
    {
        return out(value, config.getProperty("certificateStoreName"));
    }

    public int GetEventStream(String privateEventStreamName, InteropEventStream[] eventStream)
    {
        return out(eventStream, bind(new InteropEventStream(), new EventStream(file(privateEventStreamName))));
    }

    public int RegisterRoleUpdateCallBack(RoleUpdateCallBack roleUpdateCallBack)
    {
        update = roleUpdateCallBack;
        return HResult.sOK;
    }

    public int DeregisterRoleUpdateCallBack()
    {
        update = null;
        return HResult.sOK;
    }

    public int RegisterRoleUpdateCompletedCallBack(RoleUpdateCompletedCallBack roleUpdateCompletedCallBack)
    {
        updateCompleted = roleUpdateCompletedCallBack;
        return HResult.sOK;
    }

    public int DeregisterRoleUpdateCompletedCallBack()
    {
        updateCompleted = null;
        return HResult.sOK;
    }

    public int RegisterRoleStatusCallBack(RoleStatusCallBack roleStatusCallBack)
    {
        statusRequest = roleStatusCallBack;
        return HResult.sOK;
    }

    public int DeregisterRoleStatusCallBack()
    {
        statusRequest = null;
        return HResult.sOK;
    }

    public int RegisterRoleShutdownCallBack(RoleShutdownCallBack roleShutdownNotificationCallback)
    {
        shutdown = roleShutdownNotificationCallback;
        return HResult.sOK;
    }

    public int DeregisterRoleShutdownCallBack()
    {
        shutdown = null;
        return HResult.sOK;
    }

    /**
     * The state is only recorded so that Host.state can return it.
     */
    public int SetState(RoleState roleState)
    {
        state = roleState;
        return HResult.sOK;
    }

    public int GetResourceRoot(String[] resourceRoot)
    {
        String root = config.getProperty("resourceRoot");
        return out(resourceRoot, root == null ? null : new File(root).getAbsolutePath());
    }

    public int GetRoleGuid(String[] roleGuid)
    {
        return out(roleGuid, config.getProperty("roleGuid"));
    }

    /** A file under the resource root, whose folder is made if it is not there. */
    private File file(String name)
    {
        File file = new File(config.getProperty("resourceRoot"), name).getAbsoluteFile();
        file.getParentFile().mkdirs();
        return file;
    }

    /** The keys that start with prefix, without it, in name order, with their values. */
    private Map<String, String> section(String prefix)
    {
        Map<String, String> section = new TreeMap<String, String>();
        for (String key : config.stringPropertyNames())
        {
            if (key.startsWith(prefix))
            {
                section.put(key.substring(prefix.length()), config.getProperty(key));
            }
        }
        return section;
    }
}
