/*
 * Loads translated UI strings from /txt/lang.txt as key=value lines and looks them up by key,
 * returning the key itself when no translation is loaded or found.
 */
package unnamed;

import java.util.Hashtable;

public final class Strings {
    private static Hashtable strings;

    public static void loadStrings() {
        strings = new Hashtable();
        String text = TextResources.readText("/txt/lang.txt", "utf-8");
        if (text == null) {
            return;
        }
        String[] array = TextResources.split(text, '\n');
        for (int i = 0; i < array.length; ++i) {
            int index;
            if ((index = array[i].indexOf('=')) != -1) {
                // Splits at the first '=', so "back = Back" gives key "back" and value "Back". A
                // later duplicate key replaces the earlier one.
                String key = array[i].substring(0, index++).trim();
                String value = array[i].substring(index).trim();
                strings.put(key, value);
            }
        }
    }

    public static String translate(final String s) {
        if (Strings.strings != null && Strings.strings.containsKey(s)) {
            return (String)Strings.strings.get(s);
        }
        return s;
    }
}
