/*
 * Runs a sound settings screen with two HBox entries, for microphone and speaker volume, and a
 * Pane that shows the chosen entry's view. initialize and the two click handlers set pantalla and
 * load the entry's FXML with the bundle from Metodos.readFileIdiom. They hand the view this object
 * and pass it with pnlQuitarSettingsSound to CambiarPanel, then paint the chosen entry #196870 and
 * the other black. The exit handlers use pantalla to decide whether an entry's inline style
 * becomes black or is cleared.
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

import lanvetra.Microphonevolume;
import lanvetra.Speakervolume;

import tipografias.Fuentes;

public class Sound_Settings extends GridPane implements Initializable {
    /**
     * Static and re-created by each initialize, so the click handlers need initialize to have run.
     */
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * 0 before initialize, then MICROPHONEVOLUME or SPEAKERVOLUME, and compared by the exit
     * handlers.
     */
    private int pantalla = 0;
    private static final int MICROPHONEVOLUME = 1;
    private static final int SPEAKERVOLUME = 2;

    /**
     * Static. setSettings stores its argument here for every instance.
     */
    public static Settings settings;
    
    public void setSettings(Settings settings) {
        Sound_Settings.settings=settings;
    }

    @FXML
    private HBox btnmicrophonevolume, btnspeakervolume;
    
    @FXML
    private Text lblmicrophonevolume, lblspeakervolume;
    
    @FXML
    public Pane pnlQuitarSettingsSound;
    
    public void initialize(URL url, ResourceBundle rb) {
    	try {
			method = new Metodos();
			fuentes = new Fuentes();
			
		        
			lblmicrophonevolume.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18f));
			lblspeakervolume.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18f));

			
			pantalla = MICROPHONEVOLUME;

			ResourceBundle bundle = method.readFileIdiom();
			Microphonevolume microphonevolume = FXMLLoader.load(getClass().getResource("/lanvetra/Microphonevolume.fxml"), bundle);
			microphonevolume.setSound_Settings(this);
			new CambiarPanel(pnlQuitarSettingsSound, microphonevolume);
			// Painted after CambiarPanel, so a failed load leaves the microphone entry
			// unhighlighted. The speaker entry keeps its FXML background until a click.
			btnmicrophonevolume.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
			
			
		} catch (IOException ex) {
			Logger.getLogger(Sound_Settings.class.getName()).log(Level.SEVERE, null, ex);
		}
    }
    
    /**
     * The inline hover style outranks the Background set on click, so the exit handler writes black
     * from pantalla, or drops the style of the selected entry so the next click can paint it.
     */
    @FXML
    public void changeHoverColorMicrophonevolume(MouseEvent mouseEvent) {
    	btnmicrophonevolume.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorMicrophonevolume(MouseEvent mouseEvent) {
        // Example: with pantalla == SPEAKERVOLUME, leaving the microphone entry blackens it, and
        // leaving the speaker entry clears its style so its #196870 Background shows.
        if (pantalla != MICROPHONEVOLUME) {
        	btnmicrophonevolume.setStyle("-fx-background-color: rgb(0,0,0)");
        }else {
        	btnmicrophonevolume.setStyle("");
        }
    }
        
    @FXML
    public void changeHoverColorSpeakervolume(MouseEvent mouseEvent) {
    	btnspeakervolume.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorSpeakervolume(MouseEvent mouseEvent) {
        if (pantalla != SPEAKERVOLUME) {
        	btnspeakervolume.setStyle("-fx-background-color: rgb(0,0,0)");
        }else {
        	btnspeakervolume.setStyle("");
        }
    }
    
    @FXML
    void btnmicrophonevolumeActionPerformed(MouseEvent evt) throws IOException {
        // Set before loading, so an IOException leaves pantalla changed while the old view stays.
        pantalla = MICROPHONEVOLUME;
        ResourceBundle bundle = method.readFileIdiom();
        Microphonevolume microphonevolume = FXMLLoader.load(getClass().getResource("/lanvetra/Microphonevolume.fxml"), bundle);
        microphonevolume.setSound_Settings(this);
        new CambiarPanel(pnlQuitarSettingsSound, microphonevolume);
        // Runs only after a successful load. With two entries, one is blackened and the other
        // highlighted.
        btnspeakervolume.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));

        btnmicrophonevolume.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

    }
    
    @FXML
    void btnspeakervolumeActionPerformed(MouseEvent evt) throws IOException {
        pantalla = SPEAKERVOLUME;
        ResourceBundle bundle = method.readFileIdiom();
        // Same steps as the microphone handler, with the Speakervolume view.
        Speakervolume speakervolume = FXMLLoader.load(getClass().getResource("/lanvetra/Speakervolume.fxml"), bundle);
        speakervolume.setSound_Settings(this);
        new CambiarPanel(pnlQuitarSettingsSound, speakervolume);
        btnmicrophonevolume.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));

        btnspeakervolume.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

    }
    

}
