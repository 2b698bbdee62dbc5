// Stand-in for the B4XCollections library module: the code names it but calls none of its members.
package it.meldanex.mistert;

public class b4xcollections {
}
