/*
 * Static text helpers with no shared state. They read a whole classpath resource into a string,
 * cut a string at a separator, sort a store name into a category by its ending, and get a name's
 * shown form from Strings.translate.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class TextResources {
    public static String readText(String path, String encoding) {
        InputStream in = TextResources.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), encoding);
        }
        catch (IOException exception) {
            // An unknown encoding also ends here, because UnsupportedEncodingException is an
            // IOException.
            return null;
        }
    }

    public static String[] split(String text, char separator) {
        Vector pieces = new Vector();
        int start = 0;
        int end;
        // Empty pieces are kept: "a,,b" on ',' gives "a", "" and "b", a trailing separator adds a
        // final "", and text with no separator comes back as one piece.
        while ((end = text.indexOf(separator, start)) != -1) {
            pieces.addElement(text.substring(start, end));
            start = end + 1;
        }
        pieces.addElement(text.substring(start));
        String[] array = new String[pieces.size()];
        pieces.copyInto(array);
        return array;
    }

    // 0 images, 1 chat log, 2 settings, 4 list, 3 any other
    public static int categoryOf(String name) {
        // Endings are matched case-sensitively, so "bob.log" gives 1 and "PHOTO.IMG" gives 3.
        if (name.endsWith(".img")) {
            return 0;
        }
        if (name.endsWith(".log")) {
            return 1;
        }
        if (name.endsWith(".cfg")) {
            return 2;
        }
        if (name.endsWith(".lst")) {
            return 4;
        }
        return 3;
    }

    // The shown name keeps the store's ending, so categoryOf gives the same category for it.
    public static String resolve(String name) {
        return Strings.translate(name);
    }
}
