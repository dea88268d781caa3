package rolehost;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Installs the binding when the test run opens, before test discovery can load an interop class. */
public class InstallBinding implements LauncherSessionListener
{
    @Override
    public void launcherSessionOpened(LauncherSession session)
    {
        // install returns at once when already done, so repeated session openings do no harm.
        Binding.install();
    }
}
