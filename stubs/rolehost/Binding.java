package rolehost;

import static net.bytebuddy.matcher.ElementMatchers.isDeclaredBy;
import static net.bytebuddy.matcher.ElementMatchers.isNative;
import static net.bytebuddy.matcher.ElementMatchers.nameStartsWith;
import static net.bytebuddy.matcher.ElementMatchers.named;
import static net.bytebuddy.matcher.ElementMatchers.takesArgument;
import static net.bytebuddy.matcher.ElementMatchers.takesArguments;

import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.HResult;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropRoleManager;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropUpdateKind;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleState;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.RoleStatus;
import cli.System.MulticastDelegate;
import cli.System.UInt32;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.agent.builder.AgentBuilder;
import net.bytebuddy.implementation.Implementation;
import net.bytebuddy.implementation.MethodCall;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.bind.annotation.AllArguments;
import net.bytebuddy.implementation.bind.annotation.Origin;
import net.bytebuddy.implementation.bind.annotation.RuntimeType;
import net.bytebuddy.implementation.bind.annotation.This;

/**
 * Stand-in for IKVM.NET and the role runtime: binds every native member and delegate constructor
 * of the interop classes to a runtime side, a plain Java object with methods of the same names and
 * parameter types. An object's side is set when the runtime hands the object out; a static
 * member's side is kept under its class.
 */
public final class Binding
{
    private static final Map<Object, Object> sides = Collections.synchronizedMap(new WeakHashMap<Object, Object>());

    private static boolean installed;

    /**
     * Installs the binding and sets the values that the runtime gives the interop classes' static
     * fields. It must run before any class of the interop package is loaded.
     */
    public static synchronized void install()
    {
        if (installed)
        {
            return;
        }
        try
        {
            Implementation keepHandler = MethodCall.invoke(MulticastDelegate.class.getDeclaredConstructor())
                .andThen(MethodCall.invoke(Binding.class.getMethod("delegate", Object.class, Object.class))
                    .withThis().withArgument(0));
            new AgentBuilder.Default()
                .with(AgentBuilder.TypeStrategy.Default.REDEFINE)
                .with(AgentBuilder.Listener.StreamWriting.toSystemError().withErrorsOnly())
                .type(nameStartsWith("cli.Microsoft.WindowsAzure.ServiceRuntime.Internal."))
                .transform((builder, type, loader, module, domain) -> builder
                    .method(isNative().and(isDeclaredBy(type)))
                    .intercept(MethodDelegation.withDefaultConfiguration().filter(named("dispatch")).to(Binding.class))
                    .constructor(takesArguments(1).and(takesArgument(0, named(type.getName() + "$Method"))))
                    .intercept(keepHandler))
                .installOn(ByteBuddyAgent.install());
        }
        catch (NoSuchMethodException e)
        {
            throw new IllegalStateException(e);
        }
        installed = true;
        HResult.sOK = 0;
        HResult.sFalse = 1;
        HResult.eFail = 0x80004005;
        HResult.eNotFound = 0x80070490;
        HResult.eInsufficientBuffer = 0x8007007A;
        InteropRoleManager.scsID = "ID";
        InteropRoleManager.scsTenantName = "TenantName";
        InteropRoleManager.scsIncarnation = "Incarnation";
        InteropRoleManager.scsFaultDomainUpgradeFault = "FaultDomainUpgradeFault";
        InteropRoleManager.scsFaultDomainRandomFault = "FaultDomainRandomFault";
        bind(HResult.class, new Codes());
        for (Class<?> type : new Class<?>[] {RoleState.class, RoleStatus.class, InteropUpdateKind.class})
        {
            bind(type, new Wrapper(type));
        }
    }

    /**
     * Every bound member comes here. A released object, or a static member whose side is not
     * there, answers eFail; Dispose, close and Finalize release the object.
     */
    @RuntimeType
    public static Object dispatch(@Origin Method method, @This(optional = true) Object self, @AllArguments Object[] arguments)
        throws Throwable
    {
        Object side = sides.get(self == null ? method.getDeclaringClass() : self);
        String name = method.getName();
        if (side == null)
        {
            return method.getReturnType() == int.class ? HResult.eFail : null;
        }
        if (name.equals("Dispose") || name.equals("close") || name.equals("Finalize"))
        {
            sides.remove(self);
            return null;
        }
        try
        {
            if (side instanceof Delegate)
            {
                return ((Delegate) side).call(name, arguments);
            }
            return side.getClass().getMethod(name, method.getParameterTypes()).invoke(side, arguments);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
    }

    /** The rewritten delegate constructors call this to keep their handler. */
    public static void delegate(Object delegate, Object handler)
    {
        bind(delegate, new Delegate(delegate.getClass(), handler));
    }

    /** Gives the object its runtime side; with no side there is no object, and null comes back. */
    static <T> T bind(T object, Object side)
    {
        if (side == null)
        {
            return null;
        }
        sides.put(object, side);
        return object;
    }

    /** Writes an out parameter: a value that is not there answers eNotFound and leaves it alone. */
    static int out(Object[] parameter, Object value)
    {
        if (value == null)
        {
            return HResult.eNotFound;
        }
        parameter[0] = value;
        return HResult.sOK;
    }

    static <T> T at(List<T> list, int index)
    {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    static <T> T at(List<T> list, UInt32 index)
    {
        return at(list, index.Value);
    }

    /** The runtime side of HResult. */
    static final class Codes
    {
        public boolean Succeeded(int hr)
        {
            return hr >= 0;
        }

        public boolean Failed(int hr)
        {
            return hr < 0;
        }
    }

    /** The runtime side of an enum wrapper class. */
    static final class Wrapper
    {
        private final Class<?> type;

        Wrapper(Class<?> type)
        {
            this.type = type;
        }

        public Object wrap(int value) throws ReflectiveOperationException
        {
            Object wrapper = type.newInstance();
            type.getField("Value").setInt(wrapper, value);
            return wrapper;
        }
    }
}
