/*
 * Controller for a grid pane holding one text label. On FXML initialization it creates the shared
 * helper objects and sets the label's font to RobotoMedium, size 20, with the AWT bold style
 * constant. It makes no device query and starts no background work.
 */
package dralerel;

import java.awt.Font;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import jalvavik.System_Settings;

import tipografias.Fuentes;

public class Deviceinformation extends GridPane implements Initializable {
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    private static final int BATTERY = 1;
    
    public static System_Settings system_settings;
    
    /**
     * Although it is called on an instance, it writes the static field, so the last value set is
     * shared by every instance of this class.
     */
    public void setSystem_Settings(System_Settings system_settings) {
        this.system_settings = system_settings;
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        method = new Metodos();
        fuentes = new Fuentes();
        lbldeviceinfo.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 20));
    }  
    
    boolean activado = false;
    @FXML
    private Text lbldeviceinfo;

}
