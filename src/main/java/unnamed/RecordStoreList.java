/*
 * Lists the MIDlet's record stores, each with an icon for its category, and opens a form that
 * matches the category of the selected entry. TextResources supplies both the shown name and the
 * category number. A shared instance is built when the class loads, and building it pushes it onto
 * ScreenHistory.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import main.Main;

public class RecordStoreList
extends List
implements CommandListener {
    protected Command backCommand;
    /**
     * Built at class initialisation, so it lists the stores that exist at that moment.
     */
    public static RecordStoreList instance = new RecordStoreList(3);
    private static FrameImages icons;

    public RecordStoreList(int n) {
        super(null, n);
        // Reassigned by every new instance; frames are picked by category number.
        RecordStoreList.icons = new FrameImages("/icons/rec.png");
        this.backCommand = new Command(Strings.translate("back"), 2, 0);
        String[] listRecordStores;
        if ((listRecordStores = RecordStore.listRecordStores()) != null) {
            for (int i = 0; i < listRecordStores.length; ++i) {
                final int categoryOf = TextResources.categoryOf(listRecordStores[i]);
                this.append(TextResources.resolve(listRecordStores[i]), RecordStoreList.icons.getFrame(categoryOf));
            }
        }
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        ScreenHistory.push(this);
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            ScreenHistory.pop(this);
            return;
        }
        if (command == SELECT_COMMAND) {
            final String string = this.getString(this.getSelectedIndex());
            // Categories 0, 1 and 4 open an image, chat log or record list form; any other
            // category leaves the screen unchanged.
            switch (TextResources.categoryOf(string)) {
                case 0: {
                    Main.setCurrent(new RecordImageForm(string));
                    return;
                }
                case 1: {
                    Main.setCurrent(new ChatLogForm(string));
                    return;
                }
                case 4: {
                    Main.setCurrent(new RecordListForm(string));
                    return;
                }
            }
        }
    }
}
