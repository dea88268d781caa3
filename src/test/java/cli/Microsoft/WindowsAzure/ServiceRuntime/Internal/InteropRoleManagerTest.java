/*
 * Checks the role manager interop against the host: before each test the host starts from a
 * properties file built from the role list. Most tests call the interop API and compare what it
 * writes into one-element out arrays with that configuration. The read, size and taken helpers
 * assert sOK before returning out[0], so a failing call stops the test at that call. Callbacks
 * append to calls through record, which lets a test check which handlers ran and in what order.
 * Later tests cover released objects, missing items, indexes past the end and refused or
 * deregistered updates.
 */
package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cli.System.AsyncCallback;
import cli.System.UInt32;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import rolehost.Host;

class InteropRoleManagerTest
{
    @TempDir
    Path dir;

    /**
     * Shared string out array; a test that prefills it checks that failing calls leave it
     * unchanged.
     */
    private final String[] value = new String[1];

    private final UInt32[] size = new UInt32[1];

    /**
     * Callbacks append here in the order the host calls them.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Copied into an ArrayList so update can set, add and remove lines, which the fixed-size list
     * from Arrays.asList would reject. outputSet.back lists db before web, and endpoint.db.ports
     * holds two ranges, 10-20 and 30-40.
     */
    private final List<String> role = new ArrayList<String>(Arrays.asList("roleGuid=guid-7",
        "certificateStoreName=Store", "setting.Greeting=hello", "system.ID=role_IN_0", "system.TenantName=tenant",
        "system.Incarnation=3", "system.FaultDomainUpgradeFault=1", "system.FaultDomainRandomFault=2",
        "environment.b=two", "environment.a=one", "localResource.cache=250", "endpoint.web.address=web:80",
        "endpoint.web.directAddress=web0:80", "endpoint.web.publicAddress=lb:80", "endpoint.web.protocol=http",
        "endpoint.web.certificate=00ff1a", "endpoint.web.setting.Mode=fast", "endpoint.db.address=db:1433",
        "endpoint.db.ports=10-20,30-40", "endpoint.db.portsSelfManaged=true", "outputSet.back=db,web"));

    /**
     * The host starts afresh for each test; the Initialize test calls this again to get a host
     * that has not been initialized.
     */
    @BeforeEach
    void start() throws IOException
    {
        Host.start(write("role.properties"));
    }

    /** Writes the role's configuration, with its resource root in the test's folder. */
    private String write(String name) throws IOException
    {
        // A copy, so resourceRoot is never added to role itself and each written file has it once.
        List<String> lines = new ArrayList<String>(role);
        // Local resources, the log and event streams land under this root, which the tests check
        // by path.
        lines.add("resourceRoot=" + dir.resolve("root"));
        return Files.write(dir.resolve(name), lines).toString();
    }

    /** Changes the greeting, adds a local resource and drops the role GUID. */
    private String update() throws IOException
    {
        role.set(role.indexOf("setting.Greeting=hello"), "setting.Greeting=bye");
        role.add("localResource.logs=5");
        role.remove("roleGuid=guid-7");
        // A new file name keeps role.properties as it was; the three changes give an update
        // handler three items: logs added, roleGuid removed, Greeting changed.
        return write("next.properties");
    }

    private int record(String call)
    {
        calls.add(call);
        // Returning sOK lets record stand as a handler's status; record(...) + sFalse gives 0 + 1,
        // which is sFalse.
        return HResult.sOK;
    }

    /** The value an out call wrote, once its status is checked. */
    private String read(int hr)
    {
        return taken(hr, value);
    }

    private int size(int hr)
    {
        return taken(hr, size).Value;
    }

    /**
     * The status must be exactly sOK, so even sFalse, which Succeeded accepts, fails the
     * assertion; only then is out[0] returned.
     */
    private <T> T taken(int hr, T[] out)
    {
        assertEquals(HResult.sOK, hr);
        return out[0];
    }

    private InteropEndpoint endpoint(String name)
    {
        InteropEndpoint[] endpoint = new InteropEndpoint[1];
        return taken(InteropRoleManager.GetInputEndpoint(name, endpoint), endpoint);
    }

    private InteropEndpointSet outputSet()
    {
        InteropEndpointSet[] set = new InteropEndpointSet[1];
        return taken(InteropRoleManager.GetOutputEndpointSet("back", set), set);
    }

    private InteropHostingEnvironmentSettingSet environment()
    {
        InteropHostingEnvironmentSettingSet[] set = new InteropHostingEnvironmentSettingSet[1];
        return taken(InteropRoleManager.GetHostingEnvironmentSettingSet(set), set);
    }

    @Test
    void buildsJava8ClassFiles() throws IOException
    {
        try (DataInputStream in = new DataInputStream(HResult.class.getResourceAsStream("HResult.class")))
        {
            // A class file starts with a four-byte magic number and a two-byte minor version; the
            // major version follows, and 52 is the Java 8 format.
            in.readInt();
            in.readUnsignedShort();
            assertEquals(52, in.readUnsignedShort());
        }
    }

    @Test
    void statusCodes()
    {
        // The failure codes have the top bit set, so as Java ints they are negative.
        assertArrayEquals(new int[] {0, 1, 0x80004005, 0x80070490, 0x8007007A},
            new int[] {HResult.sOK, HResult.sFalse, HResult.eFail, HResult.eNotFound, HResult.eInsufficientBuffer});
        // Succeeded means hr >= 0, so sFalse, 1, succeeds while the negative eNotFound fails.
        assertTrue(HResult.Succeeded(HResult.sOK) && HResult.Succeeded(HResult.sFalse) && HResult.Failed(HResult.eFail));
        assertFalse(HResult.Succeeded(HResult.eNotFound) || HResult.Failed(HResult.sFalse));
    }

    @Test
    void initializeTakesTheStatusAndAnswersSFalseTheSecondTime() throws IOException
    {
        assertEquals(HResult.sOK, InteropRoleManager.Initialize());
        // A second Initialize answers sFalse, which still counts as success, and keeps the status
        // given first: the host still reports Healthy, not Busy.
        int again = InteropRoleManager.Initialize(RoleStatus.wrap(RoleStatus.RoleStatusBusy));
        assertEquals(HResult.sFalse, again);
        assertTrue(HResult.Succeeded(again));
        assertEquals(RoleStatus.RoleStatusHealthy, Host.status().Value);
        // A restarted host has not been initialized, so the status passed now is taken.
        start();
        assertEquals(HResult.sOK, InteropRoleManager.Initialize(RoleStatus.wrap(RoleStatus.RoleStatusBusy)));
        assertEquals(RoleStatus.RoleStatusBusy, Host.status().Value);
    }

    @Test
    void configurationSetting()
    {
        assertEquals("hello", read(InteropRoleManager.GetConfigurationSetting("Greeting", value)));
    }

    @Test
    void systemConfigurationSettings()
    {
        List<String> values = new ArrayList<String>();
        // Each system key is looked up through its scs constant; the expected list follows the
        // system.* lines in role.
        for (String key : new String[] {InteropRoleManager.scsID, InteropRoleManager.scsTenantName, InteropRoleManager.scsIncarnation,
            InteropRoleManager.scsFaultDomainUpgradeFault, InteropRoleManager.scsFaultDomainRandomFault})
        {
            values.add(read(InteropRoleManager.GetSystemConfigurationSetting(key, value)));
        }
        assertEquals(Arrays.asList("role_IN_0", "tenant", "3", "1", "2"), values);
    }

    @Test
    void localResource()
    {
        InteropLocalResource[] resource = new InteropLocalResource[1];
        InteropLocalResource cache = taken(InteropRoleManager.GetLocalResource("cache", resource), resource);
        assertEquals("cache", read(cache.GetName(value)));
        // The root path is the resource root joined with the resource name, and the folder exists
        // by the time the path is read.
        assertEquals(dir.resolve("root/cache").toString(), read(cache.GetRootPath(value)));
        assertTrue(Files.isDirectory(dir.resolve("root/cache")));
        assertEquals(250, size(cache.GetMaximumSizeInMegaBytes(size)));
    }

    @Test
    void inputEndpoint()
    {
        InteropEndpoint web = endpoint("web");
        assertEquals("web:80", read(web.GetAddress(value)));
        assertEquals("web0:80", read(web.GetDirectAddress(value)));
        assertEquals("lb:80", read(web.GetLoadBalancedPublicAddress(value)));
        assertEquals("http", read(web.GetProtocol(value)));
        assertEquals("fast", read(web.GetSystemConfigurationSetting("Mode", value)));
        byte[][] hash = new byte[1][];
        // The certificate is hex in the configuration: 00 ff 1a give bytes 0, -1 (0xff as a signed
        // byte) and 26.
        assertArrayEquals(new byte[] {0, -1, 26}, taken(web.GetCertificateHash(hash), hash));
    }

    @Test
    void outputEndpointsAndTheirPortRanges()
    {
        InteropEndpointSet set = outputSet();
        assertEquals(2, size(set.GetSize(size)));
        InteropEndpoint[] endpoint = new InteropEndpoint[1];
        // Index 1 is web because outputSet.back lists db,web; index 0 below is db, the endpoint
        // with ports.
        assertEquals("web:80", read(taken(set.GetElementAt(UInt32.wrap(1), endpoint), endpoint).GetAddress(value)));
        InteropEndpointPortRangeSet[] ports = new InteropEndpointPortRangeSet[1];
        InteropEndpointPortRangeSet db = taken(taken(set.GetElementAt(UInt32.wrap(0), endpoint), endpoint)
            .GetOutputEndpointPortRangeSet(ports), ports);
        boolean[] managed = new boolean[1];
        assertEquals(HResult.sOK, db.IsPortSelfManaged(managed));
        assertTrue(managed[0]);
        assertEquals(2, size(db.GetSize(size)));
        String[] end = new String[1];
        // GetElementAt writes a range's start into value and its end into end; index 1 is the
        // second range, 30-40.
        assertEquals("30", read(db.GetElementAt(UInt32.wrap(1), value, end)));
        assertEquals("40", end[0]);
    }

    @Test
    void hostingEnvironmentSettingsInNameOrder()
    {
        InteropHostingEnvironmentSettingSet set = environment();
        assertEquals(2, size(set.GetSize(size)));
        InteropHostingEnvironmentSetting[] setting = new InteropHostingEnvironmentSetting[1];
        // Index 0 is a although environment.b comes first in the file: the set is in name order.
        assertEquals("a", read(taken(set.GetElementAt(UInt32.wrap(0), setting), setting).GetName(value)));
        assertEquals("one", read(setting[0].GetValue(value)));
        assertEquals("two", read(taken(set.GetElementByName("b", setting), setting).GetValue(value)));
    }

    @Test
    void roleFacts()
    {
        assertEquals("Store", read(InteropRoleManager.GetCertificateStoreName(value)));
        assertEquals(dir.resolve("root").toString(), read(InteropRoleManager.GetResourceRoot(value)));
        assertEquals("guid-7", read(InteropRoleManager.GetRoleGuid(value)));
    }

    @Test
    void logAndEventStreamWriteUnderTheResourceRoot() throws IOException
    {
        assertEquals(HResult.sOK, InteropRoleManager.WriteToLog("Warning", "disk low"));
        // The log line carries the level, a colon and the message, in role.log under the resource
        // root.
        assertTrue(new String(Files.readAllBytes(dir.resolve("root/role.log")), "UTF-8").contains("Warning: disk low"));
        InteropEventStream[] stream = new InteropEventStream[1];
        InteropEventStream audit = taken(InteropRoleManager.GetEventStream("audit", stream), stream);
        assertEquals(HResult.sOK, audit.Write("one;"));
        assertEquals(HResult.sOK, audit.Write("two;"));
        // Each Write appends to the file named after the stream, with nothing added between
        // writes.
        assertEquals("one;two;", new String(Files.readAllBytes(dir.resolve("root/audit")), "UTF-8"));
    }

    @Test
    void hostReadsTheLastStateSet()
    {
        assertEquals(HResult.sOK, InteropRoleManager.SetState(RoleState.wrap(RoleState.RoleStateStarted)));
        assertEquals(HResult.sOK, InteropRoleManager.SetState(RoleState.wrap(RoleState.RoleStateHealthy)));
        assertEquals(RoleState.RoleStateHealthy, Host.state().Value);
    }

    @Test
    void updateItemsGoToTheHandlerThenTakeEffectAndCompletedIsCalled() throws IOException
    {
        InteropRoleManager.RegisterRoleUpdateCallBack(new RoleUpdateCallBack(updates -> {
            InteropUpdateKind[] kind = new InteropUpdateKind[1];
            // Reset starts the walk, and GetCurrentName fails past the last item, which ends the
            // loop; each item is recorded with its kind's int Value.
            for (updates.Reset(); HResult.Succeeded(updates.GetCurrentName(value)); updates.MoveToNext())
            {
                record(value[0] + " " + taken(updates.GetCurrentKind(kind), kind).Value);
            }
            // Past the end, moving on and reading the kind both answer eNotFound.
            assertEquals(HResult.eNotFound, updates.MoveToNext());
            assertEquals(HResult.eNotFound, updates.GetCurrentKind(kind));
            updates.Reset();
            // After Reset the current item is the first again, logs; returning record's sOK
            // accepts the update.
            return record("reset to " + read(updates.GetCurrentName(value)));
        }));
        // Runs after the update is applied, so the greeting it reads is already bye.
        InteropRoleManager.RegisterRoleUpdateCompletedCallBack(new RoleUpdateCompletedCallBack(
            () -> record("completed " + read(InteropRoleManager.GetConfigurationSetting("Greeting", value)))));
        assertEquals(HResult.sOK, Host.update(update()));
        // Items come as logs, roleGuid, Greeting, not in the order update made them, and the
        // handler finishes, reset included, before the completed callback runs.
        assertEquals(Arrays.asList("logs 1", "roleGuid 3", "Greeting 0", "reset to logs", "completed bye"), calls);
    }

    @Test
    void hostTakesTheStatusTheHandlerWrites()
    {
        // The host's status query goes to the handler registered after Initialize, whose Busy
        // replaces the Healthy given at Initialize.
        InteropRoleManager.Initialize();
        InteropRoleManager.RegisterRoleStatusCallBack(new RoleStatusCallBack(status -> {
            status[0] = RoleStatus.wrap(RoleStatus.RoleStatusBusy);
            return HResult.sOK;
        }));
        assertEquals(RoleStatus.RoleStatusBusy, Host.status().Value);
    }

    @Test
    void stoppingCallsTheShutdownHandler()
    {
        InteropRoleManager.RegisterRoleShutdownCallBack(new RoleShutdownCallBack(() -> record("shutdown") + HResult.sFalse));
        // stop hands back the shutdown handler's own status.
        assertEquals(HResult.sFalse, Host.stop());
        assertEquals(Arrays.asList("shutdown"), calls);
    }

    @Test
    void delegatesInvokeAndBeginInvokeWithEndInvoke() throws InterruptedException
    {
        RoleStatusCallBack callBack = new RoleStatusCallBack(status -> {
            status[0] = RoleStatus.wrap(RoleStatus.RoleStatusRecycle);
            return HResult.sFalse;
        });
        RoleStatus[] status = new RoleStatus[1];
        // Invoke runs the handler on this thread and returns its status; the handler writes
        // straight into the array passed.
        assertEquals(HResult.sFalse, callBack.Invoke(status));
        assertEquals(RoleStatus.RoleStatusRecycle, status[0].Value);
        RoleStatus[] given = {RoleStatus.wrap(RoleStatus.RoleStatusHealthy)};
        RoleStatus[] result = new RoleStatus[1];
        CountDownLatch done = new CountDownLatch(1);
        // BeginInvoke takes the by-reference array, the AsyncCallback and a state object and runs
        // the handler on its own thread with a copy of given; EndInvoke waits, copies the written
        // value into result and returns the status.
        assertEquals(HResult.sFalse, callBack.EndInvoke(result, callBack.BeginInvoke(given, new AsyncCallback(call -> done.countDown()), null)));
        assertEquals(RoleStatus.RoleStatusRecycle, result[0].Value);
        RoleShutdownCallBack shutdown = new RoleShutdownCallBack(() -> HResult.eFail);
        // With no AsyncCallback and no state, BeginInvoke still runs the handler and EndInvoke
        // returns its eFail.
        assertEquals(HResult.eFail, shutdown.EndInvoke(shutdown.BeginInvoke(null, null)));
        // The AsyncCallback runs once the call completes and may still be pending when EndInvoke
        // returns, hence the wait with a timeout.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    void enumWrappersHoldTheirValue()
    {
        assertEquals(RoleState.RoleStateFinishing, RoleState.wrap(RoleState.RoleStateFinishing).Value);
        assertEquals(RoleStatus.RoleStatusUnhealthy, RoleStatus.wrap(RoleStatus.RoleStatusUnhealthy).Value);
        assertEquals(InteropUpdateKind.OutputEndpoint, InteropUpdateKind.wrap(InteropUpdateKind.OutputEndpoint).Value);
    }

    @Test
    void releasedObjectsAnswerEFailAndWhatASetGaveStaysUsable()
    {
        InteropEndpointSet set = outputSet();
        InteropEndpoint[] taken = new InteropEndpoint[1];
        set.GetElementAt(UInt32.wrap(0), taken);
        // Dispose releases the set; later calls on it answer eFail, yet the endpoint it already
        // handed out stays bound.
        set.Dispose();
        assertEquals(HResult.eFail, set.GetSize(size));
        assertEquals("db:1433", read(taken[0].GetAddress(value)));
        InteropEndpoint closed = endpoint("web");
        // Leaving the try block calls close, which releases the endpoint just as Dispose(true) and
        // Finalize do below.
        try (InteropEndpoint web = closed)
        {
            assertEquals(HResult.sOK, web.GetAddress(value));
        }
        InteropEndpoint disposed = endpoint("web");
        disposed.Dispose(true);
        InteropEndpoint finalized = endpoint("web");
        finalized.Finalize();
        for (InteropEndpoint released : new InteropEndpoint[] {closed, disposed, finalized})
        {
            assertEquals(HResult.eFail, released.GetAddress(value));
        }
    }

    @Test
    void whatTheConfigurationDoesNotHoldAnswersENotFoundAndLeavesTheOutArrayAlone()
    {
        InteropEndpoint db = endpoint("db");
        InteropEndpoint[] endpoint = {db};
        value[0] = "untouched";
        // db has no certificate and web has no port ranges, so those two calls also find nothing.
        int[] answers = {InteropRoleManager.GetConfigurationSetting("Missing", value),
            InteropRoleManager.GetInputEndpoint("missing", endpoint), db.GetCertificateHash(new byte[1][]),
            InteropRoleManager.GetOutputEndpointSet("missing", new InteropEndpointSet[1]),
            InteropRoleManager.GetLocalResource("missing", new InteropLocalResource[1]),
            endpoint("web").GetOutputEndpointPortRangeSet(new InteropEndpointPortRangeSet[1]),
            environment().GetElementByName("missing", new InteropHostingEnvironmentSetting[1])};
        for (int hr : answers)
        {
            assertEquals(HResult.eNotFound, hr);
            assertTrue(HResult.Failed(hr));
        }
        // Failed lookups write nothing: value keeps its prefilled text and endpoint still holds
        // db.
        assertEquals("untouched", value[0]);
        assertEquals(db, endpoint[0]);
    }

    @Test
    void anIndexPastTheEndAnswersENotFound()
    {
        InteropEndpoint[] endpoint = new InteropEndpoint[1];
        // The set has two endpoints, so index 2 is past the end; wrap(-1) gives Value -1, which is
        // below 0 and answers eNotFound too.
        assertEquals(HResult.eNotFound, outputSet().GetElementAt(UInt32.wrap(2), endpoint));
        assertEquals(HResult.eNotFound, outputSet().GetElementAt(UInt32.wrap(-1), endpoint));
        assertNull(endpoint[0]);
        InteropEndpointPortRangeSet[] ports = new InteropEndpointPortRangeSet[1];
        // db's two port ranges are indexes 0 and 1, so 2 is past the end.
        assertEquals(HResult.eNotFound, taken(endpoint("db").GetOutputEndpointPortRangeSet(ports), ports).GetElementAt(UInt32.wrap(2), value, value));
    }

    @Test
    void anUpdateTheHandlerRefusesIsNotApplied() throws IOException
    {
        // A handler that answers eFail refuses the update: Host.update returns eFail, the greeting
        // stays hello and the completed callback never runs.
        InteropRoleManager.RegisterRoleUpdateCallBack(new RoleUpdateCallBack(updates -> HResult.eFail));
        InteropRoleManager.RegisterRoleUpdateCompletedCallBack(new RoleUpdateCompletedCallBack(() -> record("completed")));
        assertEquals(HResult.eFail, Host.update(update()));
        assertEquals("hello", read(InteropRoleManager.GetConfigurationSetting("Greeting", value)));
        assertTrue(calls.isEmpty());
    }

    @Test
    void deregisteredCallbacksAreNotCalled() throws IOException
    {
        InteropRoleManager.Initialize();
        // record(...) + eFail gives 0 + eFail, so this handler would refuse the update if it were
        // called.
        InteropRoleManager.RegisterRoleUpdateCallBack(new RoleUpdateCallBack(updates -> record("update") + HResult.eFail));
        InteropRoleManager.RegisterRoleUpdateCompletedCallBack(new RoleUpdateCompletedCallBack(() -> record("completed")));
        InteropRoleManager.RegisterRoleStatusCallBack(new RoleStatusCallBack(status -> record("status")));
        InteropRoleManager.RegisterRoleShutdownCallBack(new RoleShutdownCallBack(() -> record("shutdown")));
        assertEquals(HResult.sOK, InteropRoleManager.DeregisterRoleUpdateCallBack());
        assertEquals(HResult.sOK, InteropRoleManager.DeregisterRoleUpdateCompletedCallBack());
        assertEquals(HResult.sOK, InteropRoleManager.DeregisterRoleStatusCallBack());
        assertEquals(HResult.sOK, InteropRoleManager.DeregisterRoleShutdownCallBack());
        // With no update handler registered the update is applied, and with no status handler the
        // host reports the Healthy from Initialize.
        assertEquals(HResult.sOK, Host.update(update()));
        assertEquals("bye", read(InteropRoleManager.GetConfigurationSetting("Greeting", value)));
        assertEquals(RoleStatus.RoleStatusHealthy, Host.status().Value);
        assertEquals(HResult.sOK, Host.stop());
        assertTrue(calls.isEmpty());
    }
}
