package cli.System;

/**
 * Stands in for the .NET delegate System.AsyncCallback as IKVM.NET shows it to Java: BeginInvoke
 * calls it once the call has completed.
 */
public final class AsyncCallback extends MulticastDelegate
{
    private final Method handler;

    public AsyncCallback(Method handler)
    {
        this.handler = handler;
    }

    public void Invoke(IAsyncResult result)
    {
        handler.Invoke(result);
    }

    public interface Method
    {
        void Invoke(IAsyncResult result);
    }
}
