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
            // the icon sheets ship with the app
        }
    }

    public final Image getFrame(int i) {
        int side = this.image.getHeight();
        return Image.createImage(this.image, i * side, 0, side, side, Sprite.TRANS_NONE);
    }
}
