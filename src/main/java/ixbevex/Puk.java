/*
 * Controller for a form that sets a new PIN using the PUK, with the new PIN typed twice. Send
 * queues a loading popup on the FX thread and starts Instancia, which captures the three field
 * values and queries the PIN status over the serial USB port of Principal.ussd. Only when the
 * reply is "TRUE" and the inputs pass does it send the PUK change request. Results appear as
 * popups built from rb keys and anchored to the window of the shared security_settings panel, and
 * a final queued task clears the fields and closes the loading popup. initialize must run first,
 * since it creates method and rb.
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

public class Puk extends GridPane implements Initializable{
    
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
     * The instance setter writes the static field, so one value serves every Puk. It must be set
     * before send, because each popup is anchored to its panel's window.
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
            lblinsertpuk.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f)); 
            lblinsertnewpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f)); 
            lblrepeatnewpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f)); 
            txtinsertpuk.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
            txtinsertnewpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
            txtrepeatnewpin.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
            btnsend.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f)); 
            
            // The worker thread reads rb for every popup text, so it has to be loaded here before
            // send is used.
            rb = method.readFileIdiom();
            
            
            
            }
       
    @FXML
    private Text lblinsertpuk;

    @FXML
    private Text lblinsertnewpin;

    @FXML
    private Text lblrepeatnewpin;

    @FXML
    private TextField txtinsertpuk;

    @FXML
    private TextField txtinsertnewpin;

    @FXML
    private TextField txtrepeatnewpin;
    
    @FXML
    private Button btnsend;
    
    @FXML
    void btnsendActionPerformed(MouseEvent mouseEvent) throws IOException {
          // Queued before the thread starts. runLater keeps order, so this popup opens before the
          // closing task the thread queues last.
          Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                         method.cargarPopupCharging(security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
                    }
                });
                // Building the thread here, on the FX thread, is what makes its field initializers
                // read the three text fields.
                Instancia hilo = new Instancia();
                hilo.start();
           }
    
        
    class Instancia extends Thread {

        // Read when send creates this thread, on the FX thread, so the checks and the request use
        // the values shown when send was pressed.
        final String puk = txtinsertpuk.getText(), newpin = txtinsertnewpin.getText(), repeatpin = txtrepeatnewpin.getText();

        @Override
        public void run() {
        // This serial query blocks the worker thread rather than the FX thread. "FALSE" shows
        // lblpinmustblock, "TRUE" continues to the input checks, and any other reply shows no
        // message.
        String valorstatus = Ussd.returnPINCodeStatus(Principal.ussd.getSerialusbport());
        
        System.out.println("VALOOOOOOOOR"+valorstatus);
        
        if(valorstatus.equals("FALSE")){
              Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblpinmustblock"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
                    }
                });
        }else if(valorstatus.equals("TRUE")){
            
            // Any empty field shows lblpukwhite and sends nothing. A field holding only spaces
            // counts as filled.
            if(!puk.equals("")&&!newpin.equals("")&&!repeatpin.equals("")){
                 
                // Example: new "0000" and repeat "000" differ, so lblpukrepeatpin is shown and the
                // PUK is never sent.
                if(newpin.equals(repeatpin)){
                    
                   // The PUK and the new PIN go in one request. "TRUE" shows lblpuksucess, "FALSE"
                   // shows lblpukerror, and any other reply shows no popup.
                   String valor = Ussd.returnChangePINSincePUK(Principal.ussd.getSerialusbport(),puk,newpin);
                    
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
        
            // The loading popup opened on send must close whatever the PIN status is
            Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                        // The fields are emptied after every attempt, so a retry means typing all
                        // three values again.
                        txtinsertpuk.setText("");
                        txtinsertnewpin.setText("");
                        txtrepeatnewpin.setText("");
                        method.closePopupcharging();
                    }
                });
        
        }  }
              
                }
