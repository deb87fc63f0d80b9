package unnamed;

public class ChatLogForm
extends RecordListForm {
    public ChatLogForm(String name) {
        super(name);
    }

    @Override
    protected void appendRecord(int id, byte[] data) throws Exception {
        // A message has no label, and the line break keeps each one on a line of its own.
        this.append(new String(data, "UTF-8") + "\n");
    }
}
