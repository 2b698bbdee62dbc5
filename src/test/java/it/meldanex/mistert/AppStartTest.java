/*
 * Starts the app through Host and checks that the main menu is in front with its panel initialized
 * and its list laid out, and that the database was upgraded to the current version, 17.
 */
package it.meldanex.mistert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startCreatesTheDatabaseAndShowsTheMainMenu() {
        Host host = new Host().start();
        assertEquals(frmprincipale.class, host.front().getClass());
        assertTrue(frmprincipale.mostCurrent._panprincipale.IsInitialized());
        assertTrue(frmprincipale.mostCurrent._clvlista._asview().getWidth() > 0);
        assertEquals(main._versionedb, main._versione);
        assertEquals(17, android.database.DatabaseUtils.longForQuery(main._accessnolo.getObject(), "select version from DBVersion", null));
    }
}
