/*
 * Starts the app on a three-entry menu, opens the record store list or a file browser for the
 * chosen entry, and shows a picked file's path in an alert. It keeps itself in a static field so
 * that setCurrent and quit, which other screens call, can reach the display and end the app, so
 * startApp must run before either is used.
 */
package main;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.FileBrowser;
import unnamed.FileListener;
import unnamed.RecordStoreList;
import unnamed.ScreenHistory;
import unnamed.Strings;

public class Main
extends MIDlet
implements CommandListener, FileListener {
    private static Main midlet;
    private List startList;
    private Command backCommand;

    protected void startApp() {
        // startApp runs again after a pause; the screens are built once
        if (Main.midlet != null) {
            return;
        }
        Main.midlet = this;
        Strings.loadStrings();
        // Type 3 is List.IMPLICIT, so choosing an entry fires the list's select command into
        // commandAction.
        this.startList = new List(null, 3);
        this.startList.append(Strings.translate("records"), null);
        this.startList.append(Strings.translate("files"), null);
        this.startList.append(Strings.translate("folders"), null);
        // Type 2 is Command.BACK.
        this.backCommand = new Command(Strings.translate("back"), 2, 0);
        this.startList.addCommand(this.backCommand);
        this.startList.setCommandListener(this);
        ScreenHistory.push(this.startList);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            // Taking the start list out of the history quits the app when no other screen remains,
            // since pop quits on an empty history.
            ScreenHistory.pop(this.startList);
            return;
        }
        // The entries are in the order records, files, folders; folders browse in dirsOnly mode.
        int selected = this.startList.getSelectedIndex();
        if (selected == 0) {
            ScreenHistory.push(RecordStoreList.instance);
            return;
        }
        // The browser is not pushed here; the listener is how its picks reach fileSelected.
        new FileBrowser(selected == 2).setListener(this);
    }

    public void fileSelected(String path) {
        // The alert returns to the browser when it is dismissed.
        Main.setCurrent(new Alert(null, path, null, null));
    }

    public static void setCurrent(Displayable displayable) {
        Display.getDisplay(Main.midlet).setCurrent(displayable);
    }

    public static void quit() {
        Main.midlet.notifyDestroyed();
    }
}
