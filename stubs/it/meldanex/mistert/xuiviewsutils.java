// Stand-in for the library module xuiviewsutils: the modules only declare a field of this type and call none of its members.
package it.meldanex.mistert;

public class xuiviewsutils {
}
