/*
 * Drives the hotspot settings pane. On load it asks for the hotspot state on a background thread
 * and shows the reply on the FX thread: the on/off switch, the hotspot icon on principal and
 * whether the set-up entry is visible. Clicking the switch asks to activate or to deactivate,
 * depending on activado. On a matching reply it swaps pnlQuitarSettingsPhone to the set-up or the
 * clear subpanel and hands that subpanel this controller. pantalla records the current entry, so
 * the hover-exit handlers know whether to paint an entry black. settings, principal, method and
 * fuentes are static and shared by every instance.
 */
package jalvavik;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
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
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

import fensavik.Metodos;

import garnolin.CambiarPanel;
import garnolin.Settings;

import prividex.Clear;
import prividex.Setupportablehotspot;

import tipografias.Fuentes;

public class Hotspot_Settings extends GridPane implements Initializable {

    /**
     * Static helpers, replaced by each initialize call and shared by all instances and by the
     * status thread.
     */
    static Metodos method;
    static Fuentes fuentes;

    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * True while the switch shows the hotspot as on; the switch handler reads it to choose between
     * activating and deactivating.
     */
    private boolean activado = false;
    /**
     * Entry the hover-exit handlers treat as current; it stays 0 until a reply or a click sets it.
     */
    private int pantalla = 0;
    private static final int PORTABLEHOTSPOT = 1;
    private static final int SETUPPORTABLEHOTSPOT = 2;
    private static final int CONNECTEDDEVICES = 3;
    /**
     * Static, so the instance setters below write one value shared by all instances; the deferred
     * popup in initialize and the status thread read principal from here.
     */
    public static Settings settings;
    public static Principal principal;
    @FXML
    private HBox btnsetupportablehotspot;
    @FXML
    private HBox btnconnecteddevices;
    @FXML
    private Text lblportablehotspot;
    @FXML
    private Text lblsetupportablehotspot;
    @FXML
    private Text lbladocv4;
    @FXML
    private Text lblconnecteddevices;
    @FXML
    private Text lblviewconnecteddevices;
    @FXML
    private StackPane btnportablehotspot;
    @FXML
    private Circle circleportablehotspot;
    @FXML
    private Rectangle rectangleportablehotspot;
    @FXML
    public Pane pnlQuitarSettingsPhone;

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setPrincipal(Principal principal) {
        this.principal = principal;
    }

    /**
     * Both delegate to the shared principal, so setPrincipal must have run first or the call
     * throws NullPointerException.
     */
    public void bloquearHilosPrincipal() {
        principal.stopHilos();
    }

    public void restartHilosPrincipal() {
        principal.restartHilos();
    }

    /**
     * Runs after FXML injection, so the Text, toggle and pane fields are filled here; it styles
     * the labels, shows the switch as off until the query answers and starts the status thread.
     */
    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {

        method = new Metodos();
        fuentes = new Fuentes();
        lblportablehotspot.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblsetupportablehotspot.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbladocv4.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 16));
        lblconnecteddevices.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblviewconnecteddevices.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 16));
        // Posted to the FX queue rather than run now, so principal is read and its window looked
        // up only after initialize has returned.
        Platform.runLater(new Runnable() {
            public void run() {

                method.cargarPopupCharging(principal.pnlQuitar.getScene().getWindow());

            }
        });

        // The starting state is off with the set-up entry hidden, and any reply other than TRUE
        // leaves it so.
        activado = false;
        method.changeStateToggle(false, rectangleportablehotspot, circleportablehotspot);//changeStateToggle. inicial
        btnsetupportablehotspot.setVisible(false);
        // The query runs off the FX thread, so the pane does not wait for the reply while it is
        // loading.
        InstanciaHilo hilo = new InstanciaHilo();
        hilo.start();
    }

    /* Consulta el estado del hotspot en segundo plano */
    class InstanciaHilo extends Thread {

        public InstanciaHilo() {
        }
        
        /**
         * Reads the serial port from the static Principal.ussd and waits for the status reply on
         * this thread; only the UI work is posted to the FX thread.
         */
        @Override
        public void run() {

            Ussd ussd = Principal.ussd;
            String valorstatus = Ussd.returnQueryHotspot(ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);

            // The switch, the icons and the set-up panel belong to the FX thread, so the reply is
            // applied there, ahead of the popup's close below.
            Platform.runLater(new Runnable() {
                public void run() {
                    // Only the exact replies TRUE and FALSE change anything; any other non-null
                    // text keeps the initial off state, and the popup still closes.
                    if (valorstatus.equals("TRUE")) {
                        try {
                            // The set-up entry keeps its teal colour when the mouse leaves it.
                            pantalla = SETUPPORTABLEHOTSPOT;
                            activado = true;//changeStateToggle true
                            method.changeStateToggle(true, rectangleportablehotspot, circleportablehotspot);
                            principal.imghotspot.setVisible(true);
                            btnsetupportablehotspot.setVisible(true);
                            btnsetupportablehotspot.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
                            ResourceBundle bundle = method.readFileIdiom();
                            // The absolute path resolves from the classpath root, so it does not
                            // matter that getClass() here is the anonymous Runnable; the FXML root
                            // must be a Setupportablehotspot.
                            Setupportablehotspot setupportablehotspot = FXMLLoader.load(getClass().getResource("/prividex/Setupportablehotspot.fxml"), bundle);
                            // Hotspot_Settings.this names the enclosing controller, since a plain
                            // this would be the Runnable.
                            setupportablehotspot.setHotspot_Settings(Hotspot_Settings.this);
                            principal.imghotspot.setVisible(true);
                            Platform.runLater(new Runnable() {
                                public void run() {
                                     new CambiarPanel(pnlQuitarSettingsPhone, setupportablehotspot);
                                }
                            });
                            activado = true;
                        } catch (IOException ex) {
                            // On a load failure the switch, icon and set-up entry already show the
                            // hotspot as on and activado is true; only the subpanel stays
                            // unchanged.
                            Logger.getLogger(Hotspot_Settings.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    } else if (valorstatus.equals("FALSE")) {
                        activado = false;
                        method.changeStateToggle(false, rectangleportablehotspot, circleportablehotspot);
                        btnsetupportablehotspot.setVisible(false);
                    }
                }
            });
            Platform.runLater(new Runnable() {
                public void run() {

                    method.closePopupcharging();

                }
            });

        }
    }

    /* Los set de la pantalla */
    @FXML
    public void changeHoverColorSetupportablehotspot(MouseEvent mouseEvent) {
        // While the pointer is over the entry, an inline teal style is applied.
        this.btnsetupportablehotspot.setStyle("-fx-background-color: #196870 !important;");

    }

    @FXML
    public void changeNotHoverColorSetupportablehotspot(MouseEvent mouseEvent) {
        // On exit, an entry that is not current is painted black inline; the current one has its
        // inline style cleared instead of turned black.
        if (pantalla != SETUPPORTABLEHOTSPOT) {
            this.btnsetupportablehotspot.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            this.btnsetupportablehotspot.setStyle("");
        }

    }

    @FXML
    public void changeHoverColorConnecteddevices(MouseEvent mouseEvent) {
        this.btnconnecteddevices.setStyle("-fx-background-color: #196870 !important;");

    }

    @FXML
    public void changeNotHoverColorConnecteddevices(MouseEvent mouseEvent) {
        // Same rule for connected devices, which becomes current only after a successful
        // deactivation.
        if (pantalla != CONNECTEDDEVICES) {
            this.btnconnecteddevices.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            this.btnconnecteddevices.setStyle("");
        }

    }

    /* los action de la pantalla */
    @FXML
    void btnportablehotspotActionPerformed(MouseEvent mouseEvent) throws IOException {
        // activado picks the request: false asks to activate, true asks to deactivate. The reply
        // is awaited here, on the FX thread.
        if (activado == false) {
            Ussd ussd = Principal.ussd;
            String valorstatus = Ussd.returnActivateHotspot(ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);

            // Activation counts only on TRUE: the switch turns on, the set-up entry appears teal
            // and becomes current, and its subpanel fills the pane. FALSE shows a failure popup;
            // any other reply does nothing.
            if (valorstatus.equals("TRUE")) {
                pantalla = SETUPPORTABLEHOTSPOT;
                method.changeStateToggle(true, rectangleportablehotspot, circleportablehotspot);
                btnsetupportablehotspot.setVisible(true);
                btnsetupportablehotspot.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
                ResourceBundle bundle = method.readFileIdiom();
                Setupportablehotspot setupportablehotspot = FXMLLoader.load(getClass().getResource("/prividex/Setupportablehotspot.fxml"), bundle);
                setupportablehotspot.setHotspot_Settings(this);
                this.principal.imghotspot.setVisible(true);
                /*Abrir setupportablehotspot*/
                new CambiarPanel(pnlQuitarSettingsPhone, setupportablehotspot);
                activado = true;
            } else if (valorstatus.equals("FALSE")) {
                method.cargarPopup("No se pudo activar hotspot", principal.pnlQuitar.getScene().getWindow());
            }

        } else {
            Ussd ussd = Principal.ussd;
            String valorstatus = Ussd.returnDesactivateHotspot(ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // Deactivation counts only on FALSE; any other reply, TRUE included, shows a failure
            // popup and leaves activado true.
            if (valorstatus.equals("FALSE")) {
                // Makes connected devices the current entry, so its hover-exit handler stops
                // painting it black.
                pantalla = CONNECTEDDEVICES;
                method.changeStateToggle(false, rectangleportablehotspot, circleportablehotspot);//changeStateToggle. inicial
                btnsetupportablehotspot.setVisible(false);
                this.principal.imghotspot.setVisible(false);
                ResourceBundle bundle = method.readFileIdiom();
                // The assignment requires the root of Clear.fxml to be a Clear; any other root throws
                // ClassCastException.
                Clear clear = FXMLLoader.load(getClass().getResource("/prividex/Clear.fxml"), bundle);
                clear.setHotspot_Settings(this);
                /*Abrir Clear*/
                new CambiarPanel(pnlQuitarSettingsPhone, clear);
                activado = false;
            } else {
                method.cargarPopup("No se pudo desactivar hotspot", principal.pnlQuitar.getScene().getWindow());
            }
        }

    }

    @FXML
    void btnsetupportablehotspotActionPerformed(MouseEvent mouseEvent) throws IOException {
        // Set before loading so the hover handlers keep this entry highlighted.
        pantalla = SETUPPORTABLEHOTSPOT;
        ResourceBundle bundle = method.readFileIdiom();
        Setupportablehotspot setupportablehotspot = FXMLLoader.load(getClass().getResource("/prividex/Setupportablehotspot.fxml"), bundle);
        setupportablehotspot.setHotspot_Settings(this);
        /*Abrir Setupportablehotspot*/
        new CambiarPanel(pnlQuitarSettingsPhone, setupportablehotspot);
        // Both list entries are repainted, connected devices black and set-up teal; the swap comes
        // first, so an IOException from the load leaves the colours as they were.
        this.btnconnecteddevices.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        this.btnsetupportablehotspot.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

    }

    @FXML
    void btnconnecteddevicesActionPerformed(MouseEvent mouseEvent) throws IOException {
    }

}
