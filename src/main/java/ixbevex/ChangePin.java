/*
 * Controller for a form that changes the PIN, given the current PIN and a new PIN typed twice.
 * Pressing send queues a loading popup on the FX thread and starts an Instancia thread. That
 * thread queries the PIN status over the serial USB port of Principal.ussd, checks the inputs and,
 * if they pass, sends the change request. Each result is shown as a popup built from an rb key and
 * anchored to the window of the shared security_settings panel, and a last queued task clears the
 * fields and closes the loading popup. initialize must run before send, since it creates method
 * and rb.
 */
package ixbevex;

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
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import jalvavik.Security_Settings;

import tipografias.Fuentes;

public class ChangePin extends GridPane implements Initializable{
    
    //Objetos
    static Metodos method;
    static Fuentes fuentes;
    
    ObservableList<String> modelList
            = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    
    public static Security_Settings security_settings;
    
    ResourceBundle rb;
    
    /**
     * The instance setter writes the static field, so one value serves every ChangePin. It must be
     * set before send, because every popup is anchored to the window of its panel.
     */
    public void setSecurity_Settings(Security_Settings security_settings){
        this.security_settings = security_settings;
    }
    
    //INITIALIZE
    @Override
            public void initialize(URL url, ResourceBundle resourceBundle){
            method = new Metodos();
        fuentes = new Fuentes();
        
            // Every label, field and button gets the same font from fuentes.fuente, bold at size
            // 18.
            lblinsertcurrentpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f)); 
            lblinsertnewpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f)); 
            lblrepeatnewpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f)); 
            txtinsertcurrentpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
            txtinsertnewpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
            txtrepeatnewpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
            btnsend.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f)); 
            
            // rb supplies every popup text by key, and the worker thread reads it later, so it has
            // to be loaded here.
            rb = method.readFileIdiom();
            
            }
       
    @FXML
    private Text lblinsertcurrentpin;

    @FXML
    private Text lblinsertnewpin;

    @FXML
    private Text lblrepeatnewpin;

    @FXML
    private TextField txtinsertcurrentpin;

    @FXML
    private TextField txtinsertnewpin;

    @FXML
    private TextField txtrepeatnewpin;
    
    @FXML
    private Button btnsend;
    
    @FXML
    void btnsendActionPerformed(MouseEvent mouseEvent) throws IOException {
          // Queued before the thread starts. runLater runs tasks in order, so this popup opens
          // before the closing task that the thread queues at its end.
          Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                         method.cargarPopupCharging(security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
                    }
                });
                // The thread is built here on the FX thread, which is when its field initializers
                // read the three text fields.
                Instancia hilo = new Instancia();
                hilo.start();
           }
    
        
    class Instancia extends Thread {

        // Read when send creates this thread, on the FX thread, so the checks and the request use
        // the values shown when send was pressed.
        final String pin = txtinsertcurrentpin.getText(), newpin = txtinsertnewpin.getText(), repeatpin = txtrepeatnewpin.getText();

        @Override
        public void run() {
            
            
        // This serial query blocks the worker thread rather than the FX thread. Only "TRUE" leads
        // to a change attempt; "FALSE" shows lblpinactivateformodify, and any other reply shows no
        // message.
        String valorstatus = Ussd.returnPINCodeStatus(Principal.ussd.getSerialusbport());
        
        System.out.println("VALOOOOOOOOR"+valorstatus);
        
        if(valorstatus.equals("FALSE")){
              Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblpinactivateformodify"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
                    }
                });
        }else if(valorstatus.equals("TRUE")){
            
            // All three fields must be non-empty, otherwise lblpukwhite is shown. A field holding
            // only spaces counts as filled.
            if(!pin.equals("")&&!newpin.equals("")&&!repeatpin.equals("")){
                 
                // Example: new "1234" and repeat "1243" differ, so lblpukrepeatpin is shown and no
                // request is sent.
                if(newpin.equals(repeatpin)){
                    
                   String valor = Ussd.returnChangePINSincePIN(Principal.ussd.getSerialusbport(),pin,newpin);
                    
                    // A reply other than "TRUE" or "FALSE" shows no popup, though the fields are
                    // still cleared below.
                    if(valor.equals("TRUE")){
                          Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblpuksucess"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
                    }
                });
                    }else if(valor.equals("FALSE")){
                          Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblpukerror"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
                    }
                });
                    }
                     
                }else{
                    
                     Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblpukrepeatpin"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
                    }
                });
                }
                
                
            }else{
                
                Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblpukwhite"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
                    }
                });
            }
            
        }
        
          // Reached after every branch above, including failed status and input checks. It is
          // queued after any result popup, so it runs after it, emptying the fields and closing
          // the loading popup.
          Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                       
                        txtinsertcurrentpin.setText("");
                        txtinsertnewpin.setText("");
                        txtrepeatnewpin.setText("");
                        method.closePopupcharging();
                    }
        });
        
        
        
         
        }
              
                }
        
    
}
