package rolehost;

import cli.Microsoft.WindowsAzure.ServiceRuntime.Internal.HResult;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the role runtime: the runtime side of an InteropEventStream, which adds what is
 * written to its file. The role's log is written the same way.
 */
final class EventStream
{
    private final File file;

    EventStream(File file)
    {
        this.file = file;
    }

    public int Write(String data)
    {
        try
        {
            Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return HResult.sOK;
        }
        catch (IOException e)
        {
            return HResult.eFail;
        }
    }
}
