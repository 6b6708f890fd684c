/*
 * Reads and changes the call-forwarding state of the device reached through the shared Ussd
 * object, inside the call-management window. When the view loads, initialize queues a loading
 * popup and starts a background thread that queries the status and then sets the radio images, the
 * forward-number label and the number input row. Pressing deactivate, or saving a valid number,
 * opens the same popup and starts a worker thread that sends the command, then uses
 * Platform.runLater to update the controls, close the popup and show a toast from the language
 * bundle. The callmanagement field must be set before any popup opens, because every popup is
 * anchored to its pane's window.
 */
package taltalor;

import cyvaNia.Ussd;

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

public class Callforwarding extends GridPane implements Initializable {

    /**
     * VARIABLES GLOBALES
     */
    static Metodos method;
    /**
     * Static, so each new view replaces it, and the inner threads and handlers reach the same
     * instance.
     */
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    /**
     * Set to ACTIVATE or DEACTIVATE by the two radio handlers.
     */
    private int pantalla = 0;
    private static final int ACTIVATE = 1;
    private static final int DEACTIVATE = 2;
    /**
     * Static, so setCallManagement on any instance changes it for every instance, and the last
     * call wins.
     */
    public static CallManagement callmanagement;
    /**
     * Loaded in initialize; the worker threads read toast texts from it inside their runLater
     * blocks.
     */
    ResourceBundle rb;

    /**
     * Set the data for the window form
     *
     * @param callmanagement the data
     */
    public void setCallManagement(CallManagement callmanagement) {
        // Writes the static field through this, so the value is shared across instances.
        this.callmanagement = callmanagement;
    }

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {

        // Recreated on each load and stored statically; handlers and worker threads all call
        // popups through it.
        method = new Metodos();
        
        //INSTANCIA PARA OBTENER LAS FUENTES
        fuentes = new Fuentes();
        
        lblactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        btnsave.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbldeactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblinsertnumber.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumberforward.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));

        // Loaded before the status thread starts, so that thread's error branch can read
        // lblerrorcode.
        rb = method.readFileIdiom();

        // The input row stays hidden until the status reply is "TRUE" or the user presses
        // activate.
        hboxinsertnumber.setVisible(false);

        // Queued rather than called directly, so it runs after the current FX work, which can
        // include the caller's setCallManagement. It is queued before the thread starts, so it
        // runs ahead of the thread's close request, which is queued later through the same FIFO
        // runLater queue.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            }
        });

        // The serial query runs on its own thread so the FX thread is not blocked while the device
        // answers.
        InstanciaInicio hilo = new InstanciaInicio();
        hilo.start();

    }

    class InstanciaInicio extends Thread {

        /**
         * Runs off the FX thread, so every control change below is wrapped in Platform.runLater.
         */
        public void run() {

            Ussd ussd = garnelix.Principal.ussd;
            // Blocks until the device on the serial port replies.
            String valorstatus = ussd.returnStatusCallForwardingDivert(garnelix.Principal.ussd.getSerialusbport());

            System.out.println("VALOOOOOOOOR forwarding" + valorstatus);

            // Replies are checked in this order. "FALSE" means forwarding is off. Any digit 1-9
            // means a forward number, shown with a "+" prefix. "TRUE" means forwarding is on
            // without a number, so the input row is shown and the label left empty. "000" or ""
            // means a device error. "000" has no 1-9 digit, so the digit test lets it through to
            // the error branch.
            if (valorstatus.equals("FALSE")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        hboxinsertnumber.setVisible(false);
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        activado = false;
                        lblnumberforward.setText("");

                    }
                });
            } else if (valorstatus.matches(".*[1-9].*")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is shown with a "+" added: "34600111222" becomes
                        // "+34600111222".
                        lblnumberforward.setText("+" + valorstatus);
                        hboxinsertnumber.setVisible(false);
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        activado = true;
                    }
                });

            } else if (valorstatus.equals("TRUE")) {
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
            } else if (valorstatus.equals("000") || valorstatus.equals("")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            }

            // Queued after whichever branch ran, so the popup closes in every case. A reply that
            // matches no branch, such as "0", leaves the controls unchanged and still closes the
            // popup.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }

    }

    /**
     * Written only inside runLater blocks, so it changes on the FX thread. It holds the last state
     * the device confirmed.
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
    void btnactivateActionPerformed(MouseEvent mouseEvent) throws IOException {

        // Only switches the radio images and shows the input row. No command is sent until a
        // number is saved.
        pantalla = ACTIVATE;

        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
        hboxinsertnumber.setVisible(true);

    }

    @FXML
    void btndeactivateActionPerformed(MouseEvent mouseEvent) throws IOException {

        pantalla = DEACTIVATE;

        // Opened directly because mouse handlers already run on the FX thread. The worker's close
        // request arrives later through runLater.
        method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());

        InstanciaDesactivar instancia = new InstanciaDesactivar();
        instancia.start();

    }

    class InstanciaDesactivar extends Thread {

        public void run() {

            Ussd ussd = garnelix.Principal.ussd;
            // Blocks on the serial port, which is why this runs in its own thread.
            String valorstatus = ussd.returnDesactivateCallForwardingDivert(garnelix.Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // Here "FALSE" means forwarding is now off, so this is the success path with the
            // deactivation toast. "000", or any other reply, is a device error.
            if (valorstatus.equals("FALSE")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        hboxinsertnumber.setVisible(false);
                        activado = false;
                        lblnumberforward.setText("");
                        // The field is cleared on both success and failure, so a stale number is
                        // not left behind.
                        txtinsertnumber.setText("");

                        // The loading popup is closed before the result toast is opened.
                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblcallforwardingtoastdesact"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            } else {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        txtinsertnumber.setText("");
                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            }

        }

    }

    @FXML
    void btnsaveActionPerformed(MouseEvent mouseEvent) throws IOException {

        // A blank field gets its own toast. A field of spaces is not blank, so it reaches the
        // digit check below and gets the digit toast.
        if (!txtinsertnumber.getText().equals("")) {

            // Digits with an optional leading "+". "+34600111222" passes; "12a", "12.5", "-5"
            // and a lone "+" fail.
            if (txtinsertnumber.getText().matches("\\+?\\d+")) {

                // Opened before the thread starts, so the close request the thread posts later
                // finds it open.
                method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());

                InstanciaActivar instancia = new InstanciaActivar();
                instancia.start();

            } else {
                method.cargarPopup(rb.getString("lblcallforwardingtoastdigit"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            }

        } else {
            method.cargarPopup(rb.getString("lblcallforwardingtoastwhite"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
        }
    }
    
    class InstanciaActivar extends Thread {

        public void run() {

            Ussd ussd = garnelix.Principal.ussd;
            // The number is sent exactly as typed, including any leading "+".
            String valorstatus = ussd.returnActivateCallForwardingDivert(garnelix.Principal.ussd.getSerialusbport(), txtinsertnumber.getText());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // "FALSE" or an empty reply means the device refused activation. The field is cleared
            // and the activation-error toast is shown.
            if (valorstatus.equals("FALSE") || valorstatus.equals("")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.closePopupcharging();
                        txtinsertnumber.setText("");
                        method.cargarPopup(rb.getString("lblcallforwardingtoasterract"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            } else {
                // Activation succeeds only when the device echoes back the number that was
                // entered, less its "+".
                if (valorstatus.equals(txtinsertnumber.getText().replace("+", ""))) {
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                            btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                            activado = true;
                            // The label shows the text as typed. "+34600111222" keeps its "+"
                            // here, while "34600111222" is shown without one, unlike the "+" that
                            // the status thread adds.
                            lblnumberforward.setText(txtinsertnumber.getText());
                            // Cleared only after its text has been copied into the label above.
                            txtinsertnumber.setText("");
                            method.closePopupcharging();
                            method.cargarPopup(rb.getString("lblcallforwardingtoastact"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                        }
                    });
                } else {
                    // "000", or any other reply, is a device error.
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            txtinsertnumber.setText("");
                            method.closePopupcharging();
                            method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                        }
                    });
                }
            }

        }

    }
}
