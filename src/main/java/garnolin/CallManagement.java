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

import taltalor.Activatecallwaitingservice;
import taltalor.Blocklist;
import taltalor.Callforwarding;
import taltalor.Callforwardingofforoutofcoverage;
import taltalor.Callforwardingwhenbusy;
import taltalor.Callforwardingwhennoanswer;
import taltalor.Clir;

import tipografias.Fuentes;

/**
 * Controller for the call management screen. Each of its seven HBox buttons loads its own FXML
 * panel into pnlQuitarCallmanagement and marks itself as the selected one.
 */
public class CallManagement extends GridPane implements Initializable {

    //**********************
    //
    //Atributos de la clase
    //
    //**********************
    static Metodos method;
    /**
     * Static, so each controller's initialize replaces the Metodos and Fuentes shared by all
     * instances.
     */
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * Holds the constant of the selected button; the hover-exit handlers read it to keep that
     * button highlighted. The seven constants must stay distinct.
     */
    private int pantalla = 0;

    // Constantes para las zonas de la pantalla, se asigna el tipo de panel que va a aparecer segun el id que le pasemos
    private final static int CALLFORWARDING = 1;
    private final static int CALLFORWARDINGOFFOROUTOFCOVERAGE = 2;
    private final static int CALLFORWADINGWHENNOANSWER = 3;
    private final static int CALLFORWARDINGWHENBUSY = 4;
    private final static int ACTIVATECALLWAITINGSERVICE = 5;
    private final static int BLOCKLIST = 6;
    private final static int CLIR = 7;

    // Referencia a la ventana principal para detener y reanudar sus hilos
    public static Principal principal;

    /**
     * The reference is static, so all instances share the last Principal set here. It must be set
     * before bloquearHilosPrincipal or restartHilosPrincipal runs, or those calls throw
     * NullPointerException.
     */
    public void setPrincipal(Principal principal) {
        CallManagement.principal = principal;
    }

    public void bloquearHilosPrincipal() {
        principal.stopHilos();
    }

    public void restartHilosPrincipal() {
        principal.restartHilos();
    }
    
    //****************************
    //
    //Inicializacion de componentes gráficos
    //
    //****************************
    @FXML
    private HBox btncallforwarding;

    @FXML
    private HBox btncallforwardingofforoutofcoverage;

    @FXML
    private HBox btncallforwardingwhennoanswer;

    @FXML
    private HBox btncallforwardingwhenbusy;

    @FXML
    private HBox btnactivatecallwaitingservice;

    @FXML
    private HBox btnblocklist;

    @FXML
    private Text lblcallforwarding;

    @FXML
    private Text lblcallforwardingofforoutofcoverage;

    @FXML
    private Text lblcallforwardingwhennoanswer;

    @FXML
    private Text lblcallforwardingwhenbusy;

    @FXML
    private Text lblactivatecallwaitingservice;

    @FXML
    private Text lblblocklist;

    /**
     * Public container that every panel switch clears and refills through CambiarPanel.
     */
    @FXML
    public Pane pnlQuitarCallmanagement;

    @FXML
    private HBox btnclir;

    @FXML
    private Text lblclir;
      
   
    //******************************
	//
 	//Inicializacion de los metodos 
 	//
 	//******************************
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The screen opens on call forwarding. pantalla and the highlight are set to match before
        // its panel loads, so leaving that button with the mouse keeps it colored.
        try {
            method = new Metodos();
            fuentes = new Fuentes();
            
            pantalla = CALLFORWARDING;
            btncallforwarding.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
            // The language bundle is passed to the loader so the resource keys in the FXML resolve
            // in the chosen idiom.
            ResourceBundle bundle = method.readFileIdiom();

            // The FXML root must be a Callforwarding, or this assignment throws
            // ClassCastException. setCallManagement gives the panel a reference back to this
            // controller.
            Callforwarding callforwarding = FXMLLoader.load(getClass().getResource("/taltalor/Callforwarding.fxml"), bundle);
            callforwarding.setCallManagement(this);
            new CambiarPanel(pnlQuitarCallmanagement, callforwarding);

            //seteo de fuentes
            lblcallforwarding.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblcallforwardingofforoutofcoverage.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblcallforwardingwhenbusy.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblcallforwardingwhennoanswer.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblactivatecallwaitingservice.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblblocklist.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblclir.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        } catch (IOException ex) {
            // Any IOException from the panel load ends up here after being logged. The initial
            // panel is then not shown, and the label fonts set below the load keep their FXML
            // defaults.
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //Cambio de color cuando el mouse está encima del boton
    @FXML
    public void changeHoverColorCallforwarding(MouseEvent event) {
        // Hover colors go through the inline style, which outranks the Background the click
        // handlers set. The exit handler therefore writes black from pantalla, or drops the style
        // of the shown entry, so that the next click can paint it black.
        btncallforwarding.setStyle("-fx-background-color: #196870 !important;");
    }

    //Si el cursor del mouse sale de alguno de los botones que no fue presionado se cambia a su color normal
    @FXML
    public void changeNotHoverColorCallforwarding(MouseEvent event) {
        // Leaving a button that is not the current screen turns it black; leaving the selected one
        // keeps #196870. The same pattern repeats for every button below.
        if (pantalla != CALLFORWARDING) {
            btncallforwarding.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btncallforwarding.setStyle("");
        }
    }

    //Cambio de color cuando el mouse está encima del boton
    @FXML
    public void changeHoverColorCallforwardingofforoutofcoverage(MouseEvent event) {
        btncallforwardingofforoutofcoverage.setStyle("-fx-background-color: #196870 !important;");
    }

    //Si el cursor del mouse sale de alguno de los botones que no fue presionado se cambia a su color normal
    @FXML
    public void changeNotHoverColorCallforwardingofforoutofcoverage(MouseEvent event) {
        if (pantalla != CALLFORWARDINGOFFOROUTOFCOVERAGE) {
            btncallforwardingofforoutofcoverage.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btncallforwardingofforoutofcoverage.setStyle("");
        }
    }

    //Cambio de color cuando el mouse está encima del boton
    @FXML
    public void changeHoverColorCallforwardingwhennoanswer(MouseEvent event) {
        btncallforwardingwhennoanswer.setStyle("-fx-background-color: #196870 !important;");
    }
    
    //Si el cursor del mouse sale de alguno de los botones que no fue presionado se cambia a su color normal
    @FXML
    public void changeNotHoverColorCallforwardingwhennoanswer(MouseEvent event) {
        if (pantalla != CALLFORWADINGWHENNOANSWER) {
            btncallforwardingwhennoanswer.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btncallforwardingwhennoanswer.setStyle("");
        }
    }

    //Cambio de color cuando el mouse está encima del boton
    @FXML
    public void changeHoverColorCallforwardingwhenbusy(MouseEvent event) {
        btncallforwardingwhenbusy.setStyle("-fx-background-color: #196870 !important;");
    }
    
    //Si el cursor del mouse sale de alguno de los botones que no fue presionado se cambia a su color normal
    @FXML
    public void changeNotHoverColorCallforwardingwhenbusy(MouseEvent event) {
        if (pantalla != CALLFORWARDINGWHENBUSY) {
            btncallforwardingwhenbusy.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btncallforwardingwhenbusy.setStyle("");
        }
    }
    
    //Cambio de color cuando el mouse está encima del boton
    @FXML
    public void changeHoverColorActivatecallwaitingservice(MouseEvent event) {
        btnactivatecallwaitingservice.setStyle("-fx-background-color: #196870 !important;");
    }

    //Si el cursor del mouse sale de alguno de los botones que no fue presionado se cambia a su color normal
    @FXML
    public void changeNotHoverColorActivatecallwaitingservice(MouseEvent event) {
        if (pantalla != ACTIVATECALLWAITINGSERVICE) {
            btnactivatecallwaitingservice.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btnactivatecallwaitingservice.setStyle("");
        }
    }

    //Cambio de color cuando el mouse está encima del boton
    @FXML
    public void changeHoverColorBlocklist(MouseEvent event) {
        btnblocklist.setStyle("-fx-background-color: #196870 !important;");
    }

    //Si el cursor del mouse sale de alguno de los botones que no fue presionado se cambia a su color normal
    @FXML
    public void changeNotHoverColorBlocklist(MouseEvent event) {
        if (pantalla != BLOCKLIST) {
            btnblocklist.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btnblocklist.setStyle("");
        }
    }

    @FXML
    public void changeHoverColorClir(MouseEvent event) {
        btnclir.setStyle("-fx-background-color: #196870 !important;");
    }

    /**
     * Keeps CLIR highlighted on exit only while pantalla is CLIR.
     */
    @FXML
    public void changeNotHoverColorClir(MouseEvent event) {
        if (pantalla != CLIR) {
            btnclir.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            btnclir.setStyle("");
        }
    }

    /**
     * Every click handler follows the same order: set pantalla, load the panel with the language
     * bundle, swap it in, then paint its own button #196870 and the other six #000000. A new
     * button needs its own constant and handler, plus a line in every other handler.
     */
    @FXML
    void btncallforwardingActionPerformed(MouseEvent event) throws IOException {
        // pantalla changes before the FXML is loaded. If the load throws IOException, pantalla
        // already names the new screen, while the old panel and the old highlight stay on display.
        pantalla = CALLFORWARDING;
        ResourceBundle bundle = method.readFileIdiom();
        
        //Se carga el panel en donde se muestran los datos para el manejo de la llamada, se cambia de panel 
        Callforwarding callforwarding = FXMLLoader.load(getClass().getResource("/taltalor/Callforwarding.fxml"), bundle);
        // Each click loads a new panel and controller from the FXML; CambiarPanel drops the one
        // shown before.
        callforwarding.setCallManagement(this);
        new CambiarPanel(pnlQuitarCallmanagement, callforwarding);
        // After any click exactly one of the seven buttons has the #196870 background.
        btncallforwardingofforoutofcoverage.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhennoanswer.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhenbusy.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnactivatecallwaitingservice.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblocklist.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwarding.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        btnclir.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
    }

    /**
     * Same steps as btncallforwardingActionPerformed, for the out-of-coverage panel.
     */
    @FXML
    void btncallforwardingofforoutofcoverageActionPerformed(MouseEvent event) throws IOException {
        //Se carga el panel en donde se muestran los datos para el manejo de la llamada, se cambia de panel 
        pantalla = CALLFORWARDINGOFFOROUTOFCOVERAGE;
        ResourceBundle bundle = method.readFileIdiom();
        Callforwardingofforoutofcoverage callforwardingofforoutofcoverage = FXMLLoader.load(getClass().getResource("/taltalor/Callforwardingofforoutofcoverage.fxml"), bundle);
        callforwardingofforoutofcoverage.setCallManagement(this);
        new CambiarPanel(pnlQuitarCallmanagement, callforwardingofforoutofcoverage);
        btncallforwarding.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhennoanswer.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhenbusy.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnactivatecallwaitingservice.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblocklist.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingofforoutofcoverage.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        btnclir.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
    }

    /**
     * Same steps as btncallforwardingActionPerformed, for the no-answer panel.
     */
    @FXML
    void btncallforwardingwhennoanswerActionPerformed(MouseEvent event) throws IOException {
        pantalla = CALLFORWADINGWHENNOANSWER;
        ResourceBundle bundle = method.readFileIdiom();
        
        //Se carga el panel en donde se muestran los datos para el manejo de la llamada, se cambia de panel 
        Callforwardingwhennoanswer callforwardingwhennoanswer = FXMLLoader.load(getClass().getResource("/taltalor/Callforwardingwhennoanswer.fxml"), bundle);
        callforwardingwhennoanswer.setCallManagement(this);
        new CambiarPanel(pnlQuitarCallmanagement, callforwardingwhennoanswer);
        btncallforwarding.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingofforoutofcoverage.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhenbusy.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnactivatecallwaitingservice.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblocklist.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhennoanswer.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        btnclir.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
    }

    /**
     * Same steps as btncallforwardingActionPerformed, for the busy panel.
     */
    @FXML
    void btncallforwardingwhenbusyActionPerformed(MouseEvent event) throws IOException {
        pantalla = CALLFORWARDINGWHENBUSY;
        ResourceBundle bundle = method.readFileIdiom();
        
        //Se carga el panel en donde se muestran los datos para el manejo de la llamada, se cambia de panel 
        Callforwardingwhenbusy callforwardingwhenbusy = FXMLLoader.load(getClass().getResource("/taltalor/Callforwardingwhenbusy.fxml"), bundle);
        callforwardingwhenbusy.setCallManagement(this);
        new CambiarPanel(pnlQuitarCallmanagement, callforwardingwhenbusy);
        btncallforwarding.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingofforoutofcoverage.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhennoanswer.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnactivatecallwaitingservice.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblocklist.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhenbusy.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        btnclir.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
    }

    /**
     * Same steps as btncallforwardingActionPerformed, for the call waiting panel.
     */
    @FXML
    void btnactivatecallwaitingserviceActionPerformed(MouseEvent event) throws IOException {
        pantalla = ACTIVATECALLWAITINGSERVICE;
        ResourceBundle bundle = method.readFileIdiom();
        
        //Se carga el panel en donde se muestran los datos para el manejo de la llamada, se cambia de panel 
        Activatecallwaitingservice activatecallwaitingservice = FXMLLoader.load(getClass().getResource("/taltalor/Activatecallwaitingservice.fxml"), bundle);
        activatecallwaitingservice.setCallManagement(this);
        new CambiarPanel(pnlQuitarCallmanagement, activatecallwaitingservice);
        btncallforwarding.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingofforoutofcoverage.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhennoanswer.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhenbusy.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblocklist.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnactivatecallwaitingservice.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        btnclir.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
    }

    /**
     * Same steps as btncallforwardingActionPerformed, for the block list panel.
     */
    @FXML
    void btnblocklistActionPerformed(MouseEvent event) throws IOException {
        pantalla = BLOCKLIST;
        ResourceBundle bundle = method.readFileIdiom();
        
        //Se carga el panel en donde se muestran los datos para el manejo de la llamada, se cambia de panel 
        Blocklist blocklist = FXMLLoader.load(getClass().getResource("/taltalor/Blocklist.fxml"), bundle);
        blocklist.setCallManagement(this);
        new CambiarPanel(pnlQuitarCallmanagement, blocklist);
        btncallforwarding.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingofforoutofcoverage.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhennoanswer.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhenbusy.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnactivatecallwaitingservice.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblocklist.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        btnclir.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
    }

    /**
     * Same steps as btncallforwardingActionPerformed, for the CLIR panel.
     */
    @FXML
    void btnclirActionPerformed(MouseEvent event) throws IOException {
        pantalla = CLIR;
        ResourceBundle bundle = method.readFileIdiom();
        
        //Se carga el panel en donde se muestran los datos para el manejo de la llamada, se cambia de panel 
        Clir clir = FXMLLoader.load(getClass().getResource("/taltalor/Clir.fxml"), bundle);
        clir.setCallManagement(this);
        new CambiarPanel(pnlQuitarCallmanagement, clir);
        btncallforwarding.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingofforoutofcoverage.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhennoanswer.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btncallforwardingwhenbusy.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnactivatecallwaitingservice.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblocklist.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnclir.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }

}
