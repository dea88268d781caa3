package rolehost;

import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.HResult;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropRoleManager;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropRoleUpdates;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleState;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleStatus;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for IKVM.NET and the role runtime: the host's part. It serves one role from a
 * configuration file (a properties file, whose keys the README lists), and is started before the
 * role's code touches any class of the interop package.
 */
public final class Host
{
    private static Role role;

    /** Installs the binding on the first call, then serves a new role from the file. */
    public static void start(String configuration) throws IOException
    {
        Binding.install();
        role = new Role(load(configuration));
        Binding.bind(InteropRoleManager.class, role);
    }

    /**
     * Hands each key that the file adds, removes or changes to the role's update callback; when
     * it answers a success status, or none is registered, the file takes effect and the
     * update-completed callback is called. Returns the update callback's status.
     */
    public static int update(String configuration) throws IOException
    {
        Properties next = load(configuration);
        Set<String> keys = new TreeSet<String>(role.config.stringPropertyNames());
        keys.addAll(next.stringPropertyNames());
        Updates updates = new Updates();
        for (String key : keys)
        {
            if (!Objects.equals(role.config.getProperty(key), next.getProperty(key)))
            {
                updates.add(key);
            }
        }
        InteropRoleUpdates items = Binding.bind(new InteropRoleUpdates(), updates);
        int status = role.update == null ? HResult.sOK : role.update.Invoke(items);
        items.Dispose();
        if (HResult.Succeeded(status))
        {
            role.config = next;
            if (role.updateCompleted != null)
            {
                role.updateCompleted.Invoke();
            }
        }
        return status;
    }

    /** Asks the role's status callback, if one is registered, and takes the status it writes. */
    public static RoleStatus status()
    {
        if (role.statusRequest != null)
        {
            RoleStatus[] status = {role.status};
            role.statusRequest.Invoke(status);
            role.status = status[0];
        }
        return role.status;
    }

    /** Stops the role: returns the shutdown callback's status, or sOK when none is registered. */
    public static int stop()
    {
        return role.shutdown == null ? HResult.sOK : role.shutdown.Invoke();
    }

    /** The last state that the role set, or null before it set one. */
    public static RoleState state()
    {
        return role.state;
    }

    private static Properties load(String configuration) throws IOException
    {
        Properties config = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(configuration)))
        {
            config.load(in);
        }
        return config;
    }
}
