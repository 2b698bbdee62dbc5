/*
 * Walks the new-ticket flow: the menu tile opens areaticket with four areas, the second opens
 * ticketnuovo for "Assistenza AWP", and ricercalocali picks the venue before the form is filled
 * and saved. Results are checked in three places: the server's data through TicketServer.answer,
 * the local database through main._accessnolo, and the menu's first row. Validation and the retry
 * after a stopped server are tested with ticketnuovo._idlocale set before form, so the venue is
 * already chosen. texts is also used by MenuJobsTest to render list rows.
 */
package it.meldanex.mistert;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b4a.example3.customlistview;
import it.meldanex.mistert.server.TicketServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** A new ticket from the menu's tile through areaticket, ricercalocali and ticketnuovo. */
@RunWith(RobolectricTestRunner.class)
public class NewTicketTest extends WithServer {
    /**
     * Sends getdata without a subset and returns one named table of the answer, so a test can
     * count rows before and after a save.
     */
    static JSONArray server(String table) throws Exception {
        return new JSONObject(TicketServer.answer("{\"method\":\"getdata\"}")).getJSONArray(table);
    }

    /**
     * Clicks the row's panel view, as a tap on that row would.
     */
    static void click(customlistview clv, int index) {
        ((View) clv._getrawlistitem(index).Panel.getObject()).performClick();
    }

    /**
     * Depth-first: a TextView gives its text plus "|", a ViewGroup the texts of its children in
     * order, any other view "". A group holding a label "A" and a group with "B" and "C" gives
     * "A|B|C|".
     */
    static String texts(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** From the app's start, the menu's tile, then the area "Assistenza AWP", which needs an apparecchio. */
    static ticketnuovo form(Host h) {
        // menuShown returns with the menu in front, so the tile click below reaches
        // frmprincipale.mostCurrent.
        h.menuShown();
        frmprincipale.mostCurrent._pannuovot.getObject().performClick();
        h.run();
        assertEquals(4, areaticket.mostCurrent._clvlista._getsize());
        click(areaticket.mostCurrent._clvlista, 1);
        // advance(200) lets the delayed opening of ticketnuovo happen before it is read as the
        // front screen.
        h.run().advance(200);
        assertEquals(ticketnuovo.class, h.front().getClass());
        assertEquals("Assistenza AWP", ticketnuovo.mostCurrent._labtitolo.getText());
        return ticketnuovo.mostCurrent;
    }

    @Test
    public void aTicketFromTheMenuTileIsSentStoredAndListedOnTheMenu() throws Exception {
        Host h = new Host().start();
        ticketnuovo t = form(h);
        t._panlocale.getObject().performClick();
        h.run();
        // Cancelling the search leaves the venue label at its prompt text.
        ricercalocali.mostCurrent._labannulla.getObject().performClick();
        h.run().advance(200);
        assertEquals("Seleziona un locale", t._lablocale.getText());
        t._panlocale.getObject().performClick();
        h.run();
        // Setting the text filters the list at once; only one venue matches "JOLLY", with no run
        // needed.
        ricercalocali.mostCurrent._txtricerca.setText("JOLLY");
        assertEquals(1, ricercalocali.mostCurrent._clvlista._getsize());
        click(ricercalocali.mostCurrent._clvlista, 0);
        h.run().advance(200);
        assertEquals("Sala Giochi Jolly\nMilano", t._lablocale.getText());
        // the apparecchi of that venue by name, after the empty entry
        assertEquals("Diamond Star CAB-0612", t._cmbapparecchio._cmbbox.GetItem(1).substring(0, 21));
        // Index 1 is the first apparecchio after the empty entry; its id is checked on the server
        // as 5005.
        t._cmbapparecchio._setselectedindex(1);
        // Index 2 is stored below as the tipologia "Errore scheda o display".
        t._cmbtipo._setselectedindex(2);
        ((main._valorelista) t._clvlista._getvalue(1)).ValoreTesto.setText("E-31");
        t._txtdescrizione.setText("Il display si spegne dopo pochi secondi");
        // Counted before saving, so the new ticket sits at index sent of the later array.
        int sent = server("ticket").length();
        t._cmdsalvaticket.getObject().performClick();
        // Waits for the whole save chain: the menu back in front, no progress dialog left, and the
        // forced refresh over.
        h.until(() -> h.front() instanceof frmprincipale && toast._pd == null && !frmprincipale._aggiornamentoforzato).advance(200);

        JSONArray tickets = server("ticket");
        assertEquals(sent + 1, tickets.length());
        JSONObject s = tickets.getJSONObject(sent);
        int pk = s.getInt("idticket");
        assertEquals(5005, s.getInt("idapparecchio"));
        // length() - 3 points at the row the assertion matches to the new ticket with idcampo 1
        // and "E-31"; the table is fetched twice from the server.
        JSONObject extra = server("ticket_extra").getJSONObject(server("ticket_extra").length() - 3);
        assertEquals(pk + "|1|E-31", extra.getInt("Idticket") + "|" + extra.getInt("idcampo") + "|" + extra.getString("valore"));
        try (Cursor c = main._accessnolo.getObject().rawQuery("select area, tipologia, idlocale, problema from ticket where idticket=?", new String[] {"" + pk})) {
            assertTrue(c.moveToNext());
            assertEquals("Assistenza AWP|Errore scheda o display|103|Il display si spegne dopo pochi secondi",
                    c.getString(0) + "|" + c.getString(1) + "|" + c.getInt(2) + "|" + c.getString(3));
        }
        customlistview menu = frmprincipale.mostCurrent._clvlista;
        // The new ticket is expected as the menu's first row.
        assertEquals(pk, ((main._valorelista) menu._getvalue(0)).id);
        String row = texts((View) menu._getrawlistitem(0).Panel.getObject());
        assertTrue(row, row.contains("Sala Giochi Jolly|") && row.contains("|Il display si spegne dopo pochi secondi|"));
    }

    @Test
    public void saveRefusesAMissingDescriptionApparecchioOrTipologiaAndSendsNothing() throws Exception {
        Host h = new Host().start();
        // With _idlocale set before the form opens, the venue is already chosen, so only the other
        // checks remain.
        ticketnuovo._idlocale = 103;
        ticketnuovo t = form(h);
        int sent = server("ticket").length();
        t._cmdsalvaticket.getObject().performClick();
        h.run();
        assertEquals("Bisogna inserire una descrizione", ShadowToast.getTextOfLatestToast());
        // the area needs an apparecchio: no "(Nessuno)" among the venue's three
        assertEquals(4, t._cmbapparecchio._cmbbox.getSize());
        t._txtdescrizione.setText("Non parte");
        t._cmdsalvaticket.getObject().performClick();
        h.run();
        assertEquals("Bisogna selezionare un apparecchio", ShadowToast.getTextOfLatestToast());
        t._cmbapparecchio._setselectedindex(1);
        t._cmdsalvaticket.getObject().performClick();
        h.run();
        assertEquals("Bisogna selezionare una tipologia", ShadowToast.getTextOfLatestToast());
        // After three refusals the form is still in front and the server holds the same number of
        // tickets.
        assertEquals(ticketnuovo.class, h.front().getClass());
        assertEquals(sent, server("ticket").length());
    }

    @Test
    public void aRequestWithNoAnswerShowsItsErrorAndKeepsTheFormToSendAgain() throws Exception {
        Host h = new Host().start();
        ticketnuovo._idlocale = 103;
        ticketnuovo t = form(h);
        t._cmbapparecchio._setselectedindex(1);
        t._cmbtipo._setselectedindex(2);
        t._txtdescrizione.setText("Non parte");
        int sent = server("ticket").length();
        // With the server stopped, the save request gets no answer at all.
        TicketServer.stop();
        t._cmdsalvaticket.getObject().performClick();
        // Waits until the toast reports "Richiesta fallita", then checks the form is neither
        // replaced nor finishing.
        h.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Richiesta fallita"));
        assertSame(t, h.front());
        assertFalse(t.isFinishing());
        // Restarted on the same port, the unchanged form sends again and exactly one ticket is
        // added.
        TicketServer.start(TicketServer.DEFAULT_PORT);
        t._cmdsalvaticket.getObject().performClick();
        h.until(() -> h.front() instanceof frmprincipale);
        assertEquals(sent + 1, server("ticket").length());
    }
}
