/*
 * Displays the device IMEISV in a single label without blocking the FX thread. initialize applies
 * the font, queues the loading popup over the system settings window, then starts Hilo. Hilo
 * performs the query and queues both the label text and the popup close. The load is queued before
 * Hilo starts, so it runs ahead of the close that Hilo queues afterwards.
 */
package dralerel;

import garnelix.Principal;

import java.awt.Font;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import jalvavik.System_Settings;

import tipografias.Fuentes;

public class Imeisv extends GridPane implements Initializable {
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    private static final int BATTERY = 1;
    
    public static System_Settings system_settings;
    
    /**
     * Assigns the static field, so the value is shared across instances. It must be in place
     * before the queued popup load runs, since that load reads pnlQuitarSettingsSystem's scene
     * window.
     */
    public void setSystem_Settings(System_Settings system_settings) {
        this.system_settings = system_settings;
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblimeisv.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 20));
        
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(system_settings.pnlQuitarSettingsSystem.getScene().getWindow());
            }
        });
        
        // Started once per initialize call, so reopening the screen issues a fresh query.
        Hilo hilo=new Hilo();
        hilo.start();
    }  
    
    class Hilo extends Thread{
        
        @Override
        public void run(){
            // The port comes from Principal.puerto, not from ussd. The reply is put into the label
            // without any check.
            // The query runs on this thread and the label is set on the FX thread.
            final String valor = Principal.ussd.returnImeisv(Principal.puerto.getSerialport());
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    lblimeisv.setText(valor);
                    method.closePopupcharging();
                }
            });
        }
    }
    
    boolean activado = false;
    @FXML
    private Text lblimeisv;

}
