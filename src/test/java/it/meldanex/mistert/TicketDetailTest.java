/*
 * Tests the ticket detail screen dettaglioticket, reached by tapping a row on the menu or on
 * listaticket. Before each test startApp waits until the menu has more than one row and no
 * progress dialog, so every test starts from a filled menu. Expected texts come from the app's own
 * tables through q and are compared with the TextView texts that texts collects from a row or a
 * whole window. open taps a row by ticket id, pick selects a combo entry by text, and saved taps
 * Salva and idles the main looper until the detail finishes.
 */
package it.meldanex.mistert;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b4a.example3.customlistview;
import it.meldanex.mistert.server.TicketServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Ticket list and ticket detail: open a ticket, change status/technician, add a note, save. */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailTest extends WithServer {
    Host host;

    @Before
    public void startApp() {
        host = new Host().start();
        // The extra advance(1000) lets delayed list work settle after the menu fills.
        host.until(() -> frmprincipale.mostCurrent != null && frmprincipale.mostCurrent._clvlista._getsize() > 1 && toast._pd == null).advance(1000);
    }

    /**
     * Returns the first column of the first row as text; counts come back as strings and are
     * parsed or compared as "0".
     */
    static String q(String sql) {
        return DatabaseUtils.stringForQuery(main._accessnolo.getObject(), sql, null);
    }

    /**
     * Depth-first with parents before children, one list entry per TextView and no separators;
     * appends to out and returns it, so a call can start from a new list.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static List<String> row(customlistview clv, int i) {
        return texts((View) clv._getrawlistitem(i).Panel.getObject(), new ArrayList<>());
    }

    /** Taps the row of ticket id, as a user would, and lets the detail build. */
    void open(customlistview clv, int id) {
        // Only rows whose value is a main._valorelista are checked, and the first with a matching
        // id is tapped; if none matches, nothing is tapped and the assertion below fails.
        for (int i = 0; i < clv._getsize(); i++)
            if (clv._getvalue(i) instanceof main._valorelista && ((main._valorelista) clv._getvalue(i)).id == id) {
                ((View) clv._getrawlistitem(i).Panel.getObject()).performClick();
                break;
            }
        host.run().advance(500);
        assertEquals(dettaglioticket.class, host.front().getClass());
        // listaticket._selezionato holds the opened id even when the tap came from the menu.
        assertEquals(id, listaticket._selezionato);
    }

    static void pick(b4xcombobox c, String item) {
        for (int i = 0; i < c._cmbbox.getSize(); i++)
            if (c._cmbbox.GetItem(i).equals(item))
                c._setselectedindex(i);
        assertEquals(item, c._getselecteditem());
    }

    static List<String> items(b4xcombobox c) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < c._cmbbox.getSize(); i++)
            l.add(c._cmbbox.GetItem(i));
        return l;
    }

    @Test
    public void ticketFromMenuShowsHeaderExtraFieldsLogAndCombosFromTables() {
        // empty entries before the stored value "Sì" of the combo field "Macchina ferma"
        main._accessnolo.ExecNonQuery("update ticket_cfg_extra_field set codes='|No||Sì' where idcampo=2");
        open(frmprincipale.mostCurrent._clvlista, 1004);
        dettaglioticket d = dettaglioticket.mostCurrent;
        customlistview clv = d._clvlista;
        assertEquals("1004", d._labnumticket.getText());
        assertEquals(q("select area from ticket where idticket=1004"), d._labtitolo.getText());
        List<String> header = row(clv, 0);
        // Each column's value for ticket 1004 must appear among the header texts; the last joins
        // Nome and Identificativo with a space.
        for (String col : new String[]{"problema", "tipologia", "status", "Nome||' '||Identificativo"})
            assertTrue(col, header.contains(q("select " + col + " from ticket where idticket=1004")));
        assertTrue(header.contains(q("select l.nome||' '||loc from locali l join ticket t on t.idlocale=l.pk where idticket=1004")));
        // one row per extra field: its label and the ticket's value
        int extras = Integer.parseInt(q("select count(*) from ticket_extra where Idticket=1004"));
        // Rows 1 to extras are the extra fields in ticket_extra's pk order, each with exactly its
        // label and value.
        for (int i = 1; i <= extras; i++) {
            assertTrue(clv._getvalue(i) instanceof main._valorelista);
            assertEquals(Arrays.asList(q("select label from ticket_cfg_extra_field f join ticket_extra e on e.idcampo=f.idcampo where Idticket=1004 order by e.pk limit 1 offset " + (i - 1)),
                    q("select valore from ticket_extra where Idticket=1004 order by pk limit 1 offset " + (i - 1))), row(clv, i));
        }
        // The row after the extras holds the log entry, with its Nome and nota.
        assertTrue(row(clv, extras + 1).containsAll(Arrays.asList(q("select Nome from ticket_log where idticket=1004"), q("select nota from ticket_log where idticket=1004"))));
        // status: the flow's next states from the current one; technicians: those of the area
        assertEquals(Arrays.asList("(Nessuno)", "Preso in carico", "Annullato"), items(d._cmbstatus));
        assertEquals(Arrays.asList("(Nessuno)", "Luca Ferraro", "Marco Bellini"), items(d._cmbtecnico));
    }

    @Test
    public void ticketListShowsEachTicketOnceAndAClosedTicketOpensWithItsLogOnly() {
        frmprincipale.mostCurrent._panmessaggio.getObject().performClick();
        host.run().advance(500);
        customlistview clv = listaticket.mostCurrent._clvlista;
        // One row per ticket in the table, so none is repeated.
        assertEquals(Integer.parseInt(q("select count(*) from ticket")), clv._getsize());
        // Row 0 is ticket 1006: its first two texts are the id and the venue name, and its fourth
        // is the status.
        assertEquals(Arrays.asList("1006", q("select nome from locali where pk=(select idlocale from ticket where idticket=1006)")), row(clv, 0).subList(0, 2));
        assertEquals(q("select status from ticket where idticket=1006"), row(clv, 0).get(3));
        open(clv, 1006);
        // Reads every text in the window, not only the list.
        List<String> all = texts(host.front().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(all.containsAll(Arrays.asList("1006", q("select problema from ticket where idticket=1006"),
                q("select nota from ticket_log where idticket=1006 order by data desc"), q("select tecnico from ticket_log where idticket=1006 order by data desc"))));
        // No "Salva" text appears anywhere for ticket 1006.
        assertFalse(all.contains("Salva"));
    }

    @Test
    public void savingSendsStatusTechnicianNoteAndExtraFieldThenWritesTheLogRowAndClosesAndTheMenuRefreshes() throws Exception {
        String token = q("select token from rtm_token");
        open(frmprincipale.mostCurrent._clvlista, 1004);
        dettaglioticket d = dettaglioticket.mostCurrent;
        pick(d._cmbstatus, "Preso in carico");
        pick(d._cmbtecnico, "Marco Bellini");
        d._txtdescrizione.setText("Sostituita la scheda video");
        ((main._valorelista) d._clvlista._getvalue(1)).ValoreTesto.setText("E-99");
        saved(d);
        // The highest log pk is the row this save wrote.
        String pk = q("select max(pk) from ticket_log");
        assertEquals("Sostituita la scheda video", q("select nota from ticket_log where idticket=1004 and pk=" + pk));
        // The saved log row is marked read in LetturaMessaggi.
        assertEquals("1", q("select Letto from LetturaMessaggi where pk_messaggio=" + pk));
        assertNotEquals(token, q("select token from rtm_token"));
        // A forced refresh follows the save; the wait clears it before the ticket is opened again.
        assertTrue(frmprincipale._aggiornamentoforzato);
        host.run().until(() -> !frmprincipale._aggiornamentoforzato && toast._pd == null).advance(1000);
        assertEquals(frmprincipale.class, host.front().getClass());
        open(frmprincipale.mostCurrent._clvlista, 1004);
        customlistview clv = dettaglioticket.mostCurrent._clvlista;
        assertTrue(row(clv, 0).containsAll(Arrays.asList("Preso in carico", "Marco Bellini")));
        // Row 1 is the extra field with its new value, and row 5 holds the new log entry with
        // status, technician and note.
        assertEquals("E-99", row(clv, 1).get(1));
        assertTrue(row(clv, 5).containsAll(Arrays.asList("Preso in carico", "Marco Bellini", "Sostituita la scheda video")));
        // the next save with no technician chosen assigns nobody
        d = dettaglioticket.mostCurrent;
        pick(d._cmbstatus, "In attesa ricambi");
        pick(d._cmbtecnico, "(Nessuno)");
        d._txtdescrizione.setText("Attesa scheda video");
        saved(d);
        JSONArray log = new JSONObject(TicketServer.answer("{\"method\":\"getdata\"}")).getJSONArray("ticket_log");
        // The latest server log row has an empty assegnato_a, which gives "Attesa scheda video|".
        assertEquals("Attesa scheda video|", log.getJSONObject(log.length() - 1).getString("nota") + "|" + log.getJSONObject(log.length() - 1).getString("assegnato_a"));
    }

    /** Taps Salva; the answer is handled and the detail closes before the menu comes back and downloads again. */
    static void saved(dettaglioticket d) throws InterruptedException {
        d._cmdsalvaticket.getObject().performClick();
        // At most 400 rounds of 25 ms: the sleep lets the HTTP answer arrive, and idle runs what
        // is due on the main looper.
        for (int i = 0; i < 400 && !d.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(d.isFinishing());
    }

    @Test
    public void aFailedAnswerShowsTheServersErrorAndKeepsTheDetailOpen() {
        // meanwhile someone closed the ticket on the server
        TicketServer.answer("{\"method\":\"putticket_log\",\"ticket_log\":{\"idticket\":1004,\"idstatus\":4}}");
        open(frmprincipale.mostCurrent._clvlista, 1004);
        dettaglioticket d = dettaglioticket.mostCurrent;
        pick(d._cmbstatus, "Preso in carico");
        d._txtdescrizione.setText("Nota mai salvata");
        d._cmdsalvaticket.getObject().performClick();
        host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Richiesta fallita")).advance(500);
        // The toast puts "Richiesta fallita" and the server's error text on two lines.
        assertEquals("Richiesta fallita\nIl ticket 1004 è già chiuso", ShadowToast.getTextOfLatestToast());
        assertSame(d, host.front());
        assertFalse(d.isFinishing());
        // Nothing is written locally when the server refuses the save.
        assertEquals("0", q("select count(*) from ticket_log where nota='Nota mai salvata'"));
        // no answer at all: the request's error is shown and the detail stays open
        TicketServer.stop();
        ShadowToast.reset();
        // Tapped again with the server stopped, so this time no answer comes.
        d._cmdsalvaticket.getObject().performClick();
        host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Richiesta fallita")).advance(500);
        assertSame(d, host.front());
        assertFalse(d.isFinishing());
    }

    @Test
    public void saveWithoutNoteOrStatusOnlyAsksForIt() {
        open(frmprincipale.mostCurrent._clvlista, 1004);
        dettaglioticket d = dettaglioticket.mostCurrent;
        d._cmdsalvaticket.getObject().performClick();
        host.run();
        // The note is checked first; the status is asked for only once a note is set.
        assertEquals("Bisogna inserire una descrizione", ShadowToast.getTextOfLatestToast());
        d._txtdescrizione.setText("Nota");
        d._cmdsalvaticket.getObject().performClick();
        host.advance(1000);
        assertEquals("Bisogna impostare lo stato del ticket", ShadowToast.getTextOfLatestToast());
        assertSame(d, host.front());
        assertFalse(d.isFinishing());
    }
}
