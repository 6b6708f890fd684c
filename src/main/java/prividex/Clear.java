package prividex;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.Initializable;
import javafx.scene.layout.GridPane;

import fensavik.Metodos;

import jalvavik.Hotspot_Settings;

import tipografias.Fuentes;

/**
 * 
 * Panel Clear de las configuraciones del punto de acceso.
 */

public class Clear extends GridPane implements Initializable {
	static Metodos method;
	static Fuentes fuentes;
	
	ObservableList<String> modelList = FXCollections.observableArrayList();
	static String lastLetter = "";
	static int countLetters = 0;
	private static boolean isClickedList = false;
	private static int typelist = 0;
	private int pantalla = 0;
	
	// Variables estáticas para todas las pantallas
	private static final int BATTERY = 1;


	public static Hotspot_Settings hotspot_settings;

	public void setHotspot_Settings(Hotspot_Settings hotspot_settings) {
		// The field is static, so the last Clear created sets hotspot_settings for all instances.
		Clear.hotspot_settings = hotspot_settings;
	}



	/** Método initialize, para inicializar los métodos y las fuentes. */

	public void initialize(URL location, ResourceBundle resources) {

			// Both helpers are stored in static fields, so each new instance replaces them for
			// every Clear.
			method = new Metodos();
			fuentes = new Fuentes();
			
	}

	boolean activado = false;


}
