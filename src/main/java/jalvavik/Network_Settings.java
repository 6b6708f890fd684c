/*
 * Builds the network settings pane, with the network-type subpanel as the starting view. Opening
 * any entry follows one sequence: set pantalla, load the FXML with the bundle from
 * method.readFileIdiom(), hand this controller to the loaded root, swap that root in through
 * CambiarPanel, then paint the chosen entry teal and the other three black. The hover handlers
 * read pantalla to decide how an entry looks when the pointer leaves it. settings, method and
 * fuentes are static, so all instances share them.
 */
package jalvavik;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

import fensavik.Metodos;

import garnolin.CambiarPanel;
import garnolin.Settings;

import quavidex.Networkplmn;
import quavidex.Networksearch;
import quavidex.Networktype;
import quavidex.Rssilevel;

import tipografias.Fuentes;

/**
 * Network settings panel with four entries, each loading its own subpanel into
 * pnlQuitarSettingsNetwork. pantalla holds the entry being shown: NETWORKTYPE,
 * NETWORKSEARCH, RSSILEVEL or PLMN.
 */
public class Network_Settings extends GridPane implements Initializable {

    /**
     * Static helpers, replaced on each initialize call and shared by all instances.
     */
    static Metodos method;
    static Fuentes fuentes;

    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * Holds 0 until initialize sets NETWORKTYPE, which happens before the load, so it is set even
     * when the load fails.
     */
    private int pantalla = 0;
    private static final int NETWORKTYPE = 1;
    private static final int NETWORKSEARCH = 2;
    private static final int RSSILEVEL = 3;
    private static final int PLMN = 4;
    /**
     * Static, so setSettings on any instance replaces the value for all of them.
     */
    public static Settings settings;
    @FXML
    private HBox btnnetworktype;
    @FXML
    private HBox btnnetworksearch;
    @FXML
    private HBox btnrssilevel;
    @FXML
    private HBox btnplmn;
    @FXML
    private Text lblnetworktype;
    @FXML
    private Text lblnetworksearch;
    @FXML
    private Text lblrssilevel;
    @FXML
    private Text lblplmn;
    @FXML
    public Pane pnlQuitarSettingsNetwork;

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /**
     * Runs after FXML injection, so the labels and the pane are filled here.
     */
    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {

        // An IOException while loading is logged and swallowed: pantalla is already NETWORKTYPE,
        // but no subpanel is shown and the entry stays unhighlighted.
        try {
            method = new Metodos();
            fuentes = new Fuentes();

            lblnetworktype.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblnetworksearch.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblrssilevel.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblplmn.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));

            pantalla = NETWORKTYPE;
            ResourceBundle bundle = method.readFileIdiom();
            // The assignment requires the root of Networktype.fxml to be a Networktype; any other root
            // throws ClassCastException.
            Networktype networktype = FXMLLoader.load(getClass()
                    .getResource("/quavidex/Networktype.fxml"), bundle);
            networktype.setNetwork_Settings(this);
            /*Abrir Networktype*/
            new CambiarPanel(pnlQuitarSettingsNetwork, networktype);
            // Only this entry is painted here; the other three keep the background their FXML
            // gives them.
            this.btnnetworktype.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        } catch (IOException ex) {
            Logger.getLogger(Network_Settings.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /* Los set de la pantalla */
    @FXML
    public void changeHoverColorNetworktype(MouseEvent mouseEvent) {
        // While the pointer is over the entry, an inline teal style is applied.
        this.btnnetworktype.setStyle("-fx-background-color: #196870 !important;");

    }

    @FXML
    public void changeNotHoverColorNetworktype(MouseEvent mouseEvent) {
        // On exit, a non-current entry gets inline black, while the current one has its inline
        // style cleared instead.
        if (pantalla != NETWORKTYPE) {
            this.btnnetworktype.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            this.btnnetworktype.setStyle("");
        }

    }

    @FXML
    public void changeHoverColorNetworksearch(MouseEvent mouseEvent) {
        this.btnnetworksearch.setStyle("-fx-background-color: #196870 !important;");

    }

    @FXML
    public void changeNotHoverColorNetworksearch(MouseEvent mouseEvent) {
        // Example: with pantalla at NETWORKTYPE, leaving this entry turns it black, while leaving
        // network type clears its style.
        if (pantalla != NETWORKSEARCH) {
            this.btnnetworksearch.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            this.btnnetworksearch.setStyle("");
        }

    }

    @FXML
    public void changeHoverColorRssilevel(MouseEvent mouseEvent) {
        this.btnrssilevel.setStyle("-fx-background-color: #196870 !important;");

    }

    @FXML
    public void changeNotHoverColorRssilevel(MouseEvent mouseEvent) {
        // Same exit rule, keyed on RSSILEVEL.
        if (pantalla != RSSILEVEL) {
            this.btnrssilevel.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            this.btnrssilevel.setStyle("");
        }

    }

    @FXML
    public void changeHoverColorPlmn(MouseEvent mouseEvent) {
        this.btnplmn.setStyle("-fx-background-color: #196870 !important;");

    }

    @FXML
    public void changeNotHoverColorPlmn(MouseEvent mouseEvent) {
        // Same exit rule, keyed on PLMN.
        if (pantalla != PLMN) {
            this.btnplmn.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            this.btnplmn.setStyle("");
        }

    }

    /* los action de la pantalla */
    @FXML
    void btnnetworktypeActionPerformed(MouseEvent mouseEvent) throws IOException {
        // pantalla changes before the load, so if the FXML throws, the handler exits with the new
        // value set while the previous subpanel and colours stay shown.
        pantalla = NETWORKTYPE;
        ResourceBundle bundle = method.readFileIdiom();
        // The FXML root must be a Networktype, or the assignment throws ClassCastException.
        Networktype networktype = FXMLLoader.load(getClass()
                .getResource("/quavidex/Networktype.fxml"), bundle);
        networktype.setNetwork_Settings(this);
        /*Abrir Networktype*/
        new CambiarPanel(pnlQuitarSettingsNetwork, networktype);
        // Painting order does not matter, since each call targets a different node; the chosen
        // entry is painted teal last.
        this.btnnetworksearch.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnrssilevel.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnplmn.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnnetworktype.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }

    @FXML
    void btnnetworksearchActionPerformed(MouseEvent mouseEvent) throws IOException {
        pantalla = NETWORKSEARCH;
        ResourceBundle bundle = method.readFileIdiom();
        Networksearch networksearch = FXMLLoader.load(getClass()
                .getResource("/quavidex/Networksearch.fxml"), bundle);
        networksearch.setNetwork_Settings(this);
        /*Abrir Networksearch*/
        new CambiarPanel(pnlQuitarSettingsNetwork, networksearch);
        // Example: when network type was showing, clicking network search turns btnnetworktype
        // black and btnnetworksearch teal, and the other two stay black.
        this.btnnetworktype.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnrssilevel.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnplmn.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnnetworksearch.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }

    @FXML
    void btnrssilevelActionPerformed(MouseEvent mouseEvent) throws IOException {
        pantalla = RSSILEVEL;
        ResourceBundle bundle = method.readFileIdiom();
        Rssilevel rssilevel = FXMLLoader.load(getClass()
                .getResource("/quavidex/Rssilevel.fxml"), bundle);
        rssilevel.setNetwork_Settings(this);
        /*Abrir Rssilevel*/
        new CambiarPanel(pnlQuitarSettingsNetwork, rssilevel);
        // Same repaint as the other handlers, leaving only the RSSI entry teal.
        this.btnnetworktype.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnnetworksearch.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnplmn.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnrssilevel.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

    }

    @FXML
    void btnplmnActionPerformed(MouseEvent mouseEvent) throws IOException {
        pantalla = PLMN;
        ResourceBundle bundle = method.readFileIdiom();
        // The PLMN entry loads Networkplmn.fxml, whose root must be a Networkplmn.
        Networkplmn plmn = FXMLLoader.load(getClass()
                .getResource("/quavidex/Networkplmn.fxml"), bundle);
        plmn.setNetwork_Settings(this);
        /*Abrir Networkplmn*/
        new CambiarPanel(pnlQuitarSettingsNetwork, plmn);
        // The three other entries are painted black and the PLMN entry teal.
        this.btnnetworktype.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnnetworksearch.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnrssilevel.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnplmn.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }
}
