package br.com.selsaren.frame;

import static org.junit.Assume.assumeTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import android.content.Intent;

import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.testutil.FrameHost;

/**
 * The start of the app (README): the stand-in server is started, SismaMB runs under Robolectric
 * as the host, each activity the app asks for is started and a PNG of each screen is saved under
 * target/screens, until a screen waits for the user. Runs only with -Dsisma.start=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrameStart {

    @Test
    public void inicia() throws Exception {
        // The test is skipped, not failed, unless the system property is set, so normal test runs
        // never enter the loop below.
        assumeTrue(Boolean.getBoolean("sisma.start"));
        FrameHost host = new FrameHost(new File(System.getProperty("sisma.screens", "target/screens")));
        try {
            host.inicia(new Intent(host.app, SismaMB.class));
            // The loop has no exit condition. It ends only when segue throws an AssertionError,
            // which is caught below as the normal end.
            while (true) {
                host.segue(5000);
            }
        } catch (AssertionError semProximaTela) {
            // the app waits for the user: the host's part ends here
        } finally {
            // This runs on every exit, including unexpected exceptions, so the host is always
            // closed.
            host.fecha();
        }
    }
}
