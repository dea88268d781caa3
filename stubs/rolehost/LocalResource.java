/*
 * Returns the name, root path and size given at construction, not values that the runtime
 * allocated.
 */
package rolehost;

import static rolehost.Binding.out;

import cli.System.UInt32;

/** Stand-in for the role runtime: the runtime side of an InteropLocalResource. */
final class LocalResource
{
    private final String name;

    private final String rootPath;

    private final int megabytes;

    LocalResource(String name, String rootPath, int megabytes)
    {
        this.name = name;
        this.rootPath = rootPath;
        this.megabytes = megabytes;
    }

    public int GetMaximumSizeInMegaBytes(UInt32[] size)
    {
        return out(size, UInt32.wrap(megabytes));
    }

    public int GetName(String[] name)
    {
        return out(name, this.name);
    }

    public int GetRootPath(String[] path)
    {
        return out(path, rootPath);
    }
}
