/*
 * Shows each record of a store as one image decoded from its bytes.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class RecordImageForm
extends RecordListForm {
    public RecordImageForm(String name) {
        super(name);
    }

    @Override
    protected void appendRecord(int id, byte[] data) throws Exception {
        this.append(Image.createImage(data, 0, data.length));
    }
}
