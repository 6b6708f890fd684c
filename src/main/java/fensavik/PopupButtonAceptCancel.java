/*
 * Controller for a dialog that asks which alarm kinds to turn off, chosen with three radio
 * buttons. The message and the Alarm are static, so setInfo must run before the FXML loads and
 * setClockdate before either button is pressed. initialize sets the fonts, then starts Hilo to put
 * the message on the label on the FX thread. Accept passes each chosen kind to the alarm and
 * cancel passes none. Either way the window then closes.
 */
package fensavik;

import java.awt.Font;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import prinedex.Alarm;

import tipografias.Fuentes;

/**
 * Clase que contiene todos los controles que muestran en pantalla para
 * que el usuario pueda seleccionar las alarmas que desee desactivar 
 */
public class PopupButtonAceptCancel extends AnchorPane implements Initializable  {


     Metodos method;
     
     Fuentes fuentes;
    
     public static String info;
     
     /**
      * Static, so every instance of this dialog shares one Alarm. Until setClockdate runs it is
      * null, and both button handlers would throw NullPointerException.
      */
     public static Alarm alarm;
     
     @FXML
     private Label lblinfo;
     
     @FXML
     private Button btnaceptar;
     
    @FXML
    private Button btncancelar;
     
    @FXML
    private VBox vbox;

    @FXML
    private HBox hbox;
   
    @FXML
    private RadioButton radiodoctor;

    @FXML
    private RadioButton radiomedicine;

    @FXML
    private RadioButton radiowarning;

    public static void setInfo(String info) {
        PopupButtonAceptCancel.info = info;
        
    }

    public static String getInfo() {
        
        return info;
    }

    
    /**
     * An instance method that writes the static field, so the last call made on any instance wins.
     */
    public void setClockdate(Alarm alarm)
    {
    
        PopupButtonAceptCancel.alarm = alarm;
    }
    
      @Override
    public void initialize(URL url, ResourceBundle rb) {
       
      method = new Metodos();
        
      fuentes = new Fuentes();
      
      lblinfo.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
      
      btnaceptar.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18));
      
      btncancelar.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18));
      
      radiodoctor.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18));
      
      radiomedicine.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18));
      
      radiowarning.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18));
      
     
      
      // Started last, once every font is set; the thread itself only queues the label update with
      // Platform.runLater.
      Hilo hilo = new Hilo();
      hilo.start();
      
      
    
      
      
     }
      class Hilo extends Thread{
        
         // Taken on the FX thread when initialize creates the thread, right after the message is set
         final String texto = info;

         @Override
         public void run(){
             
             Platform.runLater(() -> method.mostrarInfo(lblinfo, texto));
         }
     }
      
      
       /**
        * Only the accept button is restyled on hover; the cancel button keeps its style.
        */
       @FXML
     public void changeHoverColorButton(MouseEvent event){
        
         btnaceptar.setStyle("-fx-background-color: rgb(112,112,112)");
        
     }
     
       @FXML
    public void changeNotHoverColorButton(MouseEvent event){
        
        btnaceptar.setStyle("-fx-background-color: #009fad !important;");
      
    }
       
    @FXML
    void btnaceptarActionPerformed(MouseEvent event) {
        
        // Each argument is its keyword when its radio button is selected and empty otherwise, e.g.
        // doctor and warning selected gives ("doctor", "", "notice").
        String doctor="";
        String medicine="";
        String notice="";
     
        
        if(radiodoctor.isSelected()){
        
            doctor="doctor";
        
        }
        
         if(radiomedicine.isSelected()){
        
            medicine="medicine";
        
        }
           
         
          if(radiowarning.isSelected()){
        
            notice="notice";
        
        }
      
        // All three parameters are always passed, with empty strings for the kinds left
        // unselected.
        alarm.setdesactivarAlarmas(doctor,medicine,notice);
      
        Stage  stage = (Stage) btnaceptar.getScene().getWindow();
          
        stage.close();
         
    }

    @FXML
    void btncancelarActionPerformed(MouseEvent event) {

        // Same arguments as accepting with nothing selected.
        alarm.setdesactivarAlarmas("","","");
        
        // Uses the accept button's window, which is the same stage that holds the cancel button.
        Stage  stage = (Stage) btnaceptar.getScene().getWindow();
        stage.close();
    }
}
