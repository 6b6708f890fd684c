/*
 * Shows the modem's signal-strength (RSSI) reading in one label. initialize sets the label font,
 * queues a loading popup on the JavaFX thread and starts a worker that reads the level. The worker
 * posts the value back to the JavaFX thread, which writes it unchanged into the label and closes
 * the popup. The open is queued before the worker starts, so it runs before the close.
 */
package quavidex;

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

import jalvavik.Network_Settings;

import tipografias.Fuentes;

public class Rssilevel extends GridPane implements Initializable {
    static Metodos method;
    static Fuentes fuentes;

    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    private static final int BATTERY = 1;
    public static Network_Settings network_settings;

    public void setNetwork_Settings(Network_Settings network_settings) {
        this.network_settings = network_settings;
    }

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblrssilevel.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        // The window is found through network_settings when this deferred step runs, so
        // setNetwork_Settings must have been called by then.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
            }
        });
        Hilo hilo=new Hilo();
        hilo.start();
    }
    class Hilo extends Thread{
        public void run() {
            // Unlike the other network screens, this reading goes through Principal.puerto's
            // serial port instead of Principal.ussd. The call blocks, hence the worker thread.
            final String valor = Ussd.returnRssiLevel(Principal.puerto.getSerialport());
            // The label is set and the loading popup closed on the FX thread once the reading is
            // back.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    lblrssilevel.setText(valor);
                    method.closePopupcharging();
                }
            });
        }
    }
    boolean activado=false;
    @FXML
    private Text lblrssilevel;
}
