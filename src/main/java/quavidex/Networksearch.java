/*
 * Shows which radio technology the modem is connected on. initialize sets the label font, queues a
 * loading popup on the JavaFX thread and starts a worker that asks the modem over the USSD serial
 * port. The worker maps the reply to a label text and posts it back to the JavaFX thread, which
 * writes it and closes the popup. The popup open is queued before the worker starts, so it runs
 * before the close.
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

public class Networksearch extends GridPane implements Initializable {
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
        lblnetworkconnected.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        // This step is deferred with runLater. The window is reached through network_settings,
        // which has to be set with setNetwork_Settings before it runs.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
            }
        });
        InstanciaInicial instancia = new InstanciaInicial();
        instancia.start();
    }

    class InstanciaInicial extends Thread {
        public void run() {
            // This runs on the worker thread because the query blocks until the modem replies.
            String valor = Ussd.returnNetworkConnected(Principal.ussd.getSerialusbport());
            // The reply is a digit code: "1" gives 2G, "2" gives 3G, "3" gives 4G, and anything
            // else, an empty reply included, shows ERROR. For example, a reply of "2" fails the
            // first test, takes the second branch, and the label reads 3G.
            if (valor.equals("1")) {
                //2g
                String finalv = "2G";
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        lblnetworkconnected.setText(finalv);
                        method.closePopupcharging();
                    }
                });
            } else if (valor.equals("2")) {
                String finalv = "3G";
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        lblnetworkconnected.setText(finalv);
                        method.closePopupcharging();
                    }
                });
            } else if (valor.equals("3")) {
                String finalv = "4G";
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        lblnetworkconnected.setText(finalv);
                        method.closePopupcharging();
                    }
                });
            } else {
                // Every branch, this one included, closes the loading popup, so the popup does not
                // stay open whatever the modem answers.
                String finalv = "ERROR";
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        lblnetworkconnected.setText(finalv);
                        method.closePopupcharging();
                    }
                });
            }
        }
    }

    @FXML
    private Text lblnetworkconnected;
}
