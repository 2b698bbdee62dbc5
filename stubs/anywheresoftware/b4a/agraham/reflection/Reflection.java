// Stand-in for the B4A reflection library: calls a method of Target by name.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    /** Calls method(arg1, arg2) on Target; each argument is given as a string value and its type's class name. */
    public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
        Class<?> c1 = Class.forName(type1), c2 = Class.forName(type2);
        return Target.getClass().getMethod(method, c1, c2).invoke(Target, value(arg1, c1), value(arg2, c2));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(String s, Class<?> c) {
        if (c.isEnum())
            return Enum.valueOf((Class<Enum>) c, s);
        if (c == int.class)
            return Integer.parseInt(s);
        return s;
    }
}
