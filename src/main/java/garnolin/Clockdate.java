/*
 * Runs a panel with three selector buttons that each swap a freshly loaded sub-panel into
 * pnlQuitarClockdate and highlight themselves in #196870 while painting the other two black.
 * initialize shows the Setdate layout first, and each click handler records its choice in
 * pantalla, loads the layout with the bundle from readFileIdiom, hands the new panel this
 * controller and repaints the backgrounds. The hover and exit handlers read pantalla to decide
 * which inline style to leave behind, so pantalla must name the chosen button before the mouse
 * leaves it. The principal reference is static and shared by all instances.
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

import prinedex.Alarm;
import prinedex.Setdate;

import tipografias.Fuentes;

public class Clockdate extends GridPane implements Initializable {

    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * Static, and replaced by every initialize call, so all instances use the Metodos and Fuentes
     * from the most recently loaded Clockdate.
     */
    static Metodos method;
    static Fuentes fuentes;
    /**
     * Holds SETDATE, SETTIME or ALARM for the shown panel; it is 0 until initialize runs, and 0
     * matches none of them, so every exit handler would then write a black style.
     */
    private int pantalla = 0;
    private static final int SETDATE = 1, SETTIME = 2, ALARM = 3;
    /**
     * Static, so a setPrincipal call on any instance changes it for every Clockdate.
     */
    public static Principal principal;

    public Clockdate() {
    }

    public void setPrincipal(Principal principal) {
        Clockdate.principal = principal;
    }

    /**
     * Both thread methods dereference the static principal, so they throw NullPointerException if
     * setPrincipal was never called.
     */
    public void bloquearHilosPrincipal() {
       principal.stopHilos();
    }

    public void restartHilosPrincipal() {
        principal.restartHilos();
    }

    @FXML private HBox btnalarm;
    @FXML private HBox btnsettime;
    @FXML private HBox btnsetdate;

    @FXML private Text lblalarm;
    @FXML private Text lblsettime;
    @FXML private Text lblsetdate;

    @FXML public Pane pnlQuitarClockdate;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            method = new Metodos();
            fuentes = new Fuentes();
            // Fonts are set before the load, so if the load throws IOException the labels keep
            // their font but the highlight below is skipped and no button is marked.
            lblsettime.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblsetdate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblalarm.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            // Matches the panel loaded below, so leaving the date button clears its style instead
            // of writing black.
            pantalla = SETDATE;
            // FXMLLoader resolves %key text in the layout from this bundle, and each switch reads
            // it again, so a changed language shows on the next button click.
            ResourceBundle bundle = method.readFileIdiom();
            // The FXML root must be a Setdate or this assignment throws ClassCastException; an
            // IOException is only logged, and no sub-panel is handed over.
            // Set before the load, because the thread that Setdate starts reads it at once.
            Setdate.clockdate = this;
            Setdate mio = FXMLLoader.load(getClass().getResource("/prinedex/Setdate.fxml"), bundle);
            // The CambiarPanel object is not kept; it is built only for what its constructor does
            // with pnlQuitarClockdate and mio.
            new CambiarPanel(pnlQuitarClockdate, mio);
            btnsetdate.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        } catch (IOException ex) { Logger.getLogger(Clockdate.class.getName()).log(Level.SEVERE, null, ex); }
    }
    
    /**
     * Hover and selection share #196870. Hover sets it as an inline style, which outranks a
     * Background set in code, so the exit handler drops that style from the selected button, which
     * stays #196870 and can be painted black by the next click.
     */
    @FXML
    public void changeHoverColorSetdate(MouseEvent mouseEvent) {
        btnsetdate.setStyle("-fx-background-color: #196870 !important;"); }

    @FXML
    public void changeNotHoverColorSetdate(MouseEvent mouseEvent) {
        // Example: with Setdate shown, leaving the time button makes pantalla SETDATE, which is
        // not SETTIME, so that button gets an inline black style; after it is clicked, pantalla is
        // SETTIME and leaving clears the style so its #196870 background shows.
        if(pantalla != SETDATE){ btnsetdate.setStyle("-fx-background-color: rgb(0,0,0)"); }
        else{ btnsetdate.setStyle(""); }   }

    @FXML
    public void changeHoverColorSettime(MouseEvent mouseEvent) {
        btnsettime.setStyle("-fx-background-color: #196870 !important;"); }

    @FXML
    public void changeNotHoverColorSettime(MouseEvent mouseEvent) {
        if(pantalla != SETTIME){ btnsettime.setStyle("-fx-background-color: rgb(0,0,0)"); }
        else{ btnsettime.setStyle(""); }   }

    @FXML
    public void changeHoverColorAlarm(MouseEvent mouseEvent) {
        btnalarm.setStyle("-fx-background-color: #196870 !important;"); }

    @FXML
    public void changeNotHoverColorAlarm(MouseEvent mouseEvent) {
        if(pantalla != ALARM){ btnalarm.setStyle("-fx-background-color: rgb(0,0,0)"); }
        else{ btnalarm.setStyle(""); } }

    @FXML
    void btnsetdateActionPerformed(MouseEvent mouseEvent) throws IOException {
        // Each click builds a new panel instance, so nothing set in the previously shown panel
        // carries over.
        pantalla = SETDATE;
        ResourceBundle bundle = method.readFileIdiom();
        Setdate mio = FXMLLoader.load(getClass().getResource("/prinedex/Setdate.fxml"), bundle);
        // The handlers pass this controller after load returns, while initialize sets the static
        // Setdate.clockdate before loading.
        mio.setClockdate(this);
        new CambiarPanel(pnlQuitarClockdate,mio);
        // All three backgrounds are written on every click, so whichever button was chosen before
        // turns black without needing to know which one it was.
        btnsettime.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnalarm.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsetdate.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null))); }

    @FXML
    void btnsettimeActionPerformed(MouseEvent mouseEvent) throws IOException {
        pantalla = SETTIME;
        ResourceBundle bundle = method.readFileIdiom();
        // This loads the same Setdate layout as btnsetdateActionPerformed; only pantalla and the
        // highlighted button differ.
        Setdate mio = FXMLLoader.load(getClass().getResource("/prinedex/Setdate.fxml"), bundle);
        mio.setClockdate(this);
        new CambiarPanel(pnlQuitarClockdate,mio);
        btnsetdate.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnalarm.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsettime.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null))); }

    @FXML
    void btnalarmActionPerformed(MouseEvent mouseEvent) throws IOException {
        pantalla = ALARM;
        ResourceBundle bundle = method.readFileIdiom();
        // An IOException or a root that is not an Alarm is not caught here and leaves this handler
        // before pantalla's panel or the backgrounds change.
        Alarm mio = FXMLLoader.load(getClass().getResource("/prinedex/Alarm.fxml"), bundle);
        mio.setClockdate(this);
        new CambiarPanel(pnlQuitarClockdate,mio);
        btnsetdate.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnsettime.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnalarm.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null))); }
}
