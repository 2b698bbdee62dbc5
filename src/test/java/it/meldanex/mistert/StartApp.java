package it.meldanex.mistert;

import it.meldanex.mistert.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): the ticket server stand-in, then the app from its launcher activity;
 * saves a PNG of the screen in front. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TicketServer.start(TicketServer.DEFAULT_PORT);
        try {
            Host host = new Host().start();
            // 5000 ms lets the menu's clock tick before the picture is taken.
            host.menuShown().advance(5000);
            // The path is relative to the working directory of the run.
            File png = host.screenshot(new File("target/screen.png"));
            System.out.println("Screen in front: " + host.front().getClass().getSimpleName() + ", saved to " + png.getAbsolutePath());
        } finally {
            // Stopped in finally so the port is freed even when the start fails.
            TicketServer.stop();
        }
    }
}
