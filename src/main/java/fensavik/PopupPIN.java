/*
 * Runs a PIN or PUK entry popup for a modem reached over a serial port through Ussd, using the
 * port name from the static Principal.ussd. initialize sets fonts and starts Hilo, which reads the
 * PIN and PUK protection status and switches the form between "current PIN" and "PUK plus new PIN"
 * modes, showing the matching attempt count. Each accept click starts InstanciaButtonAcept, which
 * validates the fields, re-reads the status and sends either the PIN or the PUK with a new PIN. A
 * "TRUE" reply closes the popup through the static principal; other replies show an error popup
 * and refresh the count. InstanciaModInterface switches the form to PUK mode once no PIN attempts
 * remain.
 */
package fensavik;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import tipografias.Fuentes;

public class PopupPIN extends AnchorPane implements Initializable {

    Metodos method;
    Fuentes fuentes;
    public static String info;
    /**
     * Static, so setPrincipal on any instance sets the value every instance uses; it must be set
     * before cerrarApp runs.
     */
    public static Principal principal;
    ResourceBundle rb;
    /**
     * Attempt counts are kept as the strings Ussd returns and are parsed with Integer.parseInt
     * only when a decision depends on them, so a non-numeric reply makes that parse throw
     * NumberFormatException in the worker thread.
     */
    String intentosPin;
    String intentosPuk;
    
    
    @FXML
    private Label lblcurrentpin;

    @FXML
    private TextField txtcurrentpin;

    @FXML
    private Label lblcurrentpuk;

    @FXML
    private TextField txtcurrentpuk;

    @FXML
    private Button btnaceptar;
    
    @FXML
    private Label lblunitattemps;
    
    @FXML
    private Label lblattemps;

    @FXML
    private VBox vbox;

    @FXML
    private HBox hbox;
     
   
    public static void setInfo(String info) {
        PopupPIN.info = info;
    }
  
    public static String getInfo() {
        return info;
    }

    public void setPrincipal(Principal principal) {
        PopupPIN.principal = principal;
    }
    
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        method = new Metodos();
        // The bundle comes from method.readFileIdiom rather than the rb parameter, and every label
        // and popup text in this class is looked up in it.
        this.rb = method.readFileIdiom();
        fuentes = new Fuentes();
        
        lblattemps.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 16.0F));
        lblunitattemps.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 16.0F));
        lblcurrentpin.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        lblcurrentpuk.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        txtcurrentpuk.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18.0F));
        btnaceptar.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18.0F));
        txtcurrentpin.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18.0F));
        // The count label stays hidden until Hilo knows whether to show the PIN count or the PUK
        // count.
        lblattemps.setVisible(false);
        
        // Read on the FX thread before the worker starts; the non-PUK branch of Hilo reads it
        // again before showing it.
        intentosPin = Ussd.returnAttempsPIN(Principal.ussd.getSerialusbport());
       
        // The status queries run on a separate thread; their results reach the controls only
        // through Platform.runLater.
        Hilo inicio = new Hilo();
        inicio.start();
    }
    
    
    class Hilo extends Thread{
        public void run(){
            // The PIN status is only printed here; the mode is chosen by the PUK status alone.
            String statusprotectionpin = Ussd.returnPinProtection(Principal.ussd.getSerialusbport());
            System.out.println(statusprotectionpin);
            String statusprotectionpuk = Ussd.returnPukProtection(Principal.ussd.getSerialusbport());
            
            System.out.println(statusprotectionpuk);
            Platform.runLater(new Runnable() {
                public void run() {
                    // Only the exact reply "TRUE" selects PUK mode (PUK field shown, PIN field
                    // relabelled for the new PIN, PUK count shown); any other reply leaves PIN
                    // mode with the PIN count.
                    if(statusprotectionpuk.equals("TRUE")){
                        lblcurrentpuk.setVisible(true);
                        txtcurrentpuk.setVisible(true);
                        intentosPuk = Ussd.returnAttempsPUK(Principal.ussd.getSerialusbport());
                        lblcurrentpin.setText(rb.getString("lblinsertnewpin"));
                        System.out.println(lblcurrentpin.getText());
                        lblattemps.setVisible(true);
                        lblunitattemps.setText(String.valueOf(intentosPuk));
                    }else{
                        intentosPin = Ussd.returnAttempsPIN(Principal.ussd.getSerialusbport());
                        lblcurrentpuk.setVisible(false);
                        txtcurrentpuk.setVisible(false);
                        lblcurrentpin.setText(rb.getString("lblinsertcurrentpin2"));
                        lblattemps.setVisible(true);
                        lblunitattemps.setText(String.valueOf(intentosPin));
                    }
                }
            });
        }
    }
    
    @FXML
    public void changeHoverColorButton(MouseEvent evt) {
        // Hover colour is rgb(112,112,112); changeNotHoverColorButton restores #009fad when the
        // pointer leaves.
        btnaceptar.setStyle("-fx-background-color: rgb("+String.valueOf(112)+","+String.valueOf(112)+","+String.valueOf(112)+")");
    }


    @FXML
    public void changeNotHoverColorButton(MouseEvent evt) {
        btnaceptar.setStyle("-fx-background-color: #009fad !important;");
    }

    
    
    /**
     * Holds the most recent worker so the click handler can check whether it is still running.
     */
    InstanciaButtonAcept instancia;

    @FXML
    void btnaceptarActionPerformed(MouseEvent e) {
        // A click while the last worker still runs is ignored, so one code at a time reaches the
        // modem and no unlock attempt is spent twice.
        if (instancia == null || !instancia.isAlive()) {
            instancia = new InstanciaButtonAcept();
            instancia.start();
        }
    }

    
    class InstanciaButtonAcept extends Thread {

        public void run() {
            // Checks run in order: empty, digits only, length. The first check that fails queues
            // one message popup and skips the modem, and the fields are cleared in every case. An
            // empty PIN shows the lblpukwhite message.
            if (!txtcurrentpin.getText().equals("")) {
                // Digits only: "1234" passes, "-12", "1.5" and "12a" fail.
                if (txtcurrentpin.getText().matches("\\d+")) {
                    // At most 4 digits: "1234" passes, "12345" is rejected.
                    if (txtcurrentpin.getText().length() < 5) {
                        // The counts and both statuses are read again on each click, because an
                        // earlier attempt may have changed them since the popup opened.
                        intentosPin = Ussd.returnAttempsPIN(Principal.ussd.getSerialusbport());
                        String statusprotectionpin = Ussd.returnPinProtection(Principal.ussd.getSerialusbport());

                        String statusprotectionpuk = Ussd.returnPukProtection(Principal.ussd.getSerialusbport());

                        // The PUK path takes priority: if both statuses are "TRUE", only the PUK
                        // path runs.
                        if (statusprotectionpuk.equals("TRUE")) {
                            System.out.println("dentro");
                            intentosPuk = Ussd.returnAttempsPUK(Principal.ussd.getSerialusbport());
                            if (!txtcurrentpin.getText().equals("") && !txtcurrentpuk.getText().equals("")) {
                                if (txtcurrentpuk.getText().matches("\\d+")) {
                                    // PUK rules: not empty, digits only, at most 10 digits.
                                    // "12345678" passes and an 11-digit code is rejected with
                                    // lblpukmaxdigits. In this path the PIN field holds the new
                                    // PIN and has already passed the 4-digit check above.
                                    if (txtcurrentpuk.getText().length() <= 10) {
                                        // Tries the PUK only while the PUK count read above is
                                        // above zero; otherwise it reports lblpinblockedpuk
                                        // without trying it.
                                        if(Integer.parseInt(intentosPuk)>0 && Integer.parseInt(intentosPuk)!=0){
                                            System.out.println("fakeee");
                                            // Arguments are the port, then the PUK, then the new
                                            // PIN.
                                            String valordesactivar = Ussd.returnChangePINSincePUK(Principal.ussd.getSerialusbport(), txtcurrentpuk.getText(),  txtcurrentpin.getText());
                                            System.out.println("desactivar puk"+valordesactivar);
                                            intentosPuk = Ussd.returnAttempsPUK(Principal.ussd.getSerialusbport());

                                            // Only "TRUE" closes the popup. "FALSE" or an empty
                                            // reply shows the error popup with a fresh PUK count.
                                            // Any other reply only clears the fields at the end.
                                            if (valordesactivar.equals("TRUE")) {
                                                System.out.println("fuera");
                                                Platform.runLater(new Runnable() {
                                                    public void run() {
                                                    
                                                        cerrarApp();
                                                       
                                                    }
                                                });
                                                
                                            } else if (valordesactivar.equals("FALSE") || valordesactivar.equals("")) {
                                                
                                                Platform.runLater(new Runnable() {
                                                    public void run() {
                                                        lblattemps.setVisible(true);
                                                        intentosPuk = Ussd.returnAttempsPUK(Principal.ussd.getSerialusbport());
                                                        lblunitattemps.setText(String.valueOf(intentosPuk));
                                                        // The message popup is owned by the window that
                                                        // contains the accept button.
                                                        method.cargarPopupSinStage(rb.getString("lblpindeactivateerrorpuk"), btnaceptar.getScene().getWindow());
                                                    }
                                                });
                                            }
                                        }else{
                                            
                                            Platform.runLater(new Runnable() {
                                                public void run() {
                                                    method.cargarPopupSinStage(rb.getString("lblpinblockedpuk"), btnaceptar.getScene().getWindow());
                                                }
                                            });
                                        }
                                        
                                    } else {
                                        
                                        Platform.runLater(new Runnable() {
                                            public void run() {
                                                method.cargarPopupSinStage(rb.getString("lblpukmaxdigits"), btnaceptar.getScene().getWindow());
                                            }
                                        });
                                    }

                                } else {
                                    
                                    Platform.runLater(new Runnable() {
                                        public void run() {
                                            method.cargarPopupSinStage(rb.getString("lblpinonlydigits"), btnaceptar.getScene().getWindow());
                                        }
                                    });
                                }

                            } else {
                                
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        method.cargarPopupSinStage(rb.getString("lblpukwhite"), btnaceptar.getScene().getWindow());
                                    }
                                });
                            }
                        } else if (statusprotectionpin.equals("TRUE")) {
                            String valordesactivar = Ussd.returnUnlockPINCode(Principal.ussd.getSerialusbport(), txtcurrentpin.getText());
                            System.out.println("pin" + valordesactivar+intentosPin);
                            // Read after the attempt, so the zero test below sees what is left
                            // once this try is counted.
                            intentosPin = Ussd.returnAttempsPIN(Principal.ussd.getSerialusbport());
                            
                            // No PIN attempts left: switch the form to PUK entry
                            if(Integer.parseInt(intentosPin)==0){
                                System.out.println("ejecutado");
                                // This worker only queues a UI update. It shows intentosPuk as
                                // last stored, which in this path comes from an earlier read, not
                                // from a read made after this attempt.
                                InstanciaModInterface instancia = new InstanciaModInterface();
                                instancia.start();
                            }
                            if (valordesactivar.equals("TRUE")) {
                                System.out.println("fuera");
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                       cerrarApp();
                                    }
                                });
                                
                                
                            } else if (valordesactivar.equals("FALSE") || valordesactivar.equals("")) {
                                    
                               // On failure the count label shows the PIN count, or the PUK count
                               // once the PIN count is 0. Because this update is queued before the
                               // error popup below, the label changes first.
                               Platform.runLater(new Runnable() {
                                    public void run() {
                                        lblattemps.setVisible(true);
                                        intentosPin = Ussd.returnAttempsPIN(Principal.ussd.getSerialusbport());
                                        intentosPuk = Ussd.returnAttempsPUK(Principal.ussd.getSerialusbport());
                                        lblcurrentpin.setText(rb.getString("lblinsertnewpin"));
                                        if(Integer.parseInt(intentosPin)==0){
                                            lblunitattemps.setText(String.valueOf(intentosPuk));
                                        }else{
                                            lblunitattemps.setText(String.valueOf(intentosPin));
                                        }
                                        
                                    }
                               });
                               
                               Platform.runLater(new Runnable() {
                                public void run() {
                                    method.cargarPopupSinStage(rb.getString("lblpindeactivateerror"), btnaceptar.getScene().getWindow());
                                }
                                });
                            }

                        }
                    } else {
                        
                        Platform.runLater(new Runnable() {
                            public void run() {
                                method.cargarPopupSinStage(rb.getString("lblpinmaxdigits"), btnaceptar.getScene().getWindow());
                            }
                        });
                    }
                } else{
                
                    Platform.runLater(new Runnable() {
                        public void run() {
                            method.cargarPopupSinStage(rb.getString("lblpinonlydigits"), btnaceptar.getScene().getWindow());
                        }
                    });
                }

            } else {
                        
                Platform.runLater(new Runnable() {
                    public void run() {
                        method.cargarPopupSinStage(rb.getString("lblpukwhite"), btnaceptar.getScene().getWindow());
                    }
                });
            }
            
            // Queued last on every path, after any popup, so both fields are emptied and no code
            // remains for the next click.
            Platform.runLater(new Runnable() {
                public void run() {
                    txtcurrentpin.setText("");
                    txtcurrentpuk.setText("");
                }
            });
            
        }

    }

    /**
     * Sets the same controls as the PUK branch of Hilo, but does not query the modem.
     */
    class InstanciaModInterface extends Thread{
        public void run() {
            
            Platform.runLater(new Runnable() {
                public void run() {
                    
                    lblcurrentpuk.setVisible(true);
                    txtcurrentpuk.setVisible(true);
                    lblcurrentpin.setText(rb.getString("lblinsertnewpin"));
                    System.out.println(lblcurrentpin.getText());
                    lblattemps.setVisible(true);
                    lblunitattemps.setText(String.valueOf(intentosPuk));
                    System.out.println(lblunitattemps.getText());                   
                }
            });   
        }
    }
    
    
    /**
     * Runs on the FX thread after a "TRUE" reply; it needs the static principal set through
     * setPrincipal.
     */
    public void cerrarApp() {
        principal.closeCargarPopupPin();
        
    }

    public void cargarPopupError() {
        // Unlike the other error popups, this one uses cargarPopup and takes its owner window from
        // this pane's scene.
        method.cargarPopup(rb.getString("lblpindeactivateerror"), this.getScene().getWindow());
    }
}
