/*
 * Receives the path that a FileBrowser reports as picked.
 */
package unnamed;

public interface FileListener {
    public void fileSelected(String path);
}
