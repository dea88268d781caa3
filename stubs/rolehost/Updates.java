package rolehost;

import static rolehost.Binding.at;
import static rolehost.Binding.out;

import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.HResult;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropUpdateKind;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the role runtime: the runtime side of an InteropRoleUpdates, one item for each key
 * that an update adds, removes or changes. The cursor starts on the first item.
 */
final class Updates
{
    /** The key prefixes, at the index that is their InteropUpdateKind. */
    private static final String[] prefixes = {"setting.", "localResource.", "outputSet."};

    private final List<String> names = new ArrayList<String>();

    private final List<Integer> kinds = new ArrayList<Integer>();

    private int cursor;

    void add(String key)
    {
        for (int kind = 0; kind < prefixes.length; kind++)
        {
            if (key.startsWith(prefixes[kind]))
            {
                names.add(key.substring(prefixes[kind].length()));
                kinds.add(kind);
                return;
            }
        }
        names.add(key);
        kinds.add(InteropUpdateKind.Undefined);
    }

    public int GetCurrentName(String[] name)
    {
        return out(name, at(names, cursor));
    }

    public int GetCurrentKind(InteropUpdateKind[] kind)
    {
        Integer current = at(kinds, cursor);
        return out(kind, current == null ? null : InteropUpdateKind.wrap(current));
    }

    public int MoveToNext()
    {
        if (cursor < names.size())
        {
            cursor++;
        }
        return cursor < names.size() ? HResult.sOK : HResult.eNotFound;
    }

    public int Reset()
    {
        cursor = 0;
        return HResult.sOK;
    }
}
