package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import main.Main;

/**
 * The screens shown so far, the current one on top.
 */
public final class ScreenHistory {
    private static Vector screens = new Vector();

    public static void push(Displayable displayable) {
        // A screen shown again moves to the top rather than standing twice.
        ScreenHistory.screens.removeElement(displayable);
        ScreenHistory.screens.addElement(displayable);
        Main.setCurrent(displayable);
    }

    public static void pop(Displayable displayable) {
        ScreenHistory.screens.removeElement(displayable);
        if (ScreenHistory.screens.isEmpty()) {
            Main.quit();
            return;
        }
        Main.setCurrent((Displayable)ScreenHistory.screens.lastElement());
    }
}
