package br.com.selsaren.frame;

import static org.junit.Assume.assumeTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import br.com.selsaren.gui.login.Login;
import br.com.selsaren.testutil.FrameHost;

/**
 * The start of the app (README): the stand-in server is started, SismaMB runs under Robolectric
 * as the host, each activity the app asks for is started and a PNG of each screen is saved under
 * target/screens. Where a screen waits for typing, the stand-in's values are entered (server
 * address, user ADMIN/1234). Runs only with -Dsisma.start=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrameStart {

    @Test
    public void inicia() throws Exception {
        assumeTrue(Boolean.getBoolean("sisma.start"));
        FrameHost host = new FrameHost(new File(System.getProperty("sisma.screens", "target/screens")));
        try {
            Login login = host.primeiroInicio();
            host.digitaLogin(login, "ADMIN", "1234", "1", "1", "1");
            host.segue(2000);
        } finally {
            host.fecha();
        }
    }
}
