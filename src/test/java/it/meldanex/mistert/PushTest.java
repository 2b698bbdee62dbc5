/*
 * Checks the Firebase messaging paths: a message while the menu is in front, the token
 * registration at start, and a message that reaches the broadcast receiver with no activity
 * running. Each message test first creates a ticket directly on the server with
 * ticketAddedOnServer, then waits with await for the app to show or store it. await mixes a real
 * sleep, so HTTP answers can arrive, with advancing the Host's clock, so the app's delayed steps
 * run.
 */
package it.meldanex.mistert;

import android.content.Intent;
import android.database.DatabaseUtils;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper;
import it.meldanex.mistert.server.TicketServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends WithServer {
    /** A ticket opened on the server by someone else, the way the app's putticket does it. */
    private static int ticketAddedOnServer() throws Exception {
        return new JSONObject(TicketServer.answer("{\"method\":\"putticket\",\"ticket\":{\"idarea\":2,\"idtipologia\":4,"
                + "\"problema\":\"Cambiamonete bloccato\",\"idlocale\":101}}")).getInt("pk_ticket");
    }

    /** Lets HTTP answers come in and time pass (the menu's list waits 100 ms before it fills). */
    private static void await(Host host, BooleanSupplier cond) throws InterruptedException {
        // At most 100 rounds of a 25 ms sleep and advance(100), about 2.5 s of real time and 10 s
        // on the clock; on timeout it returns silently and leaves the check to the assertions.
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(25);
            host.advance(100);
        }
    }

    private static int firstTicketOnMenu() {
        b4a.example3.customlistview clv = frmprincipale.mostCurrent._clvlista;
        // -1 for an empty list, so conditions such as > 0 stay false until rows arrive.
        return clv._getsize() == 0 ? -1 : ((main._valorelista) clv._getvalue(0)).id;
    }

    @Test
    public void messageWithMenuInFrontBringsTheNewTicketOntoTheMenu() throws Exception {
        Host host = new Host().start();
        // Waiting for a first row means the start download is done, so the new ticket can only
        // come in through the message.
        await(host, () -> firstTicketOnMenu() > 0);
        int pk = ticketAddedOnServer();
        // Starts the firebasemessaging service with the messaging event, as a delivered message
        // would.
        host.app.startService(new Intent(FirebaseNotificationsService.MESSAGING_EVENT).setClass(host.app, firebasemessaging.class));
        await(host.run(), () -> firstTicketOnMenu() == pk);
        assertEquals(frmprincipale.class, host.front().getClass());
        assertEquals(pk, firstTicketOnMenu());
    }

    @Test
    public void startSendsTheDeviceTokenToTheServerAndSubscribesToGeneral() throws Exception {
        FirebaseMessageWrapper.topics.clear();
        Host host = new Host().start();
        // length() is the length of the JSON text: more than 2 characters means it is no longer
        // "[]".
        await(host, () -> TicketServer.pushTokens().length() > 2);
        JSONArray tokens = new JSONArray(TicketServer.pushTokens());
        // Exactly one token is registered, and it is the one the app holds.
        assertEquals(1, tokens.length());
        assertEquals(firebasemessaging._fm.getToken(), tokens.getJSONObject(0).getString("fbtoken"));
        assertEquals(firebasemessaging._fm.getToken(), main._freshtokenfirebase);
        assertTrue(FirebaseMessageWrapper.topics.contains("general"));
    }

    /** The app closed and its process gone: the message starts the process through the receiver. */
    @Test
    public void messageWithMainNotRunningRefreshesThroughTheStarterWithAToast() throws Exception {
        new Host().start();
        // A second Host that is not started stands for the fresh process; its app is the context
        // handed to the receiver.
        Host process = new Host();
        int pk = ticketAddedOnServer();
        new firebasemessaging.firebasemessaging_BR().onReceive(process.app, new Intent(FirebaseNotificationsService.MESSAGING_EVENT));
        BooleanSupplier stored = () -> DatabaseUtils.longForQuery(main._accessnolo.getObject(),
                "select count(*) from ticket where idticket = ?", new String[] {String.valueOf(pk)}) == 1;
        // Only the database is polled, since no activity is in front to show the ticket.
        process.run().until(stored);
        assertTrue(stored.getAsBoolean());
        assertEquals("Nuovo aggiornamento ticket", ShadowToast.getTextOfLatestToast());
    }
}
