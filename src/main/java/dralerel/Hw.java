/*
 * Shows the device's hardware version in a single label. initialize styles the label, queues the
 * loading popup over the system settings window on the FX thread, and starts a worker thread. The
 * worker queries the version, then queues the label update together with the popup close. Because
 * the popup load is queued before the worker starts, the FX thread runs it ahead of the close that
 * the worker queues later.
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

public class Hw extends GridPane implements Initializable {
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
     * Stores into the static field through an instance, so all instances share it. It must be set
     * before the queued popup load runs, because that load reads the scene window of
     * pnlQuitarSettingsSystem.
     */
    public void setSystem_Settings(System_Settings system_settings) {
        this.system_settings = system_settings;
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblhw.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 20));
        
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(system_settings.pnlQuitarSettingsSystem.getScene().getWindow());
            }
        });
        
        // A new thread is made on each initialize call, so every load of this screen sends its own
        // query.
        Hilo hilo=new Hilo();
        hilo.start();
    }  
    
    class Hilo extends Thread{
        
        @Override
        public void run(){
            // Uses Principal.puerto.getSerialport(), not the USB port used by the sound panels.
            // The reply goes straight into the label unchanged.
            // The query runs on this thread and the label is set on the FX thread.
            final String valor = Principal.ussd.returnHwVersion(Principal.puerto.getSerialport());
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    lblhw.setText(valor);
                    method.closePopupcharging();
                }
            });
        }
    }
    
    boolean activado = false;
    @FXML
    private Text lblhw;

}
