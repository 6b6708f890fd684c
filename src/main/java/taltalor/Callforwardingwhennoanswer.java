/*
 * Screen controller for call forwarding when a call is not answered: it shows whether forwarding
 * is on, lets the user turn it off, or lets the user enter a number to forward to. Every modem
 * request goes through Ussd on a worker thread (InstanciaInicio at load, InstanciaDesactivar,
 * InstanciaActivar), using the serial port held by Principal.ussd. Each worker posts its screen
 * changes back through Platform.runLater. A loading popup is opened before each request, and each
 * worker closes it once the reply is handled. Activating takes two steps: the activate radio only
 * reveals the number field, and btnsave sends the number.
 */
package taltalor;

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
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;

import fensavik.Metodos;

import garnolin.CallManagement;

import tipografias.Fuentes;

public class Callforwardingwhennoanswer extends GridPane implements Initializable{
    static Metodos method;
    static Fuentes fuentes;

    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    private static final int ACTIVATE = 1;
    private static final int DEACTIVATE = 2;
    /**
     * Static, so the value passed to setCallManagement is shared by every instance of this screen
     * and read by the worker threads. It must be set before the runnables posted from initialize
     * run, because they read callmanagement.pnlQuitarCallmanagement.
     */
    public static CallManagement callmanagement;
    /**
     * Popup texts come from this bundle, filled by method.readFileIdiom() in initialize, not from
     * the bundle handed to initialize.
     */
    ResourceBundle rb;

    public Callforwardingwhennoanswer() {

    }

    public void setCallManagement(CallManagement callmanagement){
        this.callmanagement = callmanagement;
    }

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        method = new Metodos();
        fuentes = new Fuentes();
        //Poniendo fuentes
        lblactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        btnsave.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbldeactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblinsertnumber.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumberforward.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        //Cargando el idioma seleccionado
        rb = method.readFileIdiom();
        //Quitando HBOX
        hboxinsertnumber.setVisible(false);

        // Posted before the worker starts, so on the FX queue this open always runs ahead of the
        // close the worker posts at its end, even if the reply comes back at once.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            }
        });
        InstanciaInicio hilo = new InstanciaInicio();
        hilo.start();
    }

    class InstanciaInicio extends Thread{
        @Override
        public void run() {
            // The reply is one of these: "FALSE" (off), "TRUE" (on with no number, so the number
            // field is shown and the label left empty), a value holding a digit from 1 to 9 (the
            // forwarding number), or "000" or "" (error popup). Any other value matches no branch
            // and only closes the loading popup.
            final String valorstatus = Ussd.returnStatusCallForwardingNotAnswer(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR"+valorstatus);
            if(valorstatus.equals("FALSE")){
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // The radios are two ImageViews, so each branch swaps the checked and
                        // unchecked images by hand to keep exactly one shown as checked.
                        hboxinsertnumber.setVisible(false);
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        activado = false;
                        lblnumberforward.setText("");
                    }
                });
            }else if(valorstatus.equals("TRUE")){
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        lblnumberforward.setText("");
                        hboxinsertnumber.setVisible(true);
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        activado = true;
                    }
                });
            }else if(valorstatus.matches(".*[1-9].*")){
                //El estado trae el número al que se desvía
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a reply of "5215512345678" is shown as "+5215512345678"; this
                        // branch always adds the "+".
                        lblnumberforward.setText("+"+valorstatus);
                        hboxinsertnumber.setVisible(false);
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        activado = true;
                    }
                });
            }else if(valorstatus.equals("000") || valorstatus.equals("")){
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // Only the error popup opens; the radios and the number field keep
                        // whatever they showed before.
                        method.cargarPopup(rb.getString("lblerrorcode"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            }
            // Posted after the runnable of any branch above, so the loading popup closes after the
            // screen is updated or the error popup opens. For a reply that matches no branch, this
            // is the only step.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }
    }


    /**
     * Mirrors which radio is checked; every write to it happens inside a runLater runnable, on the
     * FX thread.
     */
    boolean activado = false;

    @FXML
    private ImageView btnactivate;

    @FXML
    private ImageView btndeactivate;

    @FXML
    private Button btnsave;

    @FXML
    private TextField txtinsertnumber;

    @FXML
    private Text lblinsertnumber;

    @FXML
    private Text lblactivate;

    @FXML
    private Text lbldeactivate;

    @FXML
    private HBox hboxinsertnumber;

    @FXML
    private Text lblnumberforward;

    @FXML
    void btnactivateActionPerformed(MouseEvent mouseEvent)throws IOException {
        // Nothing is sent to the modem here: only the radios change and the number field appears.
        // The request goes out when btnsave passes its checks.
        pantalla = ACTIVATE;
        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
        hboxinsertnumber.setVisible(true);
    }

    /**
     * Deactivation is sent at once, with no confirmation step. The loading popup opened here is
     * closed by InstanciaDesactivar whatever the reply.
     */
    @FXML
    void btndeactivateActionPerformed(MouseEvent mouseEvent)throws IOException {
        pantalla = DEACTIVATE;
        // Opened directly, because FXML handlers already run on the FX thread; the worker started
        // next is what closes it.
        method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());

        InstanciaDesactivar instancia = new InstanciaDesactivar();
        instancia.start();
    }

    /**
     * For this request "FALSE" is the success reply, meaning forwarding now reads as off. Any other
     * reply, "000" included, shows the error popup.
     */
    class InstanciaDesactivar extends Thread{
        @Override
        public void run() {
            // Blocks this worker thread, not the FX thread, while the modem request is made.
            final String valorstatus = Ussd.returnDesactivateCallForwardingNotAnswer(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            if (valorstatus.equals("FALSE")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        hboxinsertnumber.setVisible(false);
                        lblnumberforward.setText("");
                        activado = false;
                        // Closed before the result popup opens, in the same runnable, so the two
                        // popups are never shown together.
                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblcallforwardingtoastdesact"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            } else {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblerrorcode"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            }
        }
    }

    /**
     * Empty text is checked first and gets its own message. After that the text must be digits
     * with an optional leading "+", for example "+5215512345678".
     */
    @FXML
    void btnsaveActionPerformed(MouseEvent mouseEvent) throws IOException {
        if(!txtinsertnumber.getText().equals("")){
            // Example: "5512345678" and "+5512345678" pass, while "55-1234" or a lone "+" get the
            // digit message.
            if(txtinsertnumber.getText().matches("\\+?\\d+")) {
                method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());

                // The worker reads the field itself, both to send it and to compare the reply, so
                // it uses whatever the field holds when the thread runs.
                InstanciaActivar instancia = new InstanciaActivar();
                instancia.start();
            }else{
                method.cargarPopup(rb.getString("lblcallforwardingtoastdigit"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            }
        }else{
            method.cargarPopup(rb.getString("lblcallforwardingtoastwhite"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
        }
    }

    class InstanciaActivar extends Thread{
        @Override
        public void run() {
            // Success is detected by the modem echoing back the text that was sent, less its "+".
            // "FALSE" or an empty reply means the activation failed, and the field is cleared.
            // "000" or any other reply shows the error popup.
            final String valorstatus = Ussd.returnActivateCallForwardingNotAnswer(Principal.ussd.getSerialusbport(),txtinsertnumber.getText());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            if (valorstatus.equals("FALSE") || valorstatus.equals("")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        lblnumberforward.setText("");
                        txtinsertnumber.setText("");
                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblcallforwardingtoasterract"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());

                    }
                });
            } else if (valorstatus.equals(txtinsertnumber.getText().replace("+", ""))) {
                    // Example: with "+5215512345678" typed, a reply of "5215512345678" equals the
                    // text less "+", so this branch runs; with "5215512345678" typed, the same
                    // reply also matches.
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                            btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                            activado = true;
                            // Copied before the field is cleared on the next line, since in the
                            // other order the label would be empty. It shows the number as typed,
                            // so it carries a "+" only if the user typed one.
                            lblnumberforward.setText(txtinsertnumber.getText());
                            txtinsertnumber.setText("");
                            method.closePopupcharging();
                            method.cargarPopup(rb.getString("lblcallforwardingtoastact"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                        }
                    });
                }else {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // Only the field is cleared; the radios stay on activate and the number
                        // field stays visible, so the user can type again.
                        txtinsertnumber.setText("");
                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblerrorcode"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            }
        }
    }
}
