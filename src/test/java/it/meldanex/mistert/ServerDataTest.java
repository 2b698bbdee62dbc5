/*
 * Checks the app's downloads from the ticket server: the first getdata at start, pull-to-refresh
 * on the menu and on the ticket list, starter._aggiornadati, a server answering success false, and
 * no server at all. The local database is read through q and token, the server's side through
 * server and menuOf, and menu renders the menu screen in the same "ids | counters" form so the two
 * strings are compared whole. Tests add a ticket with addTicket, trigger a refresh, then wait with
 * downloaded until its row is stored locally. host is set by started or directly, and downloaded
 * needs it.
 */
package it.meldanex.mistert;

import android.database.DatabaseUtils;
import android.view.MotionEvent;
import android.view.View;

import b4a.example3.customlistview;

import com.sun.net.httpserver.HttpServer;

import it.meldanex.mistert.server.TicketServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.TreeSet;

import static org.junit.Assert.*;

/** The downloads from the ticket server, from the app's start through its own code. */
@RunWith(RobolectricTestRunner.class)
public class ServerDataTest extends WithServer {
    Host host;

    /**
     * Runs a query returning one number from the app's database, such as a count(*).
     */
    static long q(String sql) {
        return DatabaseUtils.longForQuery(main._accessnolo.getObject(), sql, null);
    }

    /**
     * Reads the token stored by the last download; tests compare it before and after a refresh.
     */
    static String token() {
        return DatabaseUtils.stringForQuery(main._accessnolo.getObject(), "select token from rtm_token", null);
    }

    /** What the server holds: getdata with subset ALL. */
    static JSONObject server() throws Exception {
        return new JSONObject(TicketServer.answer("{\"method\":\"getdata\",\"subset\":\"ALL\"}"));
    }

    /** Adds a ticket on the server as the app's putticket does; returns its id. */
    static int addTicket() throws Exception {
        return new JSONObject(TicketServer.answer("{\"method\":\"putticket\",\"token\":\"t\",\"ticket\":{\"idarea\":2,"
                + "\"idtipologia\":4,\"idlocale\":104,\"problema\":\"La cassa non apre\",\"ismine\":0},\"extra_field\":[]}")).getInt("pk_ticket");
    }

    /** Waits until the local tables hold the ticket, then lets the lists be rebuilt. */
    Host downloaded(int idticket) {
        // Polls for the ticket's row, then advance(500) so lists that rebuild after a delay show
        // it before the assertions.
        return host.until(() -> q("select count(*) from ticket where idticket=" + idticket) == 1).advance(500);
    }

    Host started() throws Exception {
        host = new Host().start();
        // The server's first ticket arriving locally marks the start download as stored.
        return downloaded(server().getJSONArray("ticket").getJSONObject(0).getInt("idticket"));
    }

    static boolean logged(String text) {
        // Matches on the start of a message, so messages with more detail after the prefix also
        // count.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith(text));
    }

    /** The menu's rows (ticket ids, in order) and counters: open tickets, venues with open tickets, areas. */
    static String menu() {
        frmprincipale m = frmprincipale.mostCurrent;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < m._clvlista._getsize(); i++)
            s.append(((main._valorelista) m._clvlista._getvalue(i)).id).append(' ');
        // With rows 1006 and 1004 and labels "2", "2" and "4" this gives "1006 1004 | 2 2 4".
        return s + "| " + m._labnumticket.getText() + " " + m._lablocaliaperti.getText() + " " + m._labaree.getText();
    }

    /** The same from the server's data: its open tickets, newest first. */
    static String menuOf(JSONObject data) throws Exception {
        JSONArray t = data.getJSONArray("ticket");
        // TreeSets drop duplicates, so each venue counts once, and open stays sorted by id.
        TreeSet<Integer> open = new TreeSet<>(), venues = new TreeSet<>();
        for (int i = 0; i < t.length(); i++)
            if (t.getJSONObject(i).getInt("chiuso") == 0) {
                open.add(t.getJSONObject(i).getInt("idticket"));
                venues.add(t.getJSONObject(i).getInt("idlocale"));
            }
        StringBuilder s = new StringBuilder();
        // Highest id first, the order in which the menu is expected to list the newest tickets.
        for (int id : open.descendingSet())
            s.append(id).append(' ');
        // The third counter is the number of areas in ticket_cfg_area, not a count over tickets.
        return s + "| " + open.size() + " " + venues.size() + " " + data.getJSONArray("ticket_cfg_area").length();
    }

    static void pull(customlistview clv) {
        // Touches go to the list's scroll view _sv, not to its panel.
        View sv = (View) clv._sv.getObject();
        // Down at y 50, move to y 250, up there: a 200-pixel downward drag, the gesture the
        // pull-to-refresh reacts to.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 250, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 250, 0));
    }

    @Test
    public void startDownloadsEveryTableAndTheMenuShowsIt() throws Exception {
        started();
        JSONObject data = server();
        // every table the server sends; locali and apparecchi come only with subset ALL
        for (String table : new String[] {"ticket", "ticket_log", "ticket_extra", "ticket_cfg_area", "ticket_cfg_tipologia",
                "ticket_cfg_extra_field", "ticket_cfg_tecnici", "ticket_cfg_status", "ticket_cfg_status_flusso", "locali",
                "apparecchi", "info"})
            assertEquals(table, data.getJSONArray(table).length(), q("select count(*) from " + table));
        JSONObject p = data.getJSONObject("profilo");
        // The menu shows the profile's nome and cognome joined by one space.
        assertEquals(p.getString("nome") + " " + p.getString("cognome"), frmprincipale.mostCurrent._labnome.getText().toString());
        assertEquals(menuOf(data), menu());
        assertEquals(data.getString("productVersion"), main._versioneserver);
        // A stored token shows the start download reached the token table.
        assertNotNull(token());
    }

    @Test
    public void menuPullToRefreshShowsATicketAddedOnTheServer() throws Exception {
        started();
        String token = token();
        int id = addTicket();
        pull(frmprincipale.mostCurrent._clvlista);
        downloaded(id);
        assertEquals(menuOf(server()), menu());
        // A changed token shows the pull made a new successful getdata.
        assertNotEquals(token, token());
        // without subset ALL the server sends no venues: the app keeps its own
        assertEquals(server().getJSONArray("locali").length(), q("select count(*) from locali"));
        // After the refresh the label is back at its resting text.
        assertEquals("Trascinare per aggiornare", frmprincipale.mostCurrent._lblpulltorefresh.getText().toString());
    }

    @Test
    public void listPullToRefreshReloadsTheList() throws Exception {
        started();
        // _panmessaggio opens listaticket; advance(500) lets it fill before the pull.
        frmprincipale.mostCurrent._panmessaggio.getObject().performClick();
        host.run().advance(500);
        int id = addTicket();
        pull(listaticket.mostCurrent._clvlista);
        downloaded(id);
        customlistview clv = listaticket.mostCurrent._clvlista;
        // The list shows every server ticket, open or closed, with the new one first.
        assertEquals(server().getJSONArray("ticket").length(), clv._getsize());
        assertEquals(id, ((main._valorelista) clv._getvalue(0)).id);
    }

    /** A push handled while another screen is in front refreshes through the starter; the menu may be back by its end. */
    @Test
    public void starterRefreshRebuildsTheMenu() throws Exception {
        started();
        int id = addTicket();
        // Called directly, with no push message, while the menu is in front.
        starter._aggiornadati();
        downloaded(id);
        assertEquals(menuOf(server()), menu());
    }

    @Test
    public void serverAnsweringFailureShowsItsErrorAndTheAppGoesOn() throws Exception {
        started();
        String token = token();
        long tickets = q("select count(*) from ticket");
        TicketServer.stop();
        // Bound to the port the app sends to, so every request now gets this fixed answer.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", TicketServer.DEFAULT_PORT), 0);
        failing.createContext("/", ex -> {
            // The same answer for any request: success false with an error text.
            byte[] b = "{\"success\":false,\"method\":\"getdata\",\"error\":\"Token scaduto\"}".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        failing.start();
        try {
            starter._aggiornadati();
            // The failure is logged as "Success:false", while the token and the ticket rows stay
            // as before.
            host.until(() -> logged("Success:false"));
            assertTrue(logged("Success:false"));
            assertEquals(token, token());
            // the tables the failed answer lacks keep their rows
            assertEquals(tickets, q("select count(*) from ticket"));

            frmprincipale.mostCurrent._panmessaggio.getObject().performClick();
            host.run().advance(500);
            pull(listaticket.mostCurrent._clvlista);
            // A failed pull on the list ends with the menu back in front and the error in a toast.
            host.until(() -> host.front() instanceof frmprincipale);
            assertEquals("Richiesta fallita\nToken scaduto", ShadowToast.getTextOfLatestToast());
            assertEquals(tickets, q("select count(*) from ticket"));

            // Reset so the next toast check can match only a toast from the menu's pull.
            ShadowToast.reset();
            pull(frmprincipale.mostCurrent._clvlista);
            // On the menu, the failed pull ends with main in front.
            host.until(() -> host.front() instanceof main);
            assertEquals("Richiesta fallita\nToken scaduto", ShadowToast.getTextOfLatestToast());
            assertEquals(token, token());
            assertEquals(tickets, q("select count(*) from ticket"));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void serverNotThereLeavesTheAppRunning() throws Exception {
        // Stopped before start, so the very first download already fails.
        TicketServer.stop();
        host = new Host().start();
        host.until(() -> logged("httpjob folders failed")).advance(500);
        assertSame(frmprincipale.mostCurrent, host.front());
        // No progress dialog is left open after the failure.
        assertNull(toast._pd);
        // No rows and all three counters at 0.
        assertEquals("| 0 0 0", menu());

        frmprincipale.mostCurrent._panmessaggio.getObject().performClick();
        host.run().advance(500);
        // Cleared so the wait below matches only this pull's failure.
        ShadowLog.clear();
        pull(listaticket.mostCurrent._clvlista);
        host.until(() -> logged("httpjob folders failed")).advance(500);
        assertSame(listaticket.mostCurrent, host.front());
        assertNull(toast._pd);
        // Back returns to the menu for the last pull.
        host.back();

        // Restarted on the same port, one pull on the menu downloads everything again.
        TicketServer.start(TicketServer.DEFAULT_PORT);
        pull(frmprincipale.mostCurrent._clvlista);
        downloaded(server().getJSONArray("ticket").getJSONObject(0).getInt("idticket"));
        assertEquals(menuOf(server()), menu());
    }
}
