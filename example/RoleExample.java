/*
 * Runs a role against the host whose configuration file path is the first argument. It starts the
 * host, initializes the role manager, then reads a setting, a system setting, a local resource
 * path and an input endpoint address, printing each result on a line. It also writes a log line,
 * sets its state twice and registers status and shutdown handlers. The host then asks for the
 * status, which the registered handler answers with Busy, and stops the role, which runs the
 * shutdown handler. One last setting read follows the stop, and every string result passes through
 * the one shared out array, value.
 */
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.HResult;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropEndpoint;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropLocalResource;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropRoleManager;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleShutdownCallBack;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleState;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleStatus;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleStatusCallBack;
import rolehost.Host;

/**
 * An example role. It starts the stand-in host with the configuration file it is given, acts as a
 * role does, and prints each result on a line of its own; then the host asks its status and stops it.
 */
public class RoleExample
{
    /**
     * One-element out array shared by every string call; each call overwrites value[0], so print
     * must run right after the call whose result it shows.
     */
    private static final String[] value = new String[1];

    private static final String[] states = {"Starting", "Started", "Healthy", "Unhealthy", "Finishing", "Finished"};

    private static final String[] statuses = {"Healthy", "Unhealthy", "Busy", "Recycle"};

    public static void main(String[] args) throws Exception
    {
        Host.start(args[0]);
        System.out.println("Initialize: " + status(InteropRoleManager.Initialize()));
        print("setting Greeting", InteropRoleManager.GetConfigurationSetting("Greeting", value));
        print("role ID", InteropRoleManager.GetSystemConfigurationSetting(InteropRoleManager.scsID, value));
        InteropLocalResource[] cache = new InteropLocalResource[1];
        int hr = InteropRoleManager.GetLocalResource("cache", cache);
        // The ternary calls GetRootPath only when GetLocalResource succeeded, since cache[0] is
        // unset otherwise; either way print gets the status of the last call made.
        print("local resource cache", HResult.Failed(hr) ? hr : cache[0].GetRootPath(value));
        InteropEndpoint[] http = new InteropEndpoint[1];
        hr = InteropRoleManager.GetInputEndpoint("http", http);
        print("input endpoint http", HResult.Failed(hr) ? hr : http[0].GetAddress(value));
        System.out.println("WriteToLog: " + status(InteropRoleManager.WriteToLog("Information", "the example role is starting")));
        InteropRoleManager.SetState(RoleState.wrap(RoleState.RoleStateStarted));
        InteropRoleManager.SetState(RoleState.wrap(RoleState.RoleStateHealthy));
        // Indexes the names by the state's int Value, so the order of states must follow the
        // RoleState constant values; after the two SetState calls the host reads the last one.
        System.out.println("state the host read: " + states[Host.state().Value]);
        // The handler writes its answer into the one-element out array and returns sOK; the host's
        // status query further down takes that value.
        InteropRoleManager.RegisterRoleStatusCallBack(new RoleStatusCallBack(status -> {
            status[0] = RoleStatus.wrap(RoleStatus.RoleStatusBusy);
            return HResult.sOK;
        }));
        InteropRoleManager.RegisterRoleShutdownCallBack(new RoleShutdownCallBack(() -> {
            System.out.println("shutdown callback: the role is stopping");
            return HResult.sOK;
        }));
        // statuses is indexed the same way, so its order must follow the RoleStatus constant
        // values.
        System.out.println("status the host asked for: " + statuses[Host.status().Value]);
        // stop runs the registered shutdown handler and returns its status, here sOK.
        System.out.println("host stopped the role: " + status(Host.stop()));
        print("setting Colour", InteropRoleManager.GetConfigurationSetting("Colour", value));
    }

    /** Prints the value a call wrote, or its status when it failed. */
    private static void print(String what, int hr)
    {
        System.out.println(what + ": " + (HResult.Succeeded(hr) ? value[0] : status(hr)));
    }

    private static String status(int hr)
    {
        // Any other code is shown in hex: eFail, 0x80004005, prints as status 80004005, since
        // toHexString treats the negative int as unsigned.
        return hr == HResult.sOK ? "sOK" : hr == HResult.eNotFound ? "not found (eNotFound)" : "status " + Integer.toHexString(hr);
    }
}
