/*
 * Speaker volume panel: a slider with minus and plus labels and a text giving the current level.
 * initialize asks the device for the speaker level over the USB serial port and loads it into the
 * slider and the text. Each mouse handler opens the loading popup over the sound settings window
 * and starts a worker thread. The worker sends a new level via Principal.ussd, then posts the
 * control changes and the popup close to the FX thread.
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

public class Speakervolume extends GridPane implements Initializable {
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
     * Assigns the static field, so every instance shares it. Each handler reads
     * pnlQuitarSettingsSound's scene window from it, so it must be set before any click is
     * handled.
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
        // Blocks the thread running initialize until the device replies. The reply must parse as a
        // number, or Double.parseDouble throws NumberFormatException. It is shown as received: "4"
        // sets the slider to 4.0 and the text to "4".
        String valorstatus=ussd.returnStatusVolumenSpeaker(ussd.getSerialusbport());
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
            // Only a value above 0 is lowered and sent: 5.0 becomes 4.0, and "4" goes to the
            // device. At 0 nothing is sent or changed, but the close below still runs.
            if (valorInicial>0){
                valorFinal=valorInicial - 1;
                Ussd ussd = Principal.ussd;
                // The reply is printed and otherwise ignored. The slider and the text change
                // regardless of what comes back.
                String valorstatus=ussd.returnModifiedVolumenSpeaker(ussd.getSerialusbport(), String.valueOf((int)valorFinal));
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
            // Queued on both paths, so the popup from the handler is closed even when no level was
            // sent. Any control update queued above runs before it.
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
            // Only a value below 10 is raised. Fractions are cut by the int cast: 8.3 becomes 9.3,
            // "9" is sent, the slider keeps 9.3, and the text reads 9.
            if (valorInicial<10){
                valorFinal=valorInicial+1;
                Ussd ussd = Principal.ussd;
                String valorstatus=ussd.returnModifiedVolumenSpeaker(ussd.getSerialusbport(), String.valueOf((int)valorFinal));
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
            // The slider value is truncated before sending: 2.9 sends "2". The text then shows 2,
            // while the slider stays at 2.9.
            String valorstatus=ussd.returnModifiedVolumenSpeaker(ussd.getSerialusbport(), String.valueOf((int)valorInicial));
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
