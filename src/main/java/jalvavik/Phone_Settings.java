/*
 * Runs a settings screen with four clickable HBox entries beside a Pane that holds the view for
 * the chosen entry. initialize and each click handler set pantalla to the entry's constant and
 * load that entry's FXML with the bundle from Metodos.readFileIdiom. The loaded view gets a
 * reference to this object, and the view and pnlQuitarSettingsPhone are passed to a new
 * CambiarPanel. The click handlers then paint the chosen entry #196870 and the other three black,
 * and the mouse exit handlers read pantalla to decide each entry's inline style. Settings and
 * Principal sit in static fields, so every instance shares them.
 */
package jalvavik;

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

import garnolin.CambiarPanel;
import garnolin.Settings;

import belvitro.Battery;
import belvitro.Blindpeople;
import belvitro.Language;
import belvitro.Restoredevice;

import tipografias.Fuentes;

public class Phone_Settings extends GridPane implements Initializable {
    /**
     * Both helpers are static and are replaced by each instance's initialize, so the click
     * handlers rely on initialize having run at least once.
     */
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * Names the selected entry: 0 until initialize sets LANGUAGE, then one of the four constants
     * below. The exit handlers compare against it.
     */
    private int pantalla = 0;
    private static final int LANGUAGE = 1;
    private static final int BATTERY = 2;
    private static final int RESTOREDEVICE = 3;
    private static final int BLINDPEOPLE = 4;

    /**
     * Static even though setSettings and setPrincipal assign it through this, so the last value
     * set by any instance is seen by all. bloquearHilosPrincipal and restartHilosPrincipal throw
     * NullPointerException until setSettings has been called somewhere.
     */
    public static Settings settings;
    public static Principal principal;
    
    public void setSettings(Settings settings) {
    	this.settings=settings;
    }
    public void setPrincipal(Principal principal) {
    	this.principal=principal;
    }
    
    public void bloquearHilosPrincipal() {
        settings.bloquearHilosPrincipal();
    }
    
    public void restartHilosPrincipal() {
        settings.restartHilosPrincipal();
    }

    @FXML
    private HBox btnlanguage, btnbattery, btnrestoredevice, btnblindpeople;
    
    @FXML
    private Text lblblindpeople, lbllanguage,lblbattery,lblrestoredevice;
    
    @FXML
    public Pane pnlQuitarSettingsPhone;
    
    public void initialize(URL url, ResourceBundle rb) {
    	try {
			method = new Metodos();
			fuentes = new Fuentes();
			
			// fuente receives the java.awt int Font.BOLD as its style, yet must return a JavaFX
			// Font for setFont to accept it.
			lbllanguage.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18f));
			lblbattery.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18f));
			lblrestoredevice.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18f));
			lblblindpeople.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18f));


			
			// Only the language entry is painted here. The other three keep whatever background
			// the FXML gives them until a click handler blackens them.
			btnlanguage.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
			
			pantalla = LANGUAGE;

			// If reading the bundle or loading the FXML throws IOException, the exception is
			// logged, CambiarPanel is not reached, and pantalla already reads LANGUAGE.
			ResourceBundle bundle = method.readFileIdiom();
			Language language = FXMLLoader.load(getClass().getResource("/belvitro/Language.fxml"), bundle);
			language.setPrincipal(principal);
			language.setPhone_Settings(this);
			new CambiarPanel(pnlQuitarSettingsPhone, language);
			
		} catch (IOException ex) {
			Logger.getLogger(Phone_Settings.class.getName()).log(Level.SEVERE, null, ex);
		}
    }
    
    /**
     * Hover and exit set inline styles, which in JavaFX CSS outrank the Background set by the
     * click handlers. The exit handler therefore drops the style of the selected tab, based on
     * pantalla, so it keeps its color and the next click can paint it black.
     */
    @FXML
    public void changeHoverColorLanguage(MouseEvent mouseEvent) {
    	btnlanguage.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorLanguage(MouseEvent mouseEvent) {
        // Example: with pantalla == BATTERY, leaving the language entry sets an inline black
        // style, while leaving the battery entry clears its style so its #196870 Background shows
        // again.
        if (pantalla != LANGUAGE) {
        	btnlanguage.setStyle("-fx-background-color: rgb(0,0,0)");
        }else {
        	btnlanguage.setStyle("");
        }
    }
        
    @FXML
    public void changeHoverColorBattery(MouseEvent mouseEvent) {
    	btnbattery.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorBattery(MouseEvent mouseEvent) {
        if (pantalla != BATTERY) {
        	btnbattery.setStyle("-fx-background-color: rgb(0,0,0)");
        }else {
        	btnbattery.setStyle("");
        }
    }
    
    @FXML
    public void changeHoverColorRestoredevice(MouseEvent mouseEvent) {
    	btnrestoredevice.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorRestoredevice(MouseEvent mouseEvent) {
        if (pantalla != RESTOREDEVICE) {
        	btnrestoredevice.setStyle("-fx-background-color: rgb(0,0,0)");
        }else {
        	btnrestoredevice.setStyle("");
        }
    }
         
    @FXML
    public void changeHoverColorBlindpeople(MouseEvent mouseEvent) {
    	btnblindpeople.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorBlindpeople(MouseEvent mouseEvent) {
        if (pantalla != BLINDPEOPLE) {
        	btnblindpeople.setStyle("-fx-background-color: rgb(0,0,0)");
        }else {
        	btnblindpeople.setStyle("");
        }
    }
    
    @FXML
    void btnlanguageActionPerformed(MouseEvent evt) throws IOException {
        // pantalla changes before the load. If the load throws, the exit handlers already treat
        // language as selected while the previous view and colors stay.
        pantalla = LANGUAGE;
        ResourceBundle bundle = method.readFileIdiom();
        // A new view is loaded on every click, even when language is already selected. The bundle
        // resolves %key text in the FXML.
        Language language = FXMLLoader.load(getClass().getResource("/belvitro/Language.fxml"), bundle);
        // Only the Language view is handed the Principal. The other three views get only this
        // object.
        language.setPrincipal(principal);
        language.setPhone_Settings(this);
        new CambiarPanel(pnlQuitarSettingsPhone, language);
        // The colors change after the load, so a failed load leaves the previous entry
        // highlighted.
        btnbattery.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnrestoredevice.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblindpeople.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));

        btnlanguage.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

    }
    
    @FXML
    void btnbatteryActionPerformed(MouseEvent evt) throws IOException {
        pantalla = BATTERY;
        ResourceBundle bundle = method.readFileIdiom();
        // Same order as the language handler: pantalla, load, hand-over, CambiarPanel, then
        // colors.
        Battery battery = FXMLLoader.load(getClass().getResource("/belvitro/Battery.fxml"), bundle);
        battery.setPhone_Settings(this);
        new CambiarPanel(pnlQuitarSettingsPhone, battery);
        btnlanguage.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnrestoredevice.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblindpeople.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));

        btnbattery.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

    }
    
    @FXML
    void btnrestoredeviceActionPerformed(MouseEvent evt) throws IOException {
        pantalla = RESTOREDEVICE;
        ResourceBundle bundle = method.readFileIdiom();
        Restoredevice restoredevice = FXMLLoader.load(getClass().getResource("/belvitro/Restoredevice.fxml"), bundle);
        restoredevice.setPhone_Settings(this);
        new CambiarPanel(pnlQuitarSettingsPhone, restoredevice);
        btnlanguage.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnbattery.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        // The selected entry is painted among the others instead of last. Each entry gets exactly
        // one Background, so the order has no effect.
        btnrestoredevice.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        btnblindpeople.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
    }
    
    @FXML
    void btnblindpeopleActionPerformed(MouseEvent evt) throws IOException {
        pantalla = BLINDPEOPLE;
        ResourceBundle bundle = method.readFileIdiom();
        // The Blindpeople view gets only this object, like Battery and Restoredevice.
        Blindpeople blindpeople = FXMLLoader.load(getClass().getResource("/belvitro/Blindpeople.fxml"), bundle);
        blindpeople.setPhone_Settings(this);
        new CambiarPanel(pnlQuitarSettingsPhone, blindpeople);
        btnlanguage.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnbattery.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnrestoredevice.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblindpeople.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }
        
}
