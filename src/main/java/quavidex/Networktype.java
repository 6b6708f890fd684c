/*
 * Lets the user view and change the modem's network mode among automatic, 2G, 3G and 4G, drawn as
 * four clickable boxes with the active one highlighted. initialize reads the current mode from the
 * modem over the USSD serial port and highlights the matching box. pantalla remembers which option
 * is selected, and the hover handlers use it to decide how to restyle a box when the pointer
 * leaves. Each click records the choice, shows a loading popup and starts a worker thread that
 * sends the mode code; the worker then repaints all four boxes, closes the loading popup and shows
 * a localized confirmation on the JavaFX thread.
 */
package quavidex;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

import fensavik.Metodos;

import jalvavik.Network_Settings;

import tipografias.Fuentes;

public class Networktype extends GridPane implements Initializable {

    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * Holds the selected option, one of the four constants below. It stays 0 when the modem
     * reports a mode outside "0" to "3", and then no box counts as selected.
     */
    private int pantalla = 0;
    private static final int AUTOMATIC = 1;
    private static final int DOSG = 2;
    private static final int TRESG = 3;
    private static final int CUATROG = 4;
    public static Network_Settings network_settings;
    /**
     * Localized texts for the confirmation popups. They are loaded in initialize, before any click
     * can start a worker that reads them.
     */
    ResourceBundle rb;
    public void setNetwork_Settings(Network_Settings network_settings) {
        this.network_settings = network_settings;
    }

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblautomatic.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbl2g.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbl3g.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbl4g.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        rb = method.readFileIdiom();
        // Unlike the read-only network screens, this query runs synchronously inside initialize,
        // so initialize returns only after the modem has answered.
        String valor= Ussd.returnNetworkMode(Principal.ussd.getSerialusbport());
        // The reported digit maps "0" to automatic, "1" to 2G, "2" to 3G and "3" to 4G. The same
        // digits are sent back as N in the *#60*N# codes when the user picks an option. Any other
        // reply leaves every box unhighlighted.
        if(valor.equals("0")){
            pantalla = AUTOMATIC;
            btnautomatic.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        }else if(valor.equals("1")){
            pantalla = DOSG;
            btn2g.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        }else if(valor.equals("2")){
            pantalla = TRESG;
            btn3g.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        }else if(valor.equals("3")){
            pantalla = CUATROG;
            btn4g.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        }
    }

    @FXML
    public void changeHoverColorAutomatic(MouseEvent mouseEvent) {
        // Hover shows the highlight colour as an inline style, whichever box is selected.
        btnautomatic.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorAutomatic(MouseEvent mouseEvent) {
        // On exit, only a box that is not the selected option is painted black. The selected box
        // has its inline style removed instead of being darkened.
        if (pantalla != AUTOMATIC) {
            btnautomatic.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btnautomatic.setStyle("");
        }
    }

    @FXML
    public void changeHoverColor2g(MouseEvent mouseEvent) {
        btn2g.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColor2g(MouseEvent mouseEvent) {
        if (pantalla != DOSG) {
            btn2g.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btn2g.setStyle("");
        }
    }

    @FXML
    public void changeHoverColor3g(MouseEvent mouseEvent) {
        btn3g.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColor3g(MouseEvent mouseEvent) {
        if (pantalla != TRESG) {
            btn3g.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btn3g.setStyle("");
        }
    }

    @FXML
    public void changeHoverColor4g(MouseEvent mouseEvent) {
        btn4g.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColor4g(MouseEvent mouseEvent) {
        if (pantalla != CUATROG) {
            btn4g.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btn4g.setStyle("");
        }
    }
    @FXML
    void btnAutomaticActionPerformed(MouseEvent mouseEvent) throws IOException {
        // pantalla is set before the request is sent. If the pointer leaves this box while the
        // request is pending, the exit handler therefore already treats it as selected and does
        // not paint it black.
        pantalla = AUTOMATIC;
        // Click handlers already run on the FX thread, so the loading popup opens directly here
        // without runLater.
        method.cargarPopupCharging(network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
        InstanciaAutomatico instancia = new InstanciaAutomatico();
        instancia.start();
    }
    class InstanciaAutomatico extends Thread{
        public void run() {
            // Sends mode digit 0, the value initialize reads back as automatic. The call blocks,
            // which is why it runs on this worker.
            Ussd.returnSelectNetworkMode(Principal.ussd.getSerialusbport(), "*#60*0#");
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    // All four boxes are repainted, not just the chosen one, so a highlight left
                    // from the previous selection is cleared. After that the loading popup is
                    // swapped for the localized confirmation.
                    btn2g.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn3g.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn4g.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btnautomatic.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
                    method.closePopupcharging();
                    method.cargarPopup(rb.getString("lblnetworkautomatic"), network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
                }
            });
        }
    }
    @FXML
    void btn2gActionPerformed(MouseEvent mouseEvent) throws IOException {
        // Same flow as the automatic option, with mode digit 1.
        pantalla = DOSG;
        method.cargarPopupCharging(network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
        Instancia2g instancia = new Instancia2g();
        instancia.start();
    }
    class Instancia2g extends Thread{
        public void run() {
            // Digit 1 is the value initialize reads back as 2G.
            Ussd.returnSelectNetworkMode(Principal.ussd.getSerialusbport(), "*#60*1#");
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    btnautomatic.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn3g.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn4g.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn2g.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
                    method.closePopupcharging();
                    method.cargarPopup(rb.getString("lblnetwork2g"), network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
                }
            });
        }
    }
    @FXML
    void btn3gActionPerformed(MouseEvent mouseEvent) throws IOException {
        // Same flow again, with mode digit 2.
        pantalla = TRESG;
        method.cargarPopupCharging(network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
        Instancia3g instancia = new Instancia3g();
        instancia.start();
    }
    class Instancia3g extends Thread{
        public void run() {
            // Digit 2 is the value initialize reads back as 3G.
            Ussd.returnSelectNetworkMode(Principal.ussd.getSerialusbport(), "*#60*2#");
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    btnautomatic.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn2g.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn4g.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn3g.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
                    method.closePopupcharging();
                    method.cargarPopup(rb.getString("lblnetwork3g"), network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
                }
            });
        }
    }
    @FXML
    void btn4gActionPerformed(MouseEvent mouseEvent) throws IOException {
        // Same flow again, with mode digit 3.
        pantalla = CUATROG;
        method.cargarPopupCharging(network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
        Instancia4g instancia = new Instancia4g();
        instancia.start();
    }
    class Instancia4g extends Thread{
        public void run() {
            // Digit 3 is the value initialize reads back as 4G.
            Ussd.returnSelectNetworkMode(Principal.ussd.getSerialusbport(), "*#60*3#");
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    btnautomatic.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn2g.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn3g.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
                    btn4g.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
                    method.closePopupcharging();
                    method.cargarPopup(rb.getString("lblnetwork4g"), network_settings.pnlQuitarSettingsNetwork.getScene().getWindow());
                }
            });
        }
    }
    @FXML
    private Text lblautomatic;

    /**
     * Each option box gets its selected look through setBackground and its hover look through an
     * inline style.
     */
    @FXML
    private HBox btnautomatic;

    @FXML
    private Text lbl2g;

    @FXML
    private HBox btn2g;

    @FXML
    private Text lbl4g;

    @FXML
    private HBox btn4g;

    @FXML
    private Text lbl3g;

    @FXML
    private HBox btn3g;
}
