package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * Shows a record store's records in record-id order; subclasses change how one record is shown.
 */
public class RecordListForm
extends Form
implements CommandListener {
    private Command backCommand = new Command(Strings.translate("back"), 2, 0);

    public RecordListForm(String name) {
        super(name);
        try {
            RecordStore recordStore = RecordStore.openRecordStore(name, false);
            for (int id = 1; id < recordStore.getNextRecordID(); ++id) {
                try {
                    this.appendRecord(id, recordStore.getRecord(id));
                }
                catch (InvalidRecordIDException exception) {
                    // a deleted record leaves its id unused
                }
            }
            recordStore.closeRecordStore();
        }
        catch (Exception exception) {
            // a store that can't be opened leaves the form empty
        }
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    protected void appendRecord(int id, byte[] data) throws Exception {
        this.append(new StringItem(String.valueOf(id), new String(data, "UTF-8")));
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            ScreenHistory.pop(this);
        }
    }
}
