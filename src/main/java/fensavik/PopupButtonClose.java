package fensavik;

import garnelix.Principal;

import java.awt.Font;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import tipografias.Fuentes;

/**
 * Clase que contiene todos los controles que muestran
 * para que el usuario pueda confirmar la opción de 
 * cerrar la aplicación
 */
public class PopupButtonClose extends AnchorPane implements Initializable  {


     Metodos method;
     
     Fuentes fuentes;
    
     public static String info;
     
     /**
      * Static and set through setPrincipal. It must be set before accept is pressed, because both
      * cerrarApp and the accept handler call it.
      */
     public static Principal principal;
     
     @FXML
     private Label lblinfo;
     
     @FXML
    private Button btnaceptar;
     
     @FXML
    private VBox vbox;

    @FXML
    private HBox hbox;
   
    
    public static void setInfo(String info) {
        PopupButtonClose.info = info;
        
    }

    public static String getInfo() {
        
        return info;
    }

    public void setPrincipal(Principal principal)
    {
    
        // Writes the static field, so the last Principal given is shared by all instances.
        PopupButtonClose.principal=principal;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
       
      method = new Metodos();
        
      fuentes = new Fuentes();
      
      
      lblinfo.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
      
      btnaceptar.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18));
      
      
      // The label text is handed to the FX thread by a separate thread, started after the fonts
      // are applied.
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
      
      
       @FXML
     public void changeHoverColorButton(MouseEvent event){
        
         btnaceptar.setStyle("-fx-background-color: rgb(112,112,112)");
        
     }
     
       @FXML
    public void changeNotHoverColorButton(MouseEvent event){
        
        btnaceptar.setStyle("-fx-background-color: #009fad !important;");
      
    }
   
     
     /**
      * First asks Principal to close this confirmation popup, then asks it to close the
      * application.
      */
     @FXML
    void btnaceptarActionPerformed(MouseEvent event) {
    
        cerrarApp();
        
        principal.closeApp();
  
    }
    
    /**
     * Delegates to principal.closeCargarPopupButtonClose. It has no effect of its own on this
     * window.
     */
    public void cerrarApp()
    {
    principal.closeCargarPopupButtonClose();
    }
         
}
