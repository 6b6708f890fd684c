/*
 * Sets a bold 18-point RobotoMedium font on three labels when its FXML layout is loaded.
 */
package garnolin;

import java.awt.Font;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;

import tipografias.Fuentes;

public class UsbOff extends AnchorPane implements Initializable {
    @FXML private Label lbl_uno;
    @FXML private Label lbl_dos;
    @FXML private Label lbl_dos1;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // A local Fuentes is made on each load, unlike the static one in the other controllers;
        // the layout must define all three labels or initialize throws NullPointerException.
        Fuentes fuentes = new Fuentes();
        lbl_uno.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbl_dos.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbl_dos1.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); }
}
