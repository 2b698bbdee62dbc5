/*
 * Drives the menu screen (frmprincipale) from a started Host through four user paths: the
 * open-venues list, the options list, the clock label, and the Back key's exit prompt. Each test
 * clicks a view, lets the Host run queued work, then reads the new screen's customlistview through
 * rows. The answer helper queues a dialog button press before Back is pressed, so the two calls
 * must come in that order.
 */
package it.meldanex.mistert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import anywheresoftware.b4a.BA;
import b4a.example3.customlistview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The menu's open venues and options screens, its clock, and Back. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest extends WithServer {
    /**
     * Starts a new Host and returns it once the menu is in front, the common start of every test
     * here.
     */
    static Host menu() {
        Host h = new Host().start();
        return h.menuShown();
    }

    /**
     * Joins every row's texts into one string, e.g. a row with "Bar Centrale", "Bergamo" and "1
     * aperti" becomes "Bar Centrale|Bergamo|1 aperti|\n"; an empty list gives "".
     */
    static String rows(customlistview clv) {
        String s = "";
        for (int i = 0; i < clv._getsize(); i++)
            s += NewTicketTest.texts((View) clv._getrawlistitem(i).Panel.getObject()) + "\n";
        return s;
    }

    @Test
    public void openVenuesListsOnlyTheVenuesWithOpenTickets() {
        Host h = menu();
        // The click only queues the screen change; h.run() is needed before
        // localiaperti.mostCurrent holds the new screen.
        frmprincipale.mostCurrent._panchange.getObject().performClick();
        h.run();
        customlistview clv = localiaperti.mostCurrent._clvlista;
        ArrayList<Object> ids = new ArrayList<>();
        // Collects the value stored with each row, which the assertion compares as venue ids in
        // displayed order.
        for (int i = 0; i < clv._getsize(); i++)
            ids.add(clv._getvalue(i));
        // 105 has a closed ticket only, 104 none; 101's closed ticket is not counted
        assertEquals(Arrays.asList(101, 103, 102), ids);
        assertTrue(rows(clv), rows(clv).startsWith("Bar Centrale|Bergamo|1 aperti|\n"));
    }

    @Test
    public void optionsShowTheAppDatabaseAndServerVersions() {
        Host h = menu();
        frmprincipale.mostCurrent._cmdsetup.getObject().performClick();
        h.run();
        assertEquals("Versione app|1.0|\nVersione database|17|\nVersione server|3.4.2|\n", rows(opzioni.mostCurrent._clvlista));
    }

    static String now() {
        Calendar c = Calendar.getInstance();
        // Hour unpadded, minute padded to two digits, so 9:05 gives "9:05", the format the clock
        // label is expected to show.
        return c.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", c.get(Calendar.MINUTE));
    }

    @Test
    public void theClockShowsHMmEveryFiveSecondsAndRestsBehindOtherScreens() {
        Host h = menu();
        frmprincipale.mostCurrent._cmdsetup.getObject().performClick();
        // Lets a five-second tick pass while options is in front, before Back returns to the menu.
        h.run().advance(5000);
        h.back();
        assertEquals(frmprincipale.class, h.front().getClass());
        // Clearing the label means any text read after the next tick was written by that tick, not
        // left from before.
        frmprincipale.mostCurrent._labdata.setText("");
        String before = now();
        h.advance(5000);
        String shown = frmprincipale.mostCurrent._labdata.getText();
        // Reading the time before and after the tick lets the minute roll over during advance;
        // either value passes.
        assertTrue(shown, shown.equals(before) || shown.equals(now()));
    }

    /** The Back key is handled in a posted call, so the answer is posted behind it and runs while the box waits. */
    static void answer(int button, String[] asked) {
        BA.handler.post(() -> BA.handler.post(() -> {
            // The message is read before the click, so asked[0] holds the question even when the
            // click ends the app.
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            asked[0] = shadowOf(d).getMessage().toString();
            d.getButton(button).performClick();
        }));
    }

    @Test
    public void backAsksNoKeepsTheMenuAndSiEndsTheAppThroughMain() {
        Host h = menu();
        String[] asked = {null};
        answer(DialogInterface.BUTTON_NEGATIVE, asked);
        h.back();
        assertEquals("Sei sicuro di voler uscire?", asked[0]);
        assertEquals(frmprincipale.class, h.front().getClass());
        // After No the flag stays false; only Sì sets it below.
        assertFalse(main._chiudi);
        answer(DialogInterface.BUTTON_POSITIVE, asked);
        // advance(5000) gives the exit path time to finish, after which no activity is in front.
        h.back().advance(5000);
        assertTrue(main._chiudi);
        assertNull(h.front());
    }
}
