// Stand-in for the DateUtils library module: the code names it but calls none of its members.
package b4a.example;

public class dateutils {
}
