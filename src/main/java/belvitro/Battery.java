/*
 * Shows the device's battery percentage in a settings panel. initialize sets the fonts, queues a
 * loading popup on the FX thread and starts a background thread. That thread asks the device over
 * the serial port for the level, then queues the label text and the popup's close.
 * setPhone_Settings has to be called before the queued popup runs, since the popup takes its owner
 * window from phone_Settings.
 */
package belvitro;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import jalvavik.Phone_Settings;

import tipografias.Fuentes;

public class Battery extends GridPane implements Initializable {

    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    private static final int BATTERY = 1;
    /**
     * Static, so every instance shares the last value set; its pnlQuitarSettingsPhone window owns
     * the loading popup.
     */
    public static Phone_Settings phone_Settings;

    public void setPhone_Settings(Phone_Settings phone_Settings) {
        this.phone_Settings = phone_Settings;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblporcentaje.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblbatterylevel.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));

        // Queued before the thread starts, so the thread's close, queued later, always runs after
        // this open.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());
            }
        });
        Hilo hilo=new Hilo();
        hilo.start();
    }

    // Reads the battery level in the background and closes the loading popup
    class Hilo extends Thread{
        @Override
        public void run(){
            // The serial query waits on this thread, not the UI thread, and the label is set on the
            // UI thread. It shows the returned value followed by "%", so 85 shows as "85%".
            final String porcentaje = Ussd.returnBattery(Principal.puerto.getSerialport()) + "%";
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    lblporcentaje.setText(porcentaje);
                    // Closes the popup opened from initialize, after the text has been set.
                    method.closePopupcharging();
                }
            });
        }
    }

    boolean activado = false;
    @FXML
    private Text lblporcentaje;

    @FXML
    private Text lblbatterylevel;

}
