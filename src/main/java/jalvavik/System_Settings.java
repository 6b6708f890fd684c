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

import dralerel.Hw;
import dralerel.Imei;
import dralerel.Imeisv;
import dralerel.Sw;

import tipografias.Fuentes;

/**
 * 
 * Clase que contiene los botones de Software, Hardware, IMEI e IMEISV. Estos
 * botones se encargan de inicializar en el panel dependiendo da cual contenga
 * el botón;
 */
public class System_Settings extends GridPane implements Initializable {
	static Metodos method;
	static Fuentes fuentes;


	ObservableList<String> modelList = FXCollections.observableArrayList();
	static String lastLetter = "";
	static int countLetters = 0;
	private static boolean isClickedList = false;
	private static int typelist = 0;
	/**Pantallas instanciadas*/
	private int pantalla = 0;
	/**
	 * Codes for the sub-panel on screen, kept in pantalla. The mouse-exit handlers compare against
	 * them to keep the active button highlighted.
	 */
	private static final int SW = 2, HW = 3, IMEI = 4, IMEISV = 5;

	public static Settings settings;

	/** Método para asignar el panel Settings. */
	public void setSettings(Settings settings) {
		// The field is static, so the last instance to call this sets the Settings panel for every
		// instance.
		System_Settings.settings = settings;
	}
	/**Botones de Software, Hardware, IMEI e IMEISV. Así como las etiquetas que estos contienen*/

	@FXML
	private HBox btnsw;
	@FXML
	private HBox btnhw;
	@FXML
	private HBox btnimei;
	@FXML
	private HBox btnimeisv;
	@FXML
	private Text lblsw;
	@FXML
	private Text lblhw;
	@FXML
	private Text lblimei;
	@FXML
	private Text lblimeisv;

	@FXML
	public Pane pnlQuitarSettingsSystem;

	/** Método initialize, para inicializar las etiquetas y cargar el panel Sw. */
	public void initialize(URL location, ResourceBundle resources) {
		try {
			method = new Metodos();
			fuentes = new Fuentes();
			/**Inicializar las etiquetas por medio de la clase Fuentes*/
			lblsw.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
			lblhw.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
			lblimei.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));
			lblimeisv.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18));

			// Set before any button is painted, so a mouse exit on Sw during startup keeps the
			// highlight color.
			pantalla = SW;
			ResourceBundle rb = method.readFileIdiom();


			// Sw is highlighted before the panel loads. If reading the bundle or loading the FXML
			// throws IOException, the button stays highlighted and no sub-panel is shown.
			btnsw.setBackground(new Background(new BackgroundFill(
					Color.web("#196870"), null,
					null)));
			// The assignment needs Sw.fxml's root to be a Sw. A different root type throws
			// ClassCastException, which is not caught here.
			Sw sw = FXMLLoader.load(getClass().getResource(
					"/dralerel/Sw.fxml"), rb);
			// The child gets a reference to this panel before it is placed in
			// pnlQuitarSettingsSystem.
			sw.setSystem_Settings(this);
			new CambiarPanel(pnlQuitarSettingsSystem, sw);
		} catch (IOException ex) {
			Logger.getLogger(System_Settings.class.getName()).log(Level.SEVERE,
					null, ex);
		}
	}

	@FXML
	public void changeHoverColorSw(MouseEvent mouseEvent) {
		// An inline style outranks a value set with setBackground. The exit handler writes black
		// as a style, or drops the style of the current button so the next click can paint it.
		btnsw.setStyle("-fx-background-color: #196870 !important;");
	}

	@FXML
	public void changeNotHoverColorSw(MouseEvent mouseEvent) {
		// Only the button for the current pantalla keeps the highlight when the mouse leaves. The
		// others go back to black.
		if (pantalla != SW) {
			btnsw.setStyle("-fx-background-color: rgb(0,0,0)");
		} else {
			btnsw.setStyle("");
		}
	}

	@FXML
	public void changeHoverColorHw(MouseEvent mouseEvent) {
		btnhw.setStyle("-fx-background-color: #196870 !important;");
	}

	@FXML
	public void changeNotHoverColorHw(MouseEvent mouseEvent) {
		if (pantalla != HW) {
			btnhw.setStyle("-fx-background-color: rgb(0,0,0)");
		} else {
			btnhw.setStyle("");
		}
	}

	@FXML
	public void changeHoverColorImei(MouseEvent mouseEvent) {
		btnimei.setStyle("-fx-background-color: #196870 !important;");
	}

	@FXML
	public void changeNotHoverColorImei(MouseEvent mouseEvent) {
		if (pantalla != IMEI) {
			btnimei.setStyle("-fx-background-color: rgb(0,0,0)");
		} else {
			btnimei.setStyle("");
		}
	}

	@FXML
	public void changeHoverColorImeisv(MouseEvent mouseEvent) {
		btnimeisv.setStyle("-fx-background-color: #196870 !important;");
	}

	@FXML
	public void changeNotHoverColorImeisv(MouseEvent mouseEvent) {
		if (pantalla != IMEISV) {
			btnimeisv.setStyle("-fx-background-color: rgb(0,0,0)");
		} else {
			btnimeisv.setStyle("");
		}
	}

	/** Método btnswActionPerformed, este botón instancia el contenido de Sw.fxml. */
	@FXML
	void btnswActionPerformed(MouseEvent mouseEvent) throws IOException {
		// Every click reloads the FXML and reads the bundle again, so nothing entered in the
		// previous sub-panel is kept.
		pantalla = SW;
		ResourceBundle rb = method.readFileIdiom();


		// As at startup, the root of Sw.fxml must be a Sw or the assignment fails.
		Sw sw = FXMLLoader.load(getClass().getResource(
				"/dralerel/Sw.fxml"), rb);
		sw.setSystem_Settings(this);
		new CambiarPanel(pnlQuitarSettingsSystem, sw);

		// The other three buttons are reset first and the chosen one is painted last. Each handler
		// repeats this pattern for its own button.
		btnhw.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnimei.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnimeisv.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnsw.setBackground(new Background(new BackgroundFill(
				Color.web("#196870"), null,
				null)));
	}

	/** Método btnhwActionPerformed, este botón instancia el contenido de Hw.fxml. */
	@FXML
	void btnhwActionPerformed(MouseEvent mouseEvent) throws IOException {
		pantalla = HW;
		ResourceBundle rb = method.readFileIdiom();


		Hw hw = FXMLLoader.load(getClass().getResource(
				"/dralerel/Hw.fxml"), rb);
		hw.setSystem_Settings(this);
		new CambiarPanel(pnlQuitarSettingsSystem, hw);

		btnsw.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnimei.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnimeisv.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnhw.setBackground(new Background(new BackgroundFill(
				Color.web("#196870"), null,
				null)));
	}

	/** Método btnimeiActionPerformed, este botón instancia el contenido de Imei.fxml. */
	@FXML
	void btnimeiActionPerformed(MouseEvent mouseEvent)
			throws IOException {
		pantalla = IMEI;
		ResourceBundle rb = method.readFileIdiom();

		Imei imei = FXMLLoader.load(getClass().getResource(
				"/dralerel/Imei.fxml"), rb);
		imei.setSystem_Settings(this);
		new CambiarPanel(pnlQuitarSettingsSystem, imei);

		btnsw.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnhw.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnimeisv.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnimei.setBackground(new Background(new BackgroundFill(
				Color.web("#196870"), null,
				null)));
	}

	/** Método btnimeisvActionPerformed, este botón instancia el contenido de Imeisv.fxml. */
	@FXML
	void btnimeisvActionPerformed(MouseEvent mouseEvent)
			throws IOException {
		pantalla = IMEISV;
		ResourceBundle rb = method.readFileIdiom();


		Imeisv imeisv = FXMLLoader.load(getClass().getResource(
				"/dralerel/Imeisv.fxml"), rb);
		imeisv.setSystem_Settings(this);
		new CambiarPanel(pnlQuitarSettingsSystem, imeisv);

		btnsw.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnhw.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnimei.setBackground(new Background(new BackgroundFill(
				Color.web("#000000"), null,
				null)));
		btnimeisv.setBackground(new Background(new BackgroundFill(
				Color.web("#196870"), null,
				null)));
	}
}
