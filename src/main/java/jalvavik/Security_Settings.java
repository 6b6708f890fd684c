/*
 * Runs a security settings screen with three HBox entries and a Pane that shows the view for the
 * chosen entry. initialize and each click handler record the entry in pantalla and load that
 * entry's FXML with the bundle from Metodos.readFileIdiom. The view gets this object, and the view
 * and pnlQuitarSettingsSecurity are passed to CambiarPanel. The click handlers then paint the
 * chosen entry #196870 and the other two black, and the exit handlers read pantalla to style each
 * entry.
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

import ixbevex.ChangePin;
import ixbevex.Pin;
import ixbevex.Puk;

import tipografias.Fuentes;

public class Security_Settings extends GridPane implements Initializable {
    /**
     * Static and re-created by every initialize, so all instances share the latest Metodos and
     * Fuentes.
     */
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * 0 before initialize, then PIN, CHANGEPIN or PUK. The exit handlers read it.
     */
    private int pantalla = 0;
    private static final int PIN = 1;
    private static final int CHANGEPIN = 2;
    private static final int PUK = 3;

    /**
     * Static, so setSettings on any instance replaces it for all. No code in this class reads it.
     */
    public static Settings settings;
    
    public void setSettings(Settings settings) {
    	this.settings=settings;
    }

    @FXML
    private HBox btnpin, btnchangepin, btnpuk;
    
    @FXML
    private Text lblpin, lblchangepin,lblpuk;
    
    @FXML
    public Pane pnlQuitarSettingsSecurity;
    
    public void initialize(URL url, ResourceBundle rb) {
    	try {
			method = new Metodos();
			fuentes = new Fuentes();
			

			lblpin.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18f));
			lblchangepin.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18f));
			lblpuk.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18f));

			
			// The Pin entry is painted before the load, so it stays highlighted even if loading
			// fails. The other two entries keep their FXML background.
			btnpin.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
			
			pantalla = PIN;

			ResourceBundle bundle = method.readFileIdiom();
			Pin pin = FXMLLoader.load(getClass().getResource("/ixbevex/Pin.fxml"), bundle);
			pin.setSecurity_Settings(this);
			new CambiarPanel(pnlQuitarSettingsSecurity, pin);
			
		} catch (IOException ex) {
			Logger.getLogger(Security_Settings.class.getName()).log(Level.SEVERE, null, ex);
		}
    }
    
    /**
     * The inline style set on hover outranks the Background set by the click handlers. That is why
     * the exit handler writes black from pantalla, and clears the style of the selected entry so
     * the next click can paint it black.
     */
    @FXML
    public void changeHoverColorPin(MouseEvent mouseEvent) {
    	btnpin.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorPin(MouseEvent mouseEvent) {
        // Example: with pantalla == PUK, leaving btnpin blackens it, and leaving btnpuk clears its
        // inline style so its #196870 Background shows.
        if (pantalla != PIN) {
        	btnpin.setStyle("-fx-background-color: rgb(0,0,0)");
        }else {
        	btnpin.setStyle("");
        }
    }
        
    @FXML
    public void changeHoverColorChangepin(MouseEvent mouseEvent) {
    	btnchangepin.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorChangepin(MouseEvent mouseEvent) {
        if (pantalla != CHANGEPIN) {
        	btnchangepin.setStyle("-fx-background-color: rgb(0,0,0)");
        }else {
        	btnchangepin.setStyle("");
        }
    }
    
    @FXML
    public void changeHoverColorPuk(MouseEvent mouseEvent) {
    	btnpuk.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorPuk(MouseEvent mouseEvent) {
        if (pantalla != PUK) {
        	btnpuk.setStyle("-fx-background-color: rgb(0,0,0)");
        }else {
        	btnpuk.setStyle("");
        }
    }
        
    @FXML
    void btnpinActionPerformed(MouseEvent evt) throws IOException {
        // Set before the load. A thrown IOException leaves pantalla at PIN while the old view and
        // colors remain.
        pantalla = PIN;
        ResourceBundle bundle = method.readFileIdiom();
        // A new Pin view is loaded on each click, even when PIN is already shown.
        Pin pin = FXMLLoader.load(getClass().getResource("/ixbevex/Pin.fxml"), bundle);
        pin.setSecurity_Settings(this);
        new CambiarPanel(pnlQuitarSettingsSecurity, pin);
        // Colors change only after CambiarPanel is reached, so a failed load keeps the old
        // highlight.
        btnpuk.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnchangepin.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));

        btnpin.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

    }
    
    @FXML
    void btnchangepinActionPerformed(MouseEvent evt) throws IOException {
        pantalla = CHANGEPIN;
        ResourceBundle bundle = method.readFileIdiom();
        // Same steps as btnpinActionPerformed, with ChangePin as the view.
        ChangePin changepin = FXMLLoader.load(getClass().getResource("/ixbevex/ChangePin.fxml"), bundle);
        changepin.setSecurity_Settings(this);
        new CambiarPanel(pnlQuitarSettingsSecurity, changepin);
        btnpin.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnpuk.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnchangepin.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }
    
    @FXML
    void btnpukActionPerformed(MouseEvent evt) throws IOException {
        pantalla = PUK;
        ResourceBundle bundle = method.readFileIdiom();
        // Same steps again for Puk. Each entry ends with exactly one #196870 Background.
        Puk puk = FXMLLoader.load(getClass().getResource("/ixbevex/Puk.fxml"), bundle);
        puk.setSecurity_Settings(this);
        new CambiarPanel(pnlQuitarSettingsSecurity, puk);
        btnpin.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnchangepin.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnpuk.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }
        
}
