package it.meldanex.mistert;

import it.meldanex.mistert.server.TicketServer;

import org.junit.After;
import org.junit.Before;

/** Tests whose app talks to the ticket server stand-in: fresh seed data for each test. */
public abstract class WithServer {
    /**
     * Runs before each test, and stopServer runs after it even when the test fails.
     */
    @Before
    public void startServer() throws Exception {
        TicketServer.start(TicketServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        TicketServer.stop();
    }
}
