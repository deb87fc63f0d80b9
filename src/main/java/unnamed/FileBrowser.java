/*
 * Shows file system roots and directory contents in an implicit list, filled by a background
 * thread, and reports a chosen path to a FileListener. Each listing runs in the synchronized
 * run(), which reads currentPath. commandAction changes currentPath, clears the list under the
 * same lock and starts a fresh thread. At "/" the roots are shown; below that, a "../" entry leads
 * upward and names ending in "/" are directories. In dirsOnly mode files are hidden and an extra
 * select command reports the highlighted directory.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class FileBrowser
extends List
implements Runnable, CommandListener {
    /**
     * Frame indices passed to FrameImages.getFrame for the up, directory and file icons.
     */
    private static int UP_ICON = 0;
    private static int FILE_ICON = 2;
    private static int DIR_ICON = 1;
    private FrameImages icons;
    private boolean dirsOnly;
    /**
     * Starts as "/" and changes only to a prefix ending in "/" or by appending an entry ending in
     * "/", so entry names can be appended directly.
     */
    private String currentPath;
    /**
     * In MIDP, command type 2 is BACK and type 8 is ITEM.
     */
    private Command backCommand = new Command(Strings.translate("back"), 2, 0);
    private Command selectCommand = new Command(Strings.translate("select"), 8, 0);
    private FileListener listener;

    public FileBrowser(boolean dirsOnly) {
        super(null, 3);
        this.icons = new FrameImages("/icons/fs.png");
        this.dirsOnly = dirsOnly;
        this.currentPath = "/";
        // The first listing shows the roots because currentPath is still "/".
        new Thread(this).start();
        this.addCommand(this.backCommand);
        if (dirsOnly) {
            this.addCommand(this.selectCommand);
        }
        this.setCommandListener(this);
        ScreenHistory.push(this);
    }

    public final void setListener(FileListener listener) {
        this.listener = listener;
    }

    public final void back() {
        ScreenHistory.pop(this);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            ScreenHistory.pop(this);
            return;
        }
        // An empty listing has no selected entry, so it is read only after the Back check.
        String entry = this.getString(this.getSelectedIndex());
        if (command == SELECT_COMMAND) {
            if ("../".equals(entry)) {
                // go up to the parent directory, or back to the roots
                int n;
                // Finds the '/' before the trailing one: "/root1/dir/" (length 11) gives index 6
                // and "/root1/", while "/root1/" gives index 0 and "/".
                n = this.currentPath.lastIndexOf('/', this.currentPath.length() - 2);
                this.currentPath = (n != -1 ? this.currentPath.substring(0, n + 1) : "/");
            } else if (entry.endsWith("/")) {
                this.currentPath = this.currentPath + entry;
            } else {
                if (this.listener != null) {
                    this.listener.fileSelected(this.currentPath + entry);
                }
                return;
            }
            // Cleared under the lock, once an old run has stopped, so none of its entries stay.
            synchronized (this) {
                this.deleteAll();
            }
            new Thread(this).start();
            return;
        }
        // Reports the highlighted directory itself instead of opening it, and ignores "../".
        if (command == this.selectCommand) {
            if (!"../".equals(entry)) {
                this.listener.fileSelected(this.currentPath + entry);
            }
            return;
        }
    }

    @Override
    public final synchronized void run() {
        String path = this.currentPath;
        try {
            if (path.equals("/")) {
                Enumeration enumeration = FileSystemRegistry.listRoots();
                while (enumeration.hasMoreElements()) {
                    this.append((String)enumeration.nextElement(), this.icons.getFrame(DIR_ICON));
                }
            } else {
                FileConnection fileConnection = (FileConnection)Connector.open("file://localhost" + path);
                Enumeration enumeration = fileConnection.list();
                fileConnection.close();
                this.append("../", this.icons.getFrame(UP_ICON));
                // Stops as soon as a newer navigation has changed currentPath, so the waiting
                // commandAction can take the lock and clear the list.
                while (enumeration.hasMoreElements() && path.equals(this.currentPath)) {
                    String entryName = (String)enumeration.nextElement();
                    if (this.dirsOnly) {
                        if (entryName.endsWith("/")) {
                            this.append(entryName, this.icons.getFrame(DIR_ICON));
                        }
                        continue;
                    }
                    if (entryName.endsWith("/")) {
                        this.append(entryName, this.icons.getFrame(DIR_ICON));
                        continue;
                    }
                    this.append(entryName, this.icons.getFrame(FILE_ICON));
                }
            }
        }
        catch (Exception exception) {
            // a failed listing leaves the list as it is
        }
    }
}
