/*
 * Controller for a form that switches the PIN request on or off. initialize opens a loading popup
 * and starts Hilo, which queries the PIN status over the serial USB port of Principal.ussd. Back
 * on the FX thread, Hilo stores that status in activado, shows the matching button and entry rows,
 * and sets the prompt. Pressing send checks the typed PIN and sends a deactivate request when
 * activado is true, or an activate request when it is false. On success it flips activado and the
 * visible button; failures and bad input appear as popups anchored to the security_settings
 * panel's window.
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
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;

import fensavik.Metodos;

import jalvavik.Security_Settings;

import tipografias.Fuentes;

public class Pin extends GridPane implements Initializable{
    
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
    
    /**
     * These are the values the two buttons store in pantalla. send chooses its request from
     * activado alone.
     */
    private static final int ACTIVATE = 1;
    private static final int DEACTIVATE = 2;
    
    public static Security_Settings security_settings;
    
    ResourceBundle rb;
    
    /**
     * The instance setter writes the static field, so one value is shared by every Pin and by the
     * popups anchored to its panel.
     */
    public void setSecurity_Settings(Security_Settings security_settings){
        this.security_settings = security_settings;
    }
 
    //INITIALIZE
    @Override
            public void initialize(URL url, ResourceBundle resourceBundle){
        method = new Metodos();
        fuentes = new Fuentes();
        
                lblactivate.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
                lbldeactivate.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
                lblinsert.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
                txtinsert.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));
                btnsend.setFont(fuentes.fuente(fuentes.RobotoMedium,Font.BOLD,18f));

                // rb supplies the popup texts for send by key.
                rb = method.readFileIdiom();
                
                
                 // The runnable reads security_settings when it runs later on the FX thread, not
                 // during initialize, so the setter only has to be called before then.
                 Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                        method.cargarPopupCharging(security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
                    }
                });
                
                // The status query runs on this thread. Both runnables it queues run after the
                // loading popup above, in queue order.
                Hilo hilo = new Hilo();
                hilo.start();

            }
        
    class Hilo extends Thread {

        @Override
        public void run() {
        // This serial query blocks Hilo, not the FX thread. Only "TRUE" or "FALSE" change the
        // form; any other reply leaves activado false and the widgets as loaded, and the loading
        // popup still closes.
        String valorstatus = Ussd.returnPINCodeStatus(Principal.ussd.getSerialusbport());
        
        System.out.println("VALOOOOOOOOR"+valorstatus);
        
        // The widgets and activado belong to the FX thread, so the reply is applied there.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
            // FALSE: activado becomes false, btnactivate is hidden and btndeactivate shown, and
            // the prompt asks for the PIN to activate it.
            if(valorstatus.equals("FALSE")){
                activado = false;
               		btnactivate.setVisible(false);
    		hbox1.setVisible(true);
    		hbox2.setVisible(true);
                     btndeactivate.setVisible(true);
                    btnsend.setVisible(true);
                
                    // The prompt is chosen from the language setting string: text containing
                    // "english" or "spanish" picks the wording, and anything else leaves the label
                    // unchanged.
                    String valor = method.readFileIdiomString();
                    if (valor.contains("english")) {
                    lblinsert.setText("Insert current PIN for activate it");
                    } else if (valor.contains("spanish")) {
                    lblinsert.setText("Inserta el PIN actual para activarlo");
                    }
            
            }else if(valorstatus.equals("TRUE")){
                // TRUE is the mirror case: btnactivate is shown, btndeactivate is hidden, and the
                // deactivate prompt is used.
                activado = true;
                	btnactivate.setVisible(true);
    		hbox1.setVisible(true);
    		hbox2.setVisible(true);
                    btndeactivate.setVisible(false);
                    btnsend.setVisible(true);
                String valor = method.readFileIdiomString();
                    if (valor.contains("english")) {
                    lblinsert.setText("Insert current PIN for desactivate it");
                    } else if (valor.contains("spanish")) {
                    lblinsert.setText("Inserta el PIN actual para desactivarlo");
                    }
            }
            }
        });
        
         // Queued after the status runnable, so the loading popup closes only once the form shows
         // the status.
         Platform.runLater(new Runnable() {
                @Override
                    public void run() {
                         method.closePopupcharging();
                    }
                });
        
        } }
    
     
    
    /**
     * Holds the last known status, set by Hilo and by successful send requests. It decides which
     * request send makes.
     */
    boolean activado = false;
    
    @FXML
    private Text lblactivate;

    @FXML
    private Text lbldeactivate;

    @FXML
    private Text lblinsert;

    @FXML
    private TextField txtinsert;
    
    @FXML
    private HBox btnactivate;

    @FXML
    private HBox btndeactivate;
    
    @FXML
    private HBox hbox1;

    @FXML
    private HBox hbox2;
    
    @FXML
    private Button btnsend;

    @FXML
    void btnactivateActionPerformed(MouseEvent mouseEvent) throws IOException {
        
                // Only records the mode and shows the entry rows and send. No request is made
                // here.
                pantalla = ACTIVATE;
		hbox1.setVisible(true);
		hbox2.setVisible(true);
                btnsend.setVisible(true);
       }

    @FXML
    void btndeactivateActionPerformed(MouseEvent mouseEvent) throws IOException {
        
                // Same as the activate handler, but storing DEACTIVATE.
                pantalla = DEACTIVATE;
		hbox1.setVisible(true);
		hbox2.setVisible(true);
                btnsend.setVisible(true);
        }
    
    @FXML
    void btnsendActionPerformed(MouseEvent mouseEvent) throws IOException {
        
           // This handler runs on the FX thread, so the Ussd requests below block the window until
           // they answer. An empty field matches neither branch, so only the send button is shown
           // again.
           if(activado&&!txtinsert.getText().equals("")){
            
            // Accepts digits only. "1234" passes; "-12", "1.5" and "12a" fail. The empty string
            // was already excluded above.
            if(txtinsert.getText().matches("\\d+")){
        
        // Here the reply "FALSE" counts as success and switches the form to the activate state.
        // Any other reply shows lblpindeactivateerror.
        String valordesactivar = Ussd.returnDesactivatePIN(Principal.ussd.getSerialusbport(), txtinsert.getText());
            
        System.out.println(valordesactivar);

            if(valordesactivar.equals("FALSE")){
            activado = false;
           		 btnactivate.setVisible(false);
		hbox1.setVisible(true);
		hbox2.setVisible(true);
                 btndeactivate.setVisible(true);
                 String valor = method.readFileIdiomString();
                if (valor.contains("english")) {
                lblinsert.setText("Insert current PIN for activate it");
                } else if (valor.contains("spanish")) {
                lblinsert.setText("Inserta el PIN actual para activarlo");
                }
System.out.println(" holaaaaaaaaaa");
                
            
        }else{

                    method.cargarPopup(rb.getString("lblpindeactivateerror"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
        }
        
        // Cleared after either outcome of the request, but not when the digit check fails, so a
        // rejected entry stays for editing.
        txtinsert.setText("");
           
        }else{
                    method.cargarPopup(rb.getString("lblpinonlydigits"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
           }
            
            
           }else if(!activado&&!txtinsert.getText().equals("")){
            if(txtinsert.getText().matches("\\d+")){ 
        
        // Activation succeeds only on "TRUE", which switches the form to the deactivate state. Any
        // other reply shows lblpinactivateerror.
        String valordesactivar = Ussd.returnActivatePIN(Principal.ussd.getSerialusbport(), txtinsert.getText());
        
        System.out.println(valordesactivar);
        
                if(valordesactivar.equals("TRUE")){
            activado = true;
           	 btnactivate.setVisible(true);
                btndeactivate.setVisible(false);
		hbox1.setVisible(true);
		hbox2.setVisible(true);
                 String valor = method.readFileIdiomString();
                if (valor.contains("english")) {
                lblinsert.setText("Insert current PIN for desactivate it");
                } else if (valor.contains("spanish")) {
                lblinsert.setText("Inserta el PIN actual para desactivarlo");
                }
                
            
        }else{ 
                    method.cargarPopup(rb.getString("lblpinactivateerror"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
            
             }
       
        txtinsert.setText("");
            }else{
                    method.cargarPopup(rb.getString("lblpinonlydigits"),security_settings.pnlQuitarSettingsSecurity.getScene().getWindow());
           }
           
        }
           // Runs on every path, including an empty field.
           btnsend.setVisible(true);
        }
              
                }
