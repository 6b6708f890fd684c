package fensavik;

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
import javafx.stage.Stage;

import tipografias.Fuentes;

/**
 * Controller for PopupButton.fxml. It shows a message and an accept button that closes its own
 * window.
 */
public class PopupButton extends AnchorPane implements Initializable  {


     Metodos method;
     
     Fuentes fuentes;
    
     /**
      * Static and shared by all instances. Hilo keeps the value it holds when initialize creates
      * the thread, so the label shows the message set before this popup loaded.
      */
     public static String info;
     
     @FXML
     private Label lblinfo;
     
     @FXML
    private Button btnaceptar;
     
     @FXML
    private VBox vbox;

    @FXML
    private HBox hbox;
   
    
    public static void setInfo(String info) {
        PopupButton.info = info;
        
    }

    public static String getInfo() {
        
        return info;
    }

    
    
    
      @Override
    public void initialize(URL url, ResourceBundle rb) {
       
      method = new Metodos();
        
      fuentes = new Fuentes();
      
      
      lblinfo.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
      
      btnaceptar.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18));
      
      
      // The label text is handed to the FX thread by a separate thread, started as the last step
      // of initialize.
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
        
         // Hovering turns the accept button grey, and leaving restores teal #009fad.
         btnaceptar.setStyle("-fx-background-color: rgb(112,112,112)");
        
     }
     
       @FXML
    public void changeNotHoverColorButton(MouseEvent event){
        
        btnaceptar.setStyle("-fx-background-color: #009fad !important;");
      
    }
   
     
     @FXML
    void btnaceptarActionPerformed(MouseEvent event) {

        // Closes whichever window currently holds this button.
        Stage  stage = (Stage) btnaceptar.getScene().getWindow();
        stage.close();
    }
         
}
