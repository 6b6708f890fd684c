/*
 * Runs a settings panel with six selector buttons that each load their own FXML layout into
 * pnlQuitarSettings and mark themselves #196870 while the other five turn black. initialize shows
 * the phone layout and highlights its button; each click handler then records the choice in
 * pantalla, loads a new controller with the bundle from readFileIdiom, passes it this Settings
 * and, for the phone and hotspot layouts only, the static principal, then repaints all six
 * backgrounds. Hover and exit handlers read pantalla to pick the inline style they leave, so
 * pantalla must already name the selected button when the mouse leaves it.
 */
package garnolin;

import garnelix.Principal;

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

import jalvavik.Hotspot_Settings;
import jalvavik.Network_Settings;
import jalvavik.Phone_Settings;
import jalvavik.Security_Settings;
import jalvavik.Sound_Settings;
import jalvavik.System_Settings;

import tipografias.Fuentes;

public class Settings extends GridPane implements Initializable {
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * Static and reassigned in every initialize, so every Settings instance shares the Metodos and
     * Fuentes created by the latest load.
     */
    static Metodos method;
    static Fuentes fuentes;
    /**
     * One of PHONE to HOTSPOT for the shown panel; before initialize it is 0, which none of the
     * exit handlers match, so each would write black.
     */
    private int pantalla = 0;
    private static final int PHONE = 1, SECURITY = 2, NETWORK = 3, SOUND = 4, SYSTEM = 5, HOTSPOT = 6;
    /**
     * Static and shared; initialize reads it while the Settings FXML is still loading, so it must
     * have been set through an earlier setPrincipal call, otherwise the phone panel receives null.
     */
    public static Principal principal;

    public Settings() { }

    public void setPrincipal(Principal principal) {
        Settings.principal = principal;
    }

    public void bloquearHilosPrincipal() {
        // stopHilos and restartHilos are called on the static principal, so both methods throw
        // NullPointerException when it was never set.
        principal.stopHilos();
    }

    public void restartHilosPrincipal() {
        principal.restartHilos();
    }

    @FXML private HBox btnphone;
    @FXML private HBox btnsecurity;
    @FXML private HBox btnnetwork;
    @FXML private HBox btnsound;
    @FXML private HBox btnsystem;
    @FXML private HBox btnhotspot;

    @FXML private Text lblphone;
    @FXML private Text lblsecurity;
    @FXML private Text lblnetwork;
    @FXML private Text lblsound;
    @FXML private Text lblsystem;
    @FXML private Text lblhotspot;

    @FXML public Pane pnlQuitarSettings;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            method = new Metodos();
            fuentes = new Fuentes();
            // Set to PHONE to match the layout loaded below, so leaving the phone button clears
            // its style rather than painting it black.
            pantalla = PHONE;
            // FXMLLoader resolves %key strings in the layout from this bundle; it is read again on
            // every switch, so a changed language appears after the next click.
            ResourceBundle bundle = method.readFileIdiom();
            Phone_Settings mio = FXMLLoader.load(getClass().
                    getResource("/jalvavik/Phone_Settings.fxml"),bundle);
            // Runs after the phone layout's own initialize has finished, so that controller cannot
            // use its Settings or principal during its own initialization.
            mio.setSettings(this);
            mio.setPrincipal(principal);
            // The CambiarPanel object is discarded; only its constructor's effect on
            // pnlQuitarSettings and mio matters.
            new CambiarPanel(pnlQuitarSettings,mio);
            // The load runs before the fonts, so an IOException from it skips all six font
            // settings and the phone highlight, leaving only the log entry.
            lblphone.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblsecurity.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
             lblnetwork.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblsound.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblsystem.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
           lblhotspot.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            btnphone.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        } catch (IOException ex) { Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex); }
    }

    /**
     * Hover uses an inline style, which outranks a Background set in code. The matching exit
     * handler therefore drops that style when its button is the selected one, which keeps its
     * #196870 and lets the next click paint it black, and writes black as a style otherwise.
     */
    @FXML
    public void changeHoverColorPhone(MouseEvent mouseEvent) {
        btnphone.setStyle("-fx-background-color: #196870 !important;"); }

    @FXML
    public void changeNotHoverColorPhone(MouseEvent mouseEvent) {
        // Example: with the phone panel shown, leaving the phone button finds pantalla equal to
        // PHONE and clears the hover style, so its #196870 background shows; leaving the security
        // button in that state finds SECURITY different and writes black inline.
        if(pantalla != PHONE){ btnphone.setStyle("-fx-background-color: rgb(0,0,0)"); }
        else{ btnphone.setStyle(""); } }

    @FXML
    public void changeHoverColorSecurity(MouseEvent mouseEvent) {
        btnsecurity.setStyle("-fx-background-color: #196870 !important;"); }

    @FXML
    public void changeNotHoverColorSecurity(MouseEvent mouseEvent) {
        // An inline black style stays on the button until the next hover replaces it, since the
        // click handlers only change the Background.
        if(pantalla != SECURITY){ btnsecurity.setStyle("-fx-background-color: rgb(0,0,0)"); }
        else{ btnsecurity.setStyle(""); } }

    @FXML
    public void changeHoverColorNetwork(MouseEvent mouseEvent) {
        btnnetwork.setStyle("-fx-background-color: #196870 !important;"); }

    @FXML
    public void changeNotHoverColorNetwork(MouseEvent mouseEvent) {
        if(pantalla != NETWORK){ btnnetwork.setStyle("-fx-background-color: rgb(0,0,0)"); }
        else{ btnnetwork.setStyle(""); }   }

    @FXML
    public void changeHoverColorSound(MouseEvent mouseEvent) {
        btnsound.setStyle("-fx-background-color: #196870 !important;"); }

    @FXML
    public void changeNotHoverColorSound(MouseEvent mouseEvent) {
        if(pantalla != SOUND){ btnsound.setStyle("-fx-background-color: rgb(0,0,0)"); }
        else{ btnsound.setStyle(""); } }

    @FXML
    public void changeHoverColorSystem(MouseEvent mouseEvent) {
        btnsystem.setStyle("-fx-background-color: #196870 !important;"); }

    @FXML
    public void changeNotHoverColorSystem(MouseEvent mouseEvent) {
        if(pantalla != SYSTEM){ btnsystem.setStyle("-fx-background-color: rgb(0,0,0)"); }
        else{ btnsystem.setStyle(""); } }

    @FXML
    public void changeHoverColorHotspot(MouseEvent mouseEvent) {
        btnhotspot.setStyle("-fx-background-color: #196870 !important;"); }

    @FXML
    public void changeNotHoverColorHotspot(MouseEvent mouseEvent) {
        if(pantalla != HOTSPOT){ btnhotspot.setStyle("-fx-background-color: rgb(0,0,0)"); }
        else{ btnhotspot.setStyle(""); } }

    @FXML
    void btnphoneActionPerformed(MouseEvent mouseEvent) throws IOException {
        // Each click loads a new Phone_Settings, so values shown in the earlier instance are not
        // kept.
        pantalla = PHONE;
        ResourceBundle bundle = method.readFileIdiom();
        Phone_Settings mio = FXMLLoader.load(getClass().
                getResource("/jalvavik/Phone_Settings.fxml"),bundle);
        mio.setSettings(this);
        // Only the phone and hotspot panels receive principal; the network, security, sound and
        // system panels get this Settings alone.
        mio.setPrincipal(principal);
        new CambiarPanel(pnlQuitarSettings,mio);
        // The other five buttons are painted black in every handler, so the previous selection is
        // cleared without being looked up.
        btnhotspot.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnnetwork.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsecurity.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsound.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsystem.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnphone.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null))); }

    @FXML
    void btnnetworkActionPerformed(MouseEvent mouseEvent) throws IOException {
        // An IOException or a wrong root type from this load leaves the handler before the panel
        // or any background changes, and pantalla already reads NETWORK.
        pantalla = NETWORK;
        ResourceBundle bundle = method.readFileIdiom();
        Network_Settings mio = FXMLLoader.load(getClass().
                getResource("/jalvavik/Network_Settings.fxml"),bundle);
        // The network panel gets no principal, so it can reach principal only through the static
        // Settings.principal or the thread methods above.
        mio.setSettings(this);
        new CambiarPanel(pnlQuitarSettings,mio);
        btnhotspot.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnphone.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsecurity.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsound.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsystem.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnnetwork.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null))); }

    @FXML
    void btnhotspotActionPerformed(MouseEvent mouseEvent) throws IOException {
        // pantalla is written first, so if the load fails the exit handler treats the hotspot
        // button as selected although the previous panel stays shown.
        pantalla = HOTSPOT;
        ResourceBundle bundle = method.readFileIdiom();
        Hotspot_Settings mio = FXMLLoader.load(getClass().
                getResource("/jalvavik/Hotspot_Settings.fxml"),bundle);
        mio.setSettings(this);
        // Passes the static principal as it is at click time, so a setPrincipal call made after
        // initialize reaches the hotspot panel.
        mio.setPrincipal(principal);
        new CambiarPanel(pnlQuitarSettings,mio);
        btnphone.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnnetwork.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsecurity.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsound.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsystem.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnhotspot.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null))); }

    @FXML
    void btnsecurityActionPerformed(MouseEvent mouseEvent) throws IOException {
        // The security panel follows the same steps as the network one: load, pass this Settings,
        // swap, then repaint all six buttons.
        pantalla = SECURITY;
        ResourceBundle bundle = method.readFileIdiom();
        Security_Settings mio = FXMLLoader.load(getClass().
                getResource("/jalvavik/Security_Settings.fxml"),bundle);
        mio.setSettings(this);
        new CambiarPanel(pnlQuitarSettings,mio);
        btnphone.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnnetwork.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnhotspot.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsound.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsystem.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        // The selected button is painted last, after the other five are set to #000000.
        btnsecurity.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null))); }

    @FXML
    void btnsoundActionPerformed(MouseEvent mouseEvent) throws IOException {
        // Selecting sound rebuilds Sound_Settings from its FXML on every click, including a click
        // on the button already selected.
        pantalla = SOUND;
        ResourceBundle bundle = method.readFileIdiom();
        Sound_Settings mio = FXMLLoader.load(getClass().
                getResource("/jalvavik/Sound_Settings.fxml"),bundle);
        mio.setSettings(this);
        new CambiarPanel(pnlQuitarSettings,mio);
        btnphone.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnnetwork.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnhotspot.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsecurity.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsystem.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        // The sound button ends up as the only #196870 background among the six.
        btnsound.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null))); }

    @FXML
    void btnsystemActionPerformed(MouseEvent mouseEvent) throws IOException {
        // The system handler is the last of the six and, like network, security and sound, passes
        // no principal.
        pantalla = SYSTEM;
        ResourceBundle bundle = method.readFileIdiom();
        System_Settings mio = FXMLLoader.load(getClass().
                getResource("/jalvavik/System_Settings.fxml"),bundle);
        mio.setSettings(this);
        new CambiarPanel(pnlQuitarSettings,mio);
        btnphone.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnnetwork.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnhotspot.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsecurity.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsound.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        // After this line the system button is the only one with the #196870 background.
        btnsystem.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null))); }
}
