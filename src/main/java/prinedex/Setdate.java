package prinedex;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import fensavik.Metodos;

import garnolin.Clockdate;

import tipografias.Fuentes;

/**
 * Panel that shows the device's internal date and time and switches between automatic and manual
 * setting. activado follows the automatic mode as last queried or set here. Choosing manual shows
 * the fields but leaves activado true until a set succeeds.
 */
public class Setdate extends GridPane implements Initializable{
    
    static Metodos method; //instancia metodos
    static Fuentes fuentes; //instancia fuentes (tipo de letras)
    ObservableList<String> modelList = FXCollections.observableArrayList(); // variables para jlist
    static String lastLetter = ""; // variable ultima letra del jlist
    static int countLetters = 0; // variable ultimo contador del jlist
    private static boolean isClickedList = false; // variable para saber si se hizo click en el jlist
    private static int typelist = 0;
    private int pantalla = 0; 
    private static final int ACTIVATE = 1; // Activar
    private static final int DEACTIVATE = 2; // Desactivar
    /**
     * Static, so one value is shared by every instance. The thread started from initialize reads
     * it at once, so it has to be set before the panel loads.
     */
    public static Clockdate clockdate;
    ResourceBundle rb;
    
    public void setClockdate(Clockdate clockdate) { // Suministra el valor clockdate
        this.clockdate = clockdate;
    }
    
    /**
     * InstanciaInicio calls this before its two serial queries and restarts the threads only after
     * both have answered.
     */
    public void bloquearHilosPrincipal (){ // bloquear todos los hilos
        clockdate.bloquearHilosPrincipal();
    }
    
    public void restartHilosPrincipal (){ // activar todos los hilos
        clockdate.restartHilosPrincipal();
    }
    
    /**
     * Thread started from initialize. It runs both device queries off the FX thread and posts the
     * popup close and the radio-button changes through Platform.runLater.
     */
    class InstanciaInicio extends Thread{ // Clase inicio
        
        private CountDownLatch latch; // Variable para hacer delay
        
        public InstanciaInicio(CountDownLatch latch){ // asigno la variable latch
            this.latch = latch;
        }
        
        @Override
        public void run(){
            bloquearHilosPrincipal(); // bloqueo hilos principales
            try {
                // The latch only lives in this thread and is never counted down, so this always
                // waits the full second after the main threads are blocked.
                latch.await(1, TimeUnit.SECONDS); // Espero 1 segundo
            }catch (InterruptedException ex) {
                // An interrupt is only logged; both queries still run.
                Logger.getLogger(Setdate.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            String valorstatus2 = Ussd.returnInternalDateTime(Principal.ussd.getSerialusbport()); // Consultar fecha y hora interna
            System.out.println("VALOOOOOOOOR" + valorstatus2);
            // "FALSE" means the query failed, and the label then keeps its previous text.
            if (!valorstatus2.equals("FALSE")){
                // The reply is read as six two-digit pairs in chars 0 to 11, in year, month, day,
                // hour, minute, second order. They are shown as hour:minute:second day/month/year,
                // so "112233445566" becomes "44:55:66 33/22/11". The reply needs at least 12
                // characters.
                final String fecha = String.valueOf(valorstatus2.charAt(6)) + String.valueOf(valorstatus2.charAt(7)) + ":" + String.valueOf(valorstatus2.charAt(8)) + String.valueOf(valorstatus2.charAt(9)) + ":" +String.valueOf(valorstatus2.charAt(10)) + String.valueOf(valorstatus2.charAt(11)) + " " + String.valueOf(valorstatus2.charAt(4)) + String.valueOf(valorstatus2.charAt(5)) + "/" + String.valueOf(valorstatus2.charAt(2)) + String.valueOf(valorstatus2.charAt(3) + "/" + String.valueOf(valorstatus2.charAt(0)) + String.valueOf(valorstatus2.charAt(1)));
                Platform.runLater(() -> lblactuallydatetime.setText(fecha)); // muestro la fecha, en el hilo FX
            }

            String valorstatus = Ussd.returnQueryDateTime(Principal.ussd.getSerialusbport()); // Consultar si la fecha automatica esta activada
            System.out.println("VALOOOOOOOOR" + valorstatus);
            
            // restartHilos waits 5 s, so it runs here and not on the FX thread. The close is posted
            // before the radio-button updates, and runLater keeps that order.
            restartHilosPrincipal(); // activo hilos principales
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging(); // cierro popup cargando       
                }
            });
            
            // A reply other than "TRUE" or "FALSE" leaves the buttons, the fields and activado as
            // initialize left them.
            if (valorstatus.equals("FALSE")){ // Si la fecha automatica esta desactivada
                Platform.runLater(new Runnable() { 
                    @Override
                    public void run() {
                        btnmanual.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png")); // activo el boton de manual
                        btnauto.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png")); // desactivo el boton de auto
                        mostrarCampos(); // muestro los campos        
                        // ocultarCampos never hides the separator, so once shown it stays visible.
                        separator.setVisible(true); // muestro la separacion
                        activado = false; // auto desactivado
                    }
                });
            }else if(valorstatus.equals("TRUE")){ // Si la fecha automatica esta activada
                Platform.runLater(new Runnable() { 
                    @Override
                    public void run() {
                        btnauto.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png")); // activo el boton de auto
                        btnmanual.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png")); // desactivo el boton de manual
                        ocultarCampos(); // oculto los campos 
                        activado = true; // auto activado
                    }
                });
            }
        }
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        method = new Metodos(); // instanciar metodos
        fuentes = new Fuentes(); // instanciar fuentes

        lblauto.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        lblday.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        lblmanual.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        lblmonth.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        lblyear.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        txtday.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al campo de texto
        txtmonth.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al campo de texto
        txtyear.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al campo de texto
        btnsend.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al boton enviar
        
        lblauto.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        lblhour.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        lblmanual.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        lblminutes.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        lblseconds.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        txthour.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al campo de texto
        txtminutes.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al campo de texto
        txtseconds.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al campo de texto
        
        lblactuallydatetime.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        
        // The panel starts in the automatic layout with the fields hidden until InstanciaInicio
        // reports the real mode.
        btnauto.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png")); // poner el boton activado auto
        btnmanual.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png")); // quitar boton activado manual
        ocultarCampos(); // ocultar los campos
        rb = method.readFileIdiom();
            
        // Posted, so it runs after initialize returns. The close from InstanciaInicio is posted
        // later and therefore runs after this open.
        Platform.runLater(new Runnable() { 
            @Override
            public void run() {
                method.cargarPopupCharging(clockdate.pnlQuitarClockdate.getScene().getWindow()); // cargar popup cargando
            }
        });
            
        final CountDownLatch latch = new CountDownLatch(1); // Para hacer un delay
        InstanciaInicio hilo = new InstanciaInicio(latch); // Hilo con el latch como parametro, para que lo espere donde valla averiguar 
        hilo.start(); // iniciar el hilo inicio 
    }
    
    /**
     * Defaults to false even though initialize draws auto as checked. InstanciaInicio sets it from
     * the device reply.
     */
    boolean activado = false; // para saber si la fecha automatica esta activada o no
    @FXML
    private ImageView btnauto; // boton auto RadioButton
    @FXML
    private ImageView btnmanual; // boton manual RadioButton
    @FXML
    private Text lblauto; // Label automatico
    @FXML
    private Text lblmanual; // Label manual
    @FXML
    void btnautoActionPerformed(MouseEvent event) throws IOException {
        pantalla=ACTIVATE;
        // The command is sent only while auto is believed off. Otherwise the already-active popup
        // shows without asking the device.
        if (!activado){ // si esta desactivado 
            String valorstatus = Ussd.returnSetAutomaticDateTime(Principal.ussd.getSerialusbport()); // Activar fecha automatica
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // Buttons and activado change only on "TRUE"; replies other than "TRUE" or "FALSE" do
            // nothing.
            if(valorstatus.equals("TRUE")){ // si fue exitoso
                btnauto.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png")); // activar auto
                btnmanual.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png")); // desactivar manual
                ocultarCampos(); // ocultar campos
                activado = true; // cambiar a activated auto
            }else if(valorstatus.equals("FALSE")){ // si fue erroneo
                method.cargarPopup(rb.getString("lblsetdateerror"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // cargar popup de error
            }
        }else{ // si ya esta activado 
            method.cargarPopup(rb.getString("lblsetdatealready"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // cargar popup ya se encuentra activado
        }
    }

    @FXML
    void btnmanualActionPerformed(MouseEvent event) throws IOException {
        pantalla=DEACTIVATE;
        // Manual is reachable only while auto is on. This sends nothing to the device and leaves
        // activado true.
        if (activado){ // si esta activado 
            btnmanual.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png")); // activar manual
            btnauto.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png")); // desactivar auto
            mostrarCampos(); // mostrar campos
            separator.setVisible(true); // mostrar separacion
        }else{ // si no esta activado
            method.cargarPopup(rb.getString("lblsetdatemanual"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // cargar popup para usar la manual primero activa la automatica
        }
    }
    
    @FXML
    private Text lblyear; // Label año
    @FXML
    private Text lblmonth; // Label meses
    @FXML
    private Text lblday; // Label dias
    @FXML
    private TextField txtyear; // TextField año
    @FXML
    private TextField txtmonth; // TextField meses
    @FXML
    private TextField txtday; // TextField dias
    @FXML
    private Text lblhour; // Label horas
    @FXML
    private Text lblminutes; // Label minutos
    @FXML
    private Text lblseconds; // Label segundos
    @FXML
    private Text lblactuallydatetime; // Label fecha y hora actual
    @FXML
    private TextField txthour; // TextField horas
    @FXML
    private TextField txtminutes; // TextField minutos
    @FXML
    private TextField txtseconds; // TextField segundos
    @FXML
    private VBox vboxmanual;
    @FXML
    private Separator separator;
    @FXML
    private Button btnsend; // Boton enviar
    
    @FXML
    void btnsendActionPerformed(MouseEvent event) throws IOException {
        // Checks run in this order: all six filled, each exactly two characters, digits only, then
        // month, day, hour, minute and second ranges. Each failure shows its own popup and keeps
        // the typed text.
        if (!txtyear.getText().equals("")&&!txtmonth.getText().equals("")&&!txtday.getText().equals("")&&!txthour.getText().equals("")&&!txtminutes.getText().equals("")&&!txtseconds.getText().equals("")){ // Si no esta vacio el JTextField  
            if(txtyear.getText().length()==2&&txtmonth.getText().length()==2&&txtday.getText().length()==2&&txthour.getText().length()==2&&txtminutes.getText().length()==2&&txtseconds.getText().length()==2){ // Si todos los campos miden 2 digitos  
                if(txtyear.getText().matches("\\d+")&&txtmonth.getText().matches("\\d+")&&txtday.getText().matches("\\d+")&&txthour.getText().matches("\\d+")&&txtminutes.getText().matches("\\d+")&&txtseconds.getText().matches("\\d+")){ // Si todos los campos son solo numericos   
                    // The year gets no range check; any two digits are sent.
                    if(Integer.parseInt(txtmonth.getText())<13&&Integer.parseInt(txtmonth.getText())>0){ // Si el mes es menor a 13 y mayor a 0        
                        // The day is checked against 1 to 31 only, whatever the month.
                        if(Integer.parseInt(txtday.getText())<32&&Integer.parseInt(txtday.getText())>0){ // Si el dia es menor a 32 y mayor a 0    
                            // Hours from 0 to 23 pass.
                            if(Integer.parseInt(txthour.getText())<24&&Integer.parseInt(txthour.getText())>=0){ // Si el hora es menor a 24 y mayor o igual a 0         
                                if(Integer.parseInt(txtminutes.getText())<60&&Integer.parseInt(txtminutes.getText())>=0){ // Si el minute es menor a 60 y mayor o igual a 0   
                                    if(Integer.parseInt(txtseconds.getText())<60&&Integer.parseInt(txtseconds.getText())>=0){ // Si el segundo es menor a 60 y mayor o igual a 0   
                                        // Same pair order in which the internal date/time reply is
                                        // parsed; six two-character fields always give 12
                                        // characters.
                                        String date = txtyear.getText() + txtmonth.getText() + txtday.getText() + txthour.getText() + txtminutes.getText() + txtseconds.getText(); // cada uno de los campos los pongo juntos en una variable
                                        method.cargarPopupCharging(clockdate.pnlQuitarClockdate.getScene().getWindow()); // cargar popup cargando
                                        
                                        // The requests run on their own thread, so the loading popup
                                        // shows and the window is not frozen while the phone answers;
                                        // the results go back to the FX thread.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                // While auto is off, the automatic command goes first. Its
                                                // reply is only printed and never stops the set.
                                                if (!activado){
                                                    String valorstatus2 = Ussd.returnSetAutomaticDateTime(Principal.ussd.getSerialusbport()); // Activar fecha automatica
                                                    System.out.println("VALOOOOOOOOR" + valorstatus2);
                                                }
                                                
                                                String valorstatus = Ussd.returnSetDateTime(Principal.ussd.getSerialusbport(),date); // Enviar fecha y hora
                                                System.out.println("VALOOOOOOOOR" + valorstatus);
                                                // The read-back runs whatever the set replied, so the
                                                // label shows the device's time even after a failed set.
                                                String valorstatus3 = Ussd.returnInternalDateTime(Principal.ussd.getSerialusbport()); // Consultar fecha y hora interna
                                                System.out.println("VALOOOOOOOOR" + valorstatus3);
                                                Platform.runLater(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!valorstatus3.equals("FALSE")){
                                                            String fecha = String.valueOf(valorstatus3.charAt(6)) + String.valueOf(valorstatus3.charAt(7)) + ":" + String.valueOf(valorstatus3.charAt(8)) + String.valueOf(valorstatus3.charAt(9)) + ":" +String.valueOf(valorstatus3.charAt(10)) + String.valueOf(valorstatus3.charAt(11)) + " " + String.valueOf(valorstatus3.charAt(4)) + String.valueOf(valorstatus3.charAt(5)) + "/" + String.valueOf(valorstatus3.charAt(2)) + String.valueOf(valorstatus3.charAt(3) + "/" + String.valueOf(valorstatus3.charAt(0)) + String.valueOf(valorstatus3.charAt(1)));
                                                            lblactuallydatetime.setText(fecha); // Mostrar la fecha              
                                                        }
                                                        // The loading popup closes before either result popup
                                                        // opens; a reply other than "TRUE" or "FALSE" shows
                                                        // neither.
                                                        method.closePopupcharging(); // cerrar popup cargando

                                                        if (valorstatus.equals("FALSE")){ // Si fue erroneo
                                                            method.cargarPopup(rb.getString("lblsetdatefalse"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
                                                        }else if(valorstatus.equals("TRUE")){ // Si fue exitoso
                                                            // After a successful manual set, the next auto click
                                                            // sends the command again, and the next manual click
                                                            // shows the activate-auto-first popup.
                                                            activado=false; // Cambiar variable a desactivado
                                                            method.cargarPopup(rb.getString("lblsetdatetrue"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
                                                        }
                                                    }
                                                });
                                            }
                                        }.start();

                                    }else{ // Es mayor a 59 segundos o menor a 0
                                        method.cargarPopup(rb.getString("lblsetdateseconds"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
                                    }

                                }else{ // Es mayor a 59 minutos o menor a 0
                                    method.cargarPopup(rb.getString("lblsetdateminute"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
                                }                             

                            }else{ // Es mayor a 23 horas
                                method.cargarPopup(rb.getString("lblsetdatehour"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
                            }                           

                        }else{ // Es mayor a 31 dias o es menor a 1
                            method.cargarPopup(rb.getString("lblsetdateday"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
                        }

                    }else{ // Es mayor a 12 meses o es menor a 1
                        method.cargarPopup(rb.getString("lblsetdatemonth"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
                    }

                }else{ // No es solo numerico
                    method.cargarPopup(rb.getString("lblsetdateonlydigit"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
                }
                
            }else{ // No miden 2 digitos 
                method.cargarPopup(rb.getString("lblsetdatetwodigits"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
            }

        }else{ // Si estan vacios 
            method.cargarPopup(rb.getString("lblsetdatewhite"), clockdate.pnlQuitarClockdate.getScene().getWindow()); // Cargar popup
        }
    }
    
    /**
     * Hides the manual inputs and the send button; vboxmanual and separator are left as they are.
     */
    public void ocultarCampos(){ // ocultar campos
        lblyear.setVisible(false); // Label año
        lblmonth.setVisible(false); // Label meses
        lblday.setVisible(false); // Label dias
        txtyear.setVisible(false); // TextField año
        txtmonth.setVisible(false); // TextField meses
        txtday.setVisible(false); // TextField dias
        lblhour.setVisible(false); // Label horas
        lblminutes.setVisible(false); // Label minutos
        lblseconds.setVisible(false); // Label segundos
        txthour.setVisible(false); // TextField horas
        txtminutes.setVisible(false); // TextField minutos
        txtseconds.setVisible(false); // TextField segundos
        btnsend.setVisible(false); // Boton enviar
    }
    
    /**
     * Shows the same controls that ocultarCampos hides; the separator is made visible by the
     * callers.
     */
    public void mostrarCampos(){ // mostrar campos
        lblyear.setVisible(true); // Label año
        lblmonth.setVisible(true); // Label meses
        lblday.setVisible(true); // Label dias
        txtyear.setVisible(true); // TextField año
        txtmonth.setVisible(true); // TextField meses
        txtday.setVisible(true); // TextField dias
        lblhour.setVisible(true); // Label horas
        lblminutes.setVisible(true); // Label minutos
        lblseconds.setVisible(true); // Label segundos
        txthour.setVisible(true); // TextField horas
        txtminutes.setVisible(true); // TextField minutos
        txtseconds.setVisible(true); // TextField segundos
        btnsend.setVisible(true); // Boton enviar
    }
}
