package tipografias;

import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

/**
 * Font families used by the views. No font files are shipped, so JavaFX falls back to a system
 * font when Roboto is not installed.
 */
public class Fuentes {

    public String RobotoMedium = "Roboto Medium";
    public String RobotoLight = "Roboto Light";

    /**
     * style follows java.awt.Font: 1 (BOLD) gives a bold face, any other value a normal one.
     */
    public Font fuente(String family, int style, float size) {
        return Font.font(family, style == java.awt.Font.BOLD ? FontWeight.BOLD : FontWeight.NORMAL, size);
    }
}
