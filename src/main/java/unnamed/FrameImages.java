package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A horizontal strip of square frames, each as wide as the strip is high.
 */
public final class FrameImages {
    private Image image;

    public FrameImages(String path) {
        try {
            this.image = Image.createImage(path);
        }
        catch (IOException exception) {
            // a sheet that fails to load gives null frames, entries without an icon
        }
    }

    public final Image getFrame(int i) {
        if (this.image == null) {
            return null;
        }
        int side = this.image.getHeight();
        return Image.createImage(this.image, i * side, 0, side, side, Sprite.TRANS_NONE);
    }
}
