package it.meldanex.mistert;

import android.database.DatabaseUtils;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.*;

/** The code modules funz, rc4, database and dbutils, each through its own subs. */
@RunWith(RobolectricTestRunner.class)
public class CodeModulesTest {
    BA ba;

    @Before
    public void newDatabase() throws Exception {
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "it.meldanex.mistert", "it.meldanex.mistert.main");
        main._process_globals();
        database._creadatabase(ba);
    }

    /**
     * longForQuery returns the first column of the first row as a long.
     */
    static long q(String sql) {
        return DatabaseUtils.longForQuery(main._accessnolo.getObject(), sql, null);
    }

    static boolean hasColumn(String table, String column) {
        // The count is 1 only when the table has a column with exactly that name.
        return q("select count(*) from pragma_table_info('" + table + "') where name='" + column + "'") == 1;
    }

    static File file(File dir, String path) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) {
            w.write(path);
        }
        return f;
    }

    // funz

    @Test
    public void funzDataitaReadsDayFirstAndMonthFirst() throws Exception {
        assertEquals("25/12/2020", funz._dataita(ba, "25/12/2020"));
        // Month 25 cannot be read day-first, so the date is read month-first and written back
        // day-first.
        assertEquals("25/12/2020", funz._dataita(ba, "12/25/2020"));
    }

    @Test
    public void funzDataitaGivesPlaceholderForBadInput() throws Exception {
        assertEquals("__/__/____", funz._dataita(ba, "ab/cd/efgh"));
        // February 31 is not a real date, so even well-formed digits give the placeholder.
        assertEquals("__/__/____", funz._dataita(ba, "31/02/2020"));
        // a failed month-first read leaves dates day-first for those that follow
        assertEquals("__/__/____", funz._dataita(ba, "10/xx/2020"));
        assertEquals("25/12/2020", DateTime.Date(DateTime.DateParse("25/12/2020")));
    }

    @Test
    public void funzEncryptionRoundTrips() throws Exception {
        String enc = funz._encrypttext(ba, "chiave|1700000000000 è");
        // Two encryptions of the same text differ, yet decrypting still returns the exact text,
        // accented letter included.
        assertNotEquals(enc, funz._encrypttext(ba, "chiave|1700000000000 è"));
        assertEquals("chiave|1700000000000 è", funz._decrypttext(ba, enc));
    }

    @Test
    public void funzNulloRemovesNullAndNullInputGivesEmpty() throws Exception {
        // _nullo removes the substring "null" wherever it occurs, so "anull bnull" becomes "a b".
        assertEquals("a b", funz._nullo(ba, "anull bnull"));
        assertEquals("", funz._nullo(ba, null));
    }

    @Test
    public void funzNullodbBlanksOnlyNull() throws Exception {
        // _nullodb blanks a value only when the whole value is "null" in any case; "nulla" is
        // kept.
        assertEquals("", funz._nullodb(ba, null));
        assertEquals("", funz._nullodb(ba, "NuLl"));
        assertEquals("nulla", funz._nullodb(ba, "nulla"));
    }

    @Test
    public void funzNumeronRoundsAndNonNumbersGiveZero() throws Exception {
        // With the decimals main's process globals set, 3.14159 becomes 3.14. With _numerodecimali
        // set to 0, 3.6 rounds to 4. Text that is not a number gives 0.
        assertEquals(3.14, funz._numeron(ba, "3.14159"), 0);
        main._numerodecimali = 0;
        assertEquals(4, funz._numeron(ba, "3.6"), 0);
        assertEquals(0, funz._numeron(ba, "tre"), 0);
    }

    @Test
    public void funzPulisciaccenti2() throws Exception {
        // Each accented vowel becomes the plain letter followed by an apostrophe, and its case is
        // kept, so È becomes E'.
        assertEquals("perche' citta' E' UNO", funz._pulisciaccenti2(ba, "perché città È UNO"));
    }

    @Test
    public void funzSegnalacomelettoInsertsThenUpdates() throws Exception {
        // The first call inserts a row with Letto=1. After Letto is reset to 0, the second call
        // updates that same row, so the count stays 1.
        funz._segnalacomeletto(ba, 7);
        assertEquals(1, q("select count(*) from LetturaMessaggi where pk_messaggio=7 and Letto=1"));
        main._accessnolo.ExecNonQuery("update LetturaMessaggi set Letto=0");
        funz._segnalacomeletto(ba, 7);
        assertEquals(1, q("select count(*) from LetturaMessaggi"));
        assertEquals(1, q("select Letto from LetturaMessaggi where pk_messaggio=7"));
    }

    @Test
    public void funzCopyfoldermassive2SkipsIgnoredFoldersAndFiles() throws Exception {
        File src = new File(main._dirinternal, "src"), dst = new File(main._dirinternal, "dst/new");
        file(src, "a.txt");
        file(src, "sub/b.txt");
        file(src, "sub/skip.log");
        file(src, "TmpDir/c.txt");
        // "tmp" excludes folders whose names contain it, ignoring case, so TmpDir is left out.
        // ".log" excludes files with that ending. The second call, with both empty, also copies
        // what the first skipped into the already existing destination.
        funz._copyfoldermassive2(ba, src.getPath(), dst.getPath(), "tmp", ".log");
        assertTrue(new File(dst, "a.txt").exists() && new File(dst, "sub/b.txt").exists());
        assertFalse(new File(dst, "sub/skip.log").exists() || new File(dst, "TmpDir").exists());
        funz._copyfoldermassive2(ba, src.getPath(), dst.getPath(), "", "");
        assertTrue(new File(dst, "sub/skip.log").exists() && new File(dst, "TmpDir/c.txt").exists());
    }

    @Test
    public void funzDeletefoldermassiveDeletesTheTreeAndFailsOnMissingFolder() throws Exception {
        File dir = new File(main._dirinternal, "del");
        file(dir, "x/y/z.txt");
        file(dir, "w.txt");
        funz._deletefoldermassive(ba, dir.getPath());
        assertFalse(dir.exists());
        // A second delete of a folder that is gone throws.
        assertThrows(Exception.class, () -> funz._deletefoldermassive(ba, dir.getPath()));
    }

    @Test
    public void funzCalcolasaldoSumsPrimanotaUpToTheDate() throws Exception {
        // The balance adds entrata minus uscita for every entry dated up to and including the
        // given date. An empty table gives 0. At date 2 the balance is 100 - 30.5 = 69.5, and at
        // date 3 it is 69.5 + 50 = 119.5.
        assertEquals(0, funz._calcolasaldo(ba, 100), 0);
        main._accessnolo.ExecNonQuery("insert into primanota (data, entrata, uscita) values (1, 100, 0), (2, 0, 30.5), (3, 50, 0)");
        assertEquals(69.5, funz._calcolasaldo(ba, 2), 0);
        assertEquals(119.5, funz._calcolasaldo(ba, 3), 0);
    }

    // rc4

    @Test
    public void rc4EncryptGivesRc4HexAndDecryptRoundTrips() throws Exception {
        // Encryption returns lowercase hex, and decryption with the same key restores the text.
        assertEquals("bbf316e8d940af0ad3", rc4._rc4encrypt(ba, "Plaintext", "Key"));
        assertEquals("Attack at dawn", rc4._rc4decrypt(ba, rc4._rc4encrypt(ba, "Attack at dawn", "Secret"), "Secret"));
    }

    @Test
    public void rc4Decrypt2ReadsTheHexForm() throws Exception {
        // _rc4decrypt2 accepts the same hex written in upper case.
        assertEquals("Plaintext", rc4._rc4decrypt2(ba, "BBF316E8D940AF0AD3", "Key"));
    }

    @Test
    public void rc4DecAndMid() throws Exception {
        // _dec reads hex and gives decimal text: 1f is 31 and 1000 is 4096. _mid counts from 1, so
        // position 2 with length 3 of "abcdef" gives "bcd".
        assertEquals("31", rc4._dec(ba, "1f"));
        assertEquals("4096", rc4._dec(ba, "1000"));
        assertEquals("bcd", rc4._mid(ba, "abcdef", 2, 3));
    }

    // database

    @Test
    public void databaseCreaBuildsTheBaseSchema() throws Exception {
        // A new database is at version 1, with one rtm_token row, one Impostazioni row and empty
        // ticket and message tables.
        assertEquals(1, q("select version from DBVersion"));
        assertEquals(1, q("select count(*) from rtm_token where id=1"));
        assertEquals(1, q("select count(*) from Impostazioni where IdInterno=1 and knox=0"));
        for (String t : new String[]{"ticket", "ticket_log", "ticket_extra", "ticket_cfg_area", "Messaggi", "info", "LetturaMessaggi"})
            assertEquals(t, 0, q("select count(*) from " + t));
        assertTrue(hasColumn("primanota", "data") && hasColumn("primanota", "entrata") && hasColumn("primanota", "uscita"));
    }

    @Test
    public void databaseUpdateBringsVersion1UpToTheCurrentSchema() throws Exception {
        // Setting _versione to 1 makes _updatedatabase apply every upgrade step that follows
        // version 1.
        main._versione = 1;
        database._updatedatabase(ba);
        assertEquals(1, q("select count(*) from Accesso where Memorizza=0"));
        assertEquals(1, q("select count(*) from OTP where pk=1"));
        assertEquals(1, q("select count(*) from Impostazioni where Modalita='S'"));
        assertTrue(hasColumn("ticket", "idlocale") && hasColumn("Locali", "attivo") && hasColumn("apparecchi", "idl"));
        assertTrue(hasColumn("profilo", "admin") && hasColumn("ticket_cfg_area", "NeedApparecchio"));
        assertTrue(hasColumn("ticket_cfg_status_flusso", "id_status_nuovo") && hasColumn("ticket_cfg_tecnici", "pk"));
    }

    @Test
    public void databaseEseguiqueryLogsAFailureAndGoesOn() throws Exception {
        // A failing statement makes _eseguiquery return an empty string instead of throwing, with
        // the error left in LastException.
        assertEquals("", database._eseguiquery(ba, "alter table [nessuna] add column [x] integer"));
        assertTrue(Common.LastException(ba).getObject().getMessage().contains("nessuna"));
    }
}
