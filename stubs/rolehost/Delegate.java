package rolehost;

import cli.System.AsyncCallback;
import cli.System.IAsyncResult;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for IKVM.NET: the runtime side of a delegate. Invoke calls its handler. BeginInvoke
 * calls the handler on a thread of its own, with copies of the array (by-reference) arguments, and
 * then the AsyncCallback if one is given; EndInvoke waits, copies the arrays back into the ones
 * handed to it and returns the handler's status.
 */
final class Delegate
{
    private final Object handler;

    private final Method invoke;

    Delegate(Class<?> type, Object handler)
    {
        this.handler = handler;
        this.invoke = type.getClasses()[0].getMethods()[0];
    }

    Object call(String name, Object[] arguments) throws Exception
    {
        if (name.equals("Invoke"))
        {
            return invoke.invoke(handler, arguments);
        }
        int last = arguments.length - 1;
        if (name.equals("EndInvoke"))
        {
            Call call = (Call) arguments[last];
            Object status = call.get();
            for (int i = 0; i < last; i++)
            {
                System.arraycopy(call.references.get(i), 0, arguments[i], 0, 1);
            }
            return status;
        }
        final Object[] copies = Arrays.copyOf(arguments, last - 1);
        List<Object> references = new ArrayList<Object>();
        for (int i = 0; i < copies.length; i++)
        {
            if (copies[i] instanceof Object[])
            {
                copies[i] = ((Object[]) copies[i]).clone();
                references.add(copies[i]);
            }
        }
        Call call = new Call(() -> invoke.invoke(handler, copies), references, (AsyncCallback) arguments[last - 1]);
        // Each BeginInvoke here starts a new thread, where .NET runs the delegate on a thread-pool
        // thread.
        new Thread(call).start();
        return call;
    }

    private static final class Call extends FutureTask<Object> implements IAsyncResult
    {
        private final List<Object> references;

        private final AsyncCallback callback;

        Call(Callable<Object> invocation, List<Object> references, AsyncCallback callback)
        {
            super(invocation);
            this.references = references;
            this.callback = callback;
        }

        @Override
        protected void done()
        {
            if (callback != null)
            {
                callback.Invoke(this);
            }
        }
    }
}
