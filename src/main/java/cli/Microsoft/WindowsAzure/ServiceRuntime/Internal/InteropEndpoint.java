package cli.Microsoft.WindowsAzure.ServiceRuntime.Internal;

import cli.System.IDisposable;

/// <summary>Represents an IP private endpoint.</summary>
public final class InteropEndpoint extends cli.System.Object implements IDisposable, AutoCloseable
{
    /// <summary>Retrieves the address of the endpoint in IPv4 or IPv6 address printable strings.</summary>
    ///<param name="address">Out parameter that returns the IPV4 or IPV6 address of the endpoint in printable strings.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetAddress(String[] address);

    /// <summary>Retrieves the direct address of the endpoint in IPv4 or IPv6 address printable strings.</summary>
    ///<param name="address">Out parameter that returns the IPV4 or IPV6 address of the endpoint in printable strings.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetDirectAddress(String[] address);

    /// <summary>Retrieves the load balanced public address of the endpoint in IPv4 or IPv6 address printable strings.</summary>
    ///<param name="address">Out parameter that returns the IPV4 or IPV6 address of the endpoint in printable strings.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetLoadBalancedPublicAddress(String[] address);

    /// <summary>Retrieves the collection of port ranges defined for this output endpoint.</summary>
    ///<param name="outputEndpointPortRangeSet">[out] InteropEndpointPortRangeSet object.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetOutputEndpointPortRangeSet(InteropEndpointPortRangeSet[] outputEndpointPortRangeSet);

    /// <summary>Retrieves a particular system configuration setting for this endpoint.</summary>
    ///<param name="key">Key of the setting.</param>
    ///<param name="value">Pointer to the value of the system configuration setting.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetSystemConfigurationSetting(String key, String[] value);

    /// <summary>Retrieves the thumbprint associated with the certifcate for this endpoint.</summary>
    ///<param name="thumbprint">Pointer to the certificate thumbprint.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetCertificateHash(byte[][] thumbprint);

    /// <summary>Retrieves the protocol that was registered for this endpoint.</summary>
    ///<param name="value">Pointer to the protocol associated with this endpoint.</param>
    /// <returns>MOC status code.</returns>
    public final native int GetProtocol(String[] value);

    /**
     * Releases the native endpoint; disposing is true when called from Dispose and false when
     * called from the finalizer.
     */
    protected final native void Dispose(boolean disposing);

    /**
     * Call once the endpoint is no longer needed so the native handle is freed without waiting for
     * finalization.
     */
    public final native void Dispose();

    /**
     * Runs only as a fallback when Dispose was never called.
     */
    protected final native void Finalize();

    /**
     * Maps AutoCloseable onto Dispose so the endpoint can be used in a try-with-resources block.
     */
    public final native void close();
}
