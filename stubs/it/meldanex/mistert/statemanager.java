// Stand-in for the StateManager module: the code names it but calls none of its members.
package it.meldanex.mistert;

public class statemanager {
}
