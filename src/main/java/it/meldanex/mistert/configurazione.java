package it.meldanex.mistert;

// A module of the app that nothing starts: only the other modules' fields name it.
public class configurazione extends android.app.Activity {
}
