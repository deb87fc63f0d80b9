/*
 * Drives the app in a headless MicroEmulator. Each step highlights an entry or fires a command on
 * the current screen through the emulator's display, then waits for the current displayable to
 * become an expected class. The static fields hold the one running app and its start list for
 * every test, so each test has to end back on the start list for the next one to begin there.
 */
package main;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.*;

/** Starts the app once in MicroEmulator; the test that ends it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest {
    /**
     * The emulated filesystem root, which the browser lists as root1/; tests create files under
     * it.
     */
    static File root;
    static MIDlet midlet;
    static DisplayAccess display;
    static List start;

    @BeforeClass
    public static void startEmulator() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        // This is set before the emulator starts, so its filesystem folder lands in this temporary
        // home.
        System.setProperty("user.home", home.getPath());
        root = new File(home, ".microemulator/filesystem/root1");
        new File(root, "docs").mkdirs();
        new File(root, "docs/a.txt").createNewFile();
        // The FileSystem implementation gives the app the file connection API over that folder.
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "main.Main"});
        midlet = MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        start = (List) waitFor(List.class);
    }

    static Displayable waitFor(Class type) throws Exception {
        // Polls every 50 ms, about 5 seconds at most, for a current screen of exactly this class;
        // a subclass does not count, so ChatLogForm never matches RecordListForm.
        for (int i = 0; i < 100 && (display.getCurrent() == null || display.getCurrent().getClass() != type); i++) {
            Thread.sleep(50);
        }
        assertEquals(type, display.getCurrent().getClass());
        return display.getCurrent();
    }

    /** The entries once the list holds that many, as "a b ". */
    static String shown(List list, int size) throws Exception {
        // The entries are returned even if the size is never reached, so a failed assert shows
        // what was listed. Each entry ends in a space, so "a b ".split(" ") has length 2.
        for (int i = 0; i < 100 && list.size() != size; i++) {
            Thread.sleep(50);
        }
        String shown = "";
        for (int i = 0; i < list.size(); i++) {
            shown += list.getString(i) + " ";
        }
        return shown;
    }

    static void command(Displayable d, String label) throws Exception {
        // MIDP has no public way to list a screen's commands, so getCommands is called by
        // reflection, and every command with the label is fired as if its key were pressed.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector) commands.invoke(d)) {
            if (((Command) c).getLabel().equals(label)) {
                display.commandAction((Command) c, d);
            }
        }
    }

    static void highlight(List list, String entry) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                // This only moves the highlight; nothing fires until a command is sent.
                list.setSelectedIndex(i, true);
            }
        }
    }

    static Displayable select(List list, String entry, Class opens) throws Exception {
        highlight(list, entry);
        display.commandAction(List.SELECT_COMMAND, list);
        return waitFor(opens);
    }

    static void store(String name, String... records) throws Exception {
        // Records get ids from 1 in the order given, so "ann", "gone" and "joe" become 1, 2 and 3.
        RecordStore store = RecordStore.openRecordStore(name, true);
        for (String r : records) {
            store.addRecord(r.getBytes(), 0, r.length());
        }
    }

    static void pick(String path) throws Exception {
        Alert alert = (Alert) waitFor(Alert.class);
        assertEquals(path, alert.getString());
        // Dismissing returns to the screen shown before the alert, the browser.
        display.commandAction(Alert.DISMISS_COMMAND, alert);
        waitFor(FileBrowser.class);
    }

    @Test
    public void a_recordStoresOpenInTheFormOfTheirCategory() throws Exception {
        // A real PNG, so the image form can decode it.
        byte[] png = Files.readAllBytes(new File("src/main/resources/icons/rec.png").toPath());
        RecordStore.openRecordStore("photo.img", true).addRecord(png, 0, png.length);
        store("bob.log", "hi", "bye");
        store("friends.lst", "ann", "gone", "joe");
        // Leaves friends.lst with ids 1 and 3, which its form is expected to show as two items,
        // the second labelled 3.
        RecordStore.openRecordStore("friends.lst", false).deleteRecord(2);
        store("prefs.cfg", "x");
        List records = (List) select(start, "Record stores", RecordStoreList.class);
        assertEquals(4, shown(records, 4).split(" ").length);

        Form form = (Form) select(records, "photo.img", RecordImageForm.class);
        assertNotNull(((ImageItem) form.get(0)).getImage());
        command(form, "Back");
        form = (Form) select(records, "bob.log", ChatLogForm.class);
        assertNull(form.get(1).getLabel());
        assertEquals("bye\n", ((StringItem) form.get(1)).getText());
        command(form, "Back");
        form = (Form) select(records, "friends.lst", RecordListForm.class);
        assertEquals(2, form.size());
        assertEquals("3", form.get(1).getLabel());
        assertEquals("joe", ((StringItem) form.get(1)).getText());
        command(form, "Back");
        // A .cfg store is expected to open nothing; the sleep gives any new screen time to appear
        // before the check that the list is still current.
        select(records, "prefs.cfg", RecordStoreList.class);
        Thread.sleep(300);
        assertSame(records, display.getCurrent());
        command(records, "Back");
        waitFor(List.class);
    }

    @Test
    public void b_filesAreBrowsedAndPicked() throws Exception {
        FileBrowser browser = (FileBrowser) select(start, "Files", FileBrowser.class);
        // Browsing starts at the filesystem roots; directory entries end in a slash, and below a
        // root ../ comes first.
        assertEquals("root1/ ", shown(browser, 1));
        select(browser, "root1/", FileBrowser.class);
        assertEquals("../ docs/ ", shown(browser, 2));
        select(browser, "docs/", FileBrowser.class);
        assertEquals("../ a.txt ", shown(browser, 2));
        select(browser, "a.txt", Alert.class);
        pick("/root1/docs/a.txt");
        select(browser, "../", FileBrowser.class);
        assertEquals("../ docs/ ", shown(browser, 2));
        select(browser, "../", FileBrowser.class);
        assertEquals("root1/ ", shown(browser, 1));
        command(browser, "Back");
        waitFor(List.class);
    }

    @Test
    public void c_foldersReportTheHighlightedDirectory() throws Exception {
        new File(root, "gone").mkdir();
        // This many entries keep the docs listing busy long enough to leave it partway through.
        for (int i = 0; i < 2000; i++) {
            new File(root, "docs/" + i).mkdir();
        }
        // A file at root1 that Folders mode is expected to leave out, so the listing is ../, docs/
        // and gone/.
        new File(root, "b.txt").createNewFile();
        FileBrowser browser = (FileBrowser) select(start, "Folders", FileBrowser.class);
        shown(browser, 1);
        select(browser, "root1/", FileBrowser.class);
        assertEquals(3, shown(browser, 3).split(" ").length);
        highlight(browser, "docs/");
        // Select on a highlighted directory reports it, with its trailing slash, instead of
        // entering it.
        command(browser, "Select");
        pick("/root1/docs/");
        highlight(browser, "../");
        // Select on ../ reports nothing, so the browser stays current.
        command(browser, "Select");
        Thread.sleep(300);
        assertSame(browser, display.getCurrent());
        // leaving docs/ while it is still listed keeps its entries out of the next listing
        select(browser, "docs/", FileBrowser.class);
        // Waits until the docs listing has begun, so the browser is left while entries are still
        // arriving.
        while (browser.size() == 0) {
            Thread.yield();
        }
        select(browser, "../", FileBrowser.class);
        Thread.sleep(300);
        assertEquals(3, shown(browser, 3).split(" ").length);

        // a directory removed after it was listed gives an empty listing, which Back still leaves
        new File(root, "gone").delete();
        select(browser, "gone/", FileBrowser.class);
        assertEquals("", shown(browser, 0));
        command(browser, "Back");
        assertSame(start, waitFor(List.class));
    }

    @Test
    public void z_startListShowsTranslatedEntriesAndBackEndsTheApp() throws Exception {
        assertEquals("Record stores Files Folders ", shown(start, 3));
        // Back on the start list is expected to end the app, because ScreenHistory quits once its
        // last screen is popped.
        command(start, "Back");
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
