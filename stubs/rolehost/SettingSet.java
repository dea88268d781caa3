/*
 * Settings are built from the map given to the constructor, kept in that map's order, not read
 * from the runtime's hosting environment, and GetElementByName scans them in that order.
 */
package rolehost;

import static rolehost.Binding.at;
import static rolehost.Binding.bind;
import static rolehost.Binding.out;

import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.HResult;
import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.InteropHostingEnvironmentSetting;
import cli.System.UInt32;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the role runtime: the runtime side of an InteropHostingEnvironmentSettingSet and of
 * the settings in it, in name order.
 */
final class SettingSet
{
    private final List<Setting> settings = new ArrayList<Setting>();

    SettingSet(Map<String, String> settings)
    {
        for (Map.Entry<String, String> setting : settings.entrySet())
        {
            this.settings.add(new Setting(setting.getKey(), setting.getValue()));
        }
    }

    public int GetSize(UInt32[] size)
    {
        return out(size, UInt32.wrap(settings.size()));
    }

    public int GetElementAt(UInt32 index, InteropHostingEnvironmentSetting[] item)
    {
        return out(item, bind(new InteropHostingEnvironmentSetting(), at(settings, index)));
    }

    public int GetElementByName(String name, InteropHostingEnvironmentSetting[] setting)
    {
        for (Setting each : settings)
        {
            if (each.name.equals(name))
            {
                return out(setting, bind(new InteropHostingEnvironmentSetting(), each));
            }
        }
        return HResult.eNotFound;
    }

    /** The runtime side of an InteropHostingEnvironmentSetting. */
    static final class Setting
    {
        private final String name;

        private final String value;

        Setting(String name, String value)
        {
            this.name = name;
            this.value = value;
        }

        public int GetName(String[] name)
        {
            return out(name, this.name);
        }

        public int GetValue(String[] value)
        {
            return out(value, this.value);
        }
    }
}
