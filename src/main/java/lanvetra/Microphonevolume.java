/*
 * Microphone volume panel: a slider with minus and plus labels and a text showing the level.
 * initialize reads the current level over the USB serial port and loads it into the slider and the
 * text. Each mouse handler shows the loading popup over the sound settings window and starts a
 * worker thread. The worker sends a new level through Principal.ussd, then posts the control
 * updates and the popup close to the FX thread.
 */
package lanvetra;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Slider;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import jalvavik.Sound_Settings;

import tipografias.Fuentes;

public class Microphonevolume extends GridPane implements Initializable {
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    private static final int BATTERY = 1;
    
    public static Sound_Settings sound_settings;
    
    /**
     * Writes the static field, shared by all instances. It must be set before any handler runs,
     * because every handler reads pnlQuitarSettingsSound's scene window to place the popup.
     */
    public void setSound_Settings(Sound_Settings sound_settings) {
        this.sound_settings = sound_settings;
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblmenos.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 20));
        lblmas.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 20));
        
        Ussd ussd = Principal.ussd;
        // Runs on the thread calling initialize and blocks it until the device answers. The reply
        // must be numeric text, since Double.parseDouble throws NumberFormatException otherwise.
        // It is shown unchanged: a reply of "7" puts the slider at 7.0 and the text at "7".
        String valorstatus=ussd.returnStatusVolumenMicro(ussd.getSerialusbport());
        System.out.println("VALOOOOOOOOR"+valorstatus);
        slider.setValue(Double.parseDouble(valorstatus));
        lblvalorslider.setText(valorstatus);
    }  
    
    @FXML
    void lblmenosActionPerformed(MouseEvent event) throws IOException {
        method.cargarPopupCharging(sound_settings.pnlQuitarSettingsSound.getScene().getWindow());
        Hilolblmenos hilo=new Hilolblmenos();
        hilo.start(); 
        
    }
    
    class Hilolblmenos extends Thread{
        
        @Override
        public void run(){
            double valorInicial=slider.getValue();
            double valorFinal=0;
            // At 0 or below nothing is sent and the controls stay as they are, though the popup is
            // still closed below. Example: a value of 3.0 becomes 2.0, and "2" is sent.
            if (valorInicial>0){
                valorFinal=valorInicial - 1;
                Ussd ussd = Principal.ussd;
                // The reply is only printed. The controls are updated whatever the device answers.
                String valorstatus=ussd.returnModifiedVolumenMicro(ussd.getSerialusbport(), String.valueOf((int)valorFinal));
                System.out.println("VALOOOOOOOOR"+valorstatus);
                // The controls are changed on the FX thread, before the popup closes.
                final double valorNuevo = valorFinal;
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        slider.setValue(valorNuevo);
                        lblvalorslider.setText(String.valueOf((int)valorNuevo));
                    }
                });
            }
            // Posted in both branches, so the popup opened by the handler is closed even when
            // nothing was sent. When an update was posted, it runs before this close.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }
    }

    @FXML
    void lblmasActionPerformed(MouseEvent event) throws IOException {
        method.cargarPopupCharging(sound_settings.pnlQuitarSettingsSound.getScene().getWindow());
        Hilolblmas hilo=new Hilolblmas();
        hilo.start(); 
    }
    
    class Hilolblmas extends Thread{
        
        @Override
        public void run(){
            double valorInicial=slider.getValue();
            double valorFinal=0;
            // Mirror of the minus case with upper limit 10: at 10 or above nothing is sent. The
            // int cast drops fractions: 4.6 becomes 5.6, "5" is sent, the slider holds 5.6, and
            // the text shows 5.
            if (valorInicial<10){
                valorFinal=valorInicial+1;
                Ussd ussd = Principal.ussd;
                String valorstatus=ussd.returnModifiedVolumenMicro(ussd.getSerialusbport(), String.valueOf((int)valorFinal));
                System.out.println("VALOOOOOOOOR"+valorstatus);
                // The controls are changed on the FX thread, before the popup closes.
                final double valorNuevo = valorFinal;
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        slider.setValue(valorNuevo);
                        lblvalorslider.setText(String.valueOf((int)valorNuevo));
                    }
                });
            }
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }
    }
    
    @FXML
    void sliderActionPerformed(MouseEvent event) throws IOException {
        method.cargarPopupCharging(sound_settings.pnlQuitarSettingsSound.getScene().getWindow());
        Hiloslider hilo=new Hiloslider();
        hilo.start();
    }
    
    class Hiloslider extends Thread{
        
        @Override
        public void run(){
            double valorInicial=slider.getValue();
            Ussd ussd = Principal.ussd;
            // Sends the slider value cut to an int: 6.8 sends "6". The text then shows 6, while
            // the slider itself keeps 6.8.
            String valorstatus=ussd.returnModifiedVolumenMicro(ussd.getSerialusbport(), String.valueOf((int)valorInicial));
            System.out.println("VALOOOOOOOOR"+valorstatus);
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    lblvalorslider.setText(String.valueOf((int)valorInicial));
                    method.closePopupcharging();
                }
            });
        }
    }
   
    
    
    boolean activado = false;
    @FXML
    private Text lblmenos;

    @FXML
    private Text lblmas;

    @FXML
    private Text lblvalorslider;

    @FXML
    private Slider slider;

    
    
}
