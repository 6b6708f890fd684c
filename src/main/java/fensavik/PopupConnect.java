/*
 * Controller for the connection popup that Metodos.cargarPopupCharging2 loads from
 * PopupConnect.fxml. initialize creates its helpers and gives the text node the RobotoLight font,
 * not the RobotoMedium one used by Popup.
 */
package fensavik;

import java.awt.Font;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.AnchorPane;
import javafx.scene.text.Text;

import tipografias.Fuentes;

public class PopupConnect extends AnchorPane implements Initializable  {


     Metodos method;
     
     Fuentes fuentes;
    
     /**
      * Static and shared by every instance, set and read only through setInfo and getInfo.
      */
     public static String info;
     
     @FXML
     private Text lblinfo;
     
 
   
    
    public static void setInfo(String info) {
        PopupConnect.info = info;
        
    }

    public static String getInfo() {
        
        return info;
    }

    
    
    
      @Override
    public void initialize(URL url, ResourceBundle rb) {
       
      method = new Metodos();
        
      fuentes = new Fuentes();
      
      
      // Fuentes.fuente takes the AWT Font.BOLD style constant and a size of 18.
      lblinfo.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18));

      
     
      
     }
      class Hilo extends Thread{
        
         @Override
         public void run(){
             
             lblinfo.setText(info);
         }
     }
         
}
