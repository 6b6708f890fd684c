/*
 * Shows the operator network identifier (PLMN) reported by the modem in a single label. initialize
 * sets the label font, queues a loading popup on the JavaFX thread and starts a worker thread that
 * runs the query over the USSD serial port. The worker hands the answer back to the JavaFX thread,
 * which fills the label and closes the popup. Both popup steps go through Platform.runLater, and
 * the open is queued before the worker starts, so the close cannot run ahead of it.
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

public class Networkplmn extends GridPane implements Initializable {
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    private static final int AUTO = 1;
    private static final int MANUAL = 2;
    public static Network_Settings network_settings;

    public void setNetwork_Settings(Network_Settings network_settings) {
        this.network_settings = network_settings;
    }

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblplmn.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        // The popup opens later on the FX thread rather than here. It reaches the window through
        // network_settings, which must be set through setNetwork_Settings by the time this step
        // runs or the lookup fails.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
            }
        });
        Hilo hilo=new Hilo();
        hilo.start();
    }

    class Hilo extends Thread {
        public void run() {
            // This is a blocking call, so it runs on this worker and not on the FX thread, keeping
            // the screen responsive while the modem answers.
            String valorplmn= Ussd.returnPLMNOperator(Principal.ussd.getSerialusbport());
            System.out.println(valorplmn);
            // The label is set and the popup closed on the FX thread once the query has returned.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    lblplmn.setText(valorplmn);
                    method.closePopupcharging();
                }
            });
        }
    }

    @FXML
    private Text lblplmn;
}
