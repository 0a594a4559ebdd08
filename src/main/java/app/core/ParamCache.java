/*
 * Holds a mutable static string and a static string map that are shared process-wide, with no
 * synchronization around either.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class ParamCache {

    public static String lastValue="";
    public static Map<String,String> entries=new HashMap<>();
}
