/*
 * Shows and changes the call-forwarding-when-busy setting through USSD queries sent by the shared
 * Principal.ussd object. On load, initialize opens a loading popup and starts InstanciaInicio,
 * which reads the status off the FX thread and posts the radio icons, number label and input row
 * back with Platform.runLater. Deactivate sends its request at once through InstanciaDesactivar,
 * while activate only opens the number row, and save validates the number before InstanciaActivar
 * sends it. Each worker closes the loading popup and shows a message picked from the reply.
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

public class Callforwardingwhenbusy extends GridPane implements Initializable {

    /**
     * Static, so each instance shares the helpers that initialize creates; they open and close
     * popups, load the message bundle and give fonts.
     */
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    /**
     * Codes the two radio handlers store in pantalla.
     */
    private static final int ACTIVATE = 1;
    private static final int DEACTIVATE = 2;
    /**
     * Static, filled by setCallManagement; every popup finds its owner window through
     * pnlQuitarCallmanagement, so this must be set before any queued runnable or click runs.
     */
    public static CallManagement callmanagement;
    ResourceBundle rb;

    //Se establece el modo de panel 
    public void setCallManagement(CallManagement callmanagement) {
        // Assigns the static field through this, so every instance sees the same value.
        this.callmanagement = callmanagement;
    }

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        method = new Metodos();
        fuentes = new Fuentes();

        lblactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        btnsave.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbldeactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblinsertnumber.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumberforward.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));

        // Popup texts come from this bundle by key, not from the bundle passed to initialize.
        rb = method.readFileIdiom();

        // Hidden until a "TRUE" reply or the activate choice opens it.
        hboxinsertnumber.setVisible(false);

        // Deferred because the window may not exist while FXML is still loading; it is queued
        // before the worker starts, so it runs ahead of the close the worker queues.
        Platform.runLater(
                new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            }
        }
        );

        // The status query runs on its own thread so the FX thread stays responsive while the
        // device replies.
        Callforwardingwhenbusy.InstanciaInicio hilo = new Callforwardingwhenbusy.InstanciaInicio();
        hilo.start();
    }

    class InstanciaInicio extends Thread {

        @Override
        public void run() {
            Ussd ussd = Principal.ussd;
            // Replies are "FALSE" for off, "TRUE" for on without a number, "000" or "" for an
            // error, or the forwarded number itself.
            final String valorstatus = ussd.returnStatusCallForwardingBusy(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // "FALSE" clears the label, hides the number row and checks the deactivate icon.
            if (valorstatus.equals("FALSE")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        lblnumberforward.setText("");
                        hboxinsertnumber.setVisible(false);
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        activado = false;

                    }

                });
            } else if (valorstatus.matches(".*[1-9].*")) {
                // Any reply holding a digit 1 to 9 is shown with a "+": "5551234" becomes
                // "+5551234". "000" has only zeros, so it reaches the error branch.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        lblnumberforward.setText("+" + valorstatus);
                        hboxinsertnumber.setVisible(false);
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        activado = true;
                    }

                });
            } else if (valorstatus.equals("TRUE")) {
                // "TRUE" means forwarding is on but no number was returned, so the input row
                // opens and the label is left empty.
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
                // A reply that fits none of these branches shows no popup, but the close below
                // still runs.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });

            }
            // Queued after every branch, so the loading popup always closes, after any error popup
            // has opened.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }
    }

    //Variables globales y componentes del formulario
    // <editor-fold defaultstate="collapsed" desc="Variables globales y componentes del formulario">
    boolean activado = false;
    /**
     * This pair of ImageViews works as a radio button; every status change swaps their checked and
     * unchecked icons.
     */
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

    /**
     * Only updates the screen by checking activate and opening the number row; the request goes
     * out when save is pressed.
     */
    @FXML
    void btnactivateActionPerformed(MouseEvent mouseEvent) throws IOException {
        pantalla = ACTIVATE;
        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
        this.hboxinsertnumber.setVisible(true);

    }

    /**
     * Unlike activate, this sends the request straight away, since no number is needed.
     */
    @FXML
    void btndeactivateActionPerformed(MouseEvent mouseEvent) throws IOException {
        pantalla = DEACTIVATE;
        // The loading popup opens here and is closed by InstanciaDesactivar whatever the reply.
        method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
        InstanciaDesactivar instancia = new InstanciaDesactivar();
        instancia.start();

    }

    class InstanciaDesactivar extends Thread {

        @Override
        public void run() {
            Ussd ussd = Principal.ussd;
            // Only "FALSE", meaning forwarding is now off, counts as success.
            final String valorstatus = ussd.returnDesactivateCallForwardingBusy(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            if (valorstatus.equals("FALSE")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        hboxinsertnumber.setVisible(false);
                        activado = false;
                        lblnumberforward.setText("");
                        // Closing the loading popup first keeps it from staying under the result
                        // popup.
                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblcallforwardingtoastdesact"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }

                });

            } else {
                // "000", or any other reply, is a device error.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            }

        }
    }

    /**
     * Three paths: a blank field and a field that fails the pattern each get their own message,
     * and only a valid number starts InstanciaActivar behind a loading popup.
     */
    @FXML
    void btnsaveActionPerformed(MouseEvent mouseEvent) throws IOException {
        // Kept ahead of the pattern test, so a blank field gets its own message.
        if (!txtinsertnumber.getText().equals("")) {
            // Digits with an optional leading "+". "+5551234" and "5551234" pass, while
            // "555 1234" fails on the space and "-5" or "55.5" on the sign or the dot.
            if (txtinsertnumber.getText().matches("\\+?\\d+")) {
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

    /**
     * Runs off the FX thread, reading the typed number from txtinsertnumber and sending it to the
     * device.
     */
    class InstanciaActivar extends Thread {

        @Override
        public void run() {
            // The device is expected to echo the number without its "+": typing "+5551234" sends
            // "+5551234" and succeeds only on the reply "5551234".
            String numberWithoutPlus = txtinsertnumber.getText().replace("+", "");
            Ussd ussd = Principal.ussd;
            final String valorstatus = ussd.returnActivateCallForwardingBusy(Principal.ussd.getSerialusbport(), txtinsertnumber.getText());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // A "FALSE" or empty reply means activation was refused; the field is cleared for
            // another try.
            if (valorstatus.equals("FALSE") || valorstatus.equals("")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.closePopupcharging();
                        txtinsertnumber.setText("");
                        method.cargarPopup(rb.getString("lblcallforwardingtoasterract"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }

                });
            } else if (valorstatus.equals(numberWithoutPlus)) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        activado = true;
                        // Set before the field is cleared, so the label keeps the number as typed,
                        // "+" included.
                        lblnumberforward.setText(txtinsertnumber.getText());
                        txtinsertnumber.setText("");

                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblcallforwardingtoastact"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            } else {
                // "000" is the error reply, and any other reply is taken as one.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.closePopupcharging();
                        txtinsertnumber.setText("");
                        method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            }

        }
    }

// </editor-fold>
}
