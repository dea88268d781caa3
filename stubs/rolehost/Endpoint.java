/*
 * Each getter answers from the endpoint's configuration keys held in a map, not from a running
 * role environment, and a missing key gives eNotFound where the stub checks for it.
 */
package rolehost;

import static rolehost.Binding.at;
import static rolehost.Binding.bind;
import static rolehost.Binding.out;

import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.HResult;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropEndpoint;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropEndpointPortRangeSet;
import cli.System.UInt32;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the role runtime: the runtime side of an InteropEndpoint, from the endpoint's keys
 * in the configuration, and of the endpoint and port range sets.
 */
final class Endpoint
{
    private final Map<String, String> fields;

    Endpoint(Map<String, String> fields)
    {
        this.fields = fields;
    }

    public int GetAddress(String[] address)
    {
        return out(address, fields.get("address"));
    }

    public int GetDirectAddress(String[] address)
    {
        return out(address, fields.get("directAddress"));
    }

    public int GetLoadBalancedPublicAddress(String[] address)
    {
        return out(address, fields.get("publicAddress"));
    }

    /**
     * Port ranges come from the comma-separated ports key, each written as start-end, rather than
     * from ports the runtime assigned.
     */
    public int GetOutputEndpointPortRangeSet(InteropEndpointPortRangeSet[] outputEndpointPortRangeSet)
    {
        String ports = fields.get("ports");
        if (ports == null)
        {
            return HResult.eNotFound;
        }
        List<String[]> ranges = new ArrayList<String[]>();
        for (String range : ports.split(","))
        {
            ranges.add(range.trim().split("-"));
        }
        return out(outputEndpointPortRangeSet,
            bind(new InteropEndpointPortRangeSet(), new PortRangeSet(ranges, fields.get("portsSelfManaged"))));
    }

    public int GetSystemConfigurationSetting(String key, String[] value)
    {
        return out(value, fields.get("setting." + key));
    }

    public int GetCertificateHash(byte[][] thumbprint)
    {
        String hex = fields.get("certificate");
        if (hex == null)
        {
            return HResult.eNotFound;
        }
        byte[] hash = new byte[hex.length() / 2];
        for (int i = 0; i < hash.length; i++)
        {
            hash[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out(thumbprint, hash);
    }

    public int GetProtocol(String[] value)
    {
        return out(value, fields.get("protocol"));
    }

    /** The runtime side of an InteropEndpointSet. */
    static final class Set
    {
        private final List<Endpoint> endpoints;

        Set(List<Endpoint> endpoints)
        {
            this.endpoints = endpoints;
        }

        public int GetSize(UInt32[] size)
        {
            return out(size, UInt32.wrap(endpoints.size()));
        }

        public int GetElementAt(UInt32 index, InteropEndpoint[] item)
        {
            return out(item, bind(new InteropEndpoint(), at(endpoints, index)));
        }
    }

    /** The runtime side of an InteropEndpointPortRangeSet: each range is its start and end port. */
    static final class PortRangeSet
    {
        private final List<String[]> ranges;

        private final String selfManaged;

        PortRangeSet(List<String[]> ranges, String selfManaged)
        {
            this.ranges = ranges;
            this.selfManaged = selfManaged;
        }

        public int IsPortSelfManaged(boolean[] isManaged)
        {
            if (selfManaged == null)
            {
                return HResult.eNotFound;
            }
            isManaged[0] = Boolean.parseBoolean(selfManaged);
            return HResult.sOK;
        }

        public int GetSize(UInt32[] size)
        {
            return out(size, UInt32.wrap(ranges.size()));
        }

        public int GetElementAt(UInt32 index, String[] startPort, String[] endPort)
        {
            String[] range = at(ranges, index);
            if (range == null)
            {
                return HResult.eNotFound;
            }
            startPort[0] = range[0];
            endPort[0] = range[1];
            return HResult.sOK;
        }
    }
}
