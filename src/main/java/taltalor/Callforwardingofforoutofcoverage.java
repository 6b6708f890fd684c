/*
 * Shows and changes the call-forwarding-when-out-of-coverage setting through USSD queries sent by
 * the shared Principal.ussd object. On load, initialize opens a loading popup and starts
 * InstanciaInicio, which reads the current status off the FX thread and posts the radio icons, the
 * forwarded number and the input row back with Platform.runLater. Choosing deactivate sends a
 * request at once through InstanciaDesactivar. Choosing activate only opens the number row, and
 * save validates the typed number before InstanciaActivar sends it. Each worker closes the loading
 * popup and shows a message chosen from the reply.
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

public class Callforwardingofforoutofcoverage extends GridPane implements Initializable {

    /**
     * Static, so each instance of this pane shares the helpers that initialize creates; they build
     * the popups, read the message bundle and supply fonts.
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
     * Codes stored in pantalla by the activate and deactivate handlers.
     */
    private static final int ACTIVATE = 1;
    private static final int DEACTIVATE = 2;
    /**
     * Static and set by setCallManagement; every popup call reads pnlQuitarCallmanagement from it
     * to find the owner window, so it must be set before any queued runnable or handler runs.
     */
    public static CallManagement callmanagement;
    /**
     * Message bundle loaded through method.readFileIdiom in initialize; popups look up their texts
     * here by key, not in the bundle passed to initialize.
     */
    ResourceBundle rb;

    //Se establece el modo de panel 
    public void setCallManagement(CallManagement callmanagement) {
        // Writes the static field through this, so the value is shared by every instance.
        this.callmanagement = callmanagement;
    }

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        method = new Metodos();
        fuentes = new Fuentes();

        // Every label and the save button get the same face, the java.awt.Font bold style and size
        // 18.
        lblactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        btnsave.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbldeactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblinsertnumber.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumberforward.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));

        rb = method.readFileIdiom();

        // The number row stays hidden until the status reply or the activate choice shows it.
        hboxinsertnumber.setVisible(false);

        // Queued rather than called directly, because the scene and window may not exist yet while
        // FXML is loading; the close that InstanciaInicio queues comes after this one in the
        // queue.
        Platform.runLater(
                new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            }
        }
        );

        // The USSD status query runs on its own thread so the FX thread is not blocked while the
        // device answers.
        Callforwardingofforoutofcoverage.InstanciaInicio hilo = new Callforwardingofforoutofcoverage.InstanciaInicio();
        hilo.start();
    }

    class InstanciaInicio extends Thread {

        @Override
        public void run() {
            Ussd ussd = Principal.ussd;
            // The reply is "FALSE" for off, "TRUE" for on with no number, "000" or "" for an
            // error, or otherwise the forwarded number itself.
            final String valorstatus = ussd.returnStatusCallForwardingOffOutCoverage(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // "FALSE" shows deactivate checked, hides the number row and clears the number label.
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
                // Any reply with a digit from 1 to 9 is taken as the number: "5551234" shows
                // "+5551234". "000" has only zeros and falls through to the error branch.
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
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        lblnumberforward.setText("");
                        // "TRUE" means forwarding is on but no number came back, so the label is
                        // left empty and the input row is shown to enter one.
                        hboxinsertnumber.setVisible(true);
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        activado = true;
                    }
                });

            } else if (valorstatus.equals("000") || valorstatus.equals("")) {
                // Any reply that matches none of these branches shows no message, and the loading
                // popup still closes.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });

            }
            // Queued after whichever branch ran, so the loading popup closes in every case, after
            // any error popup has opened.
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
     * The two ImageViews act as a radio pair; each branch swaps the checked and unchecked icons
     * between them.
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
     * Changes only the screen: both icons and the number row. Nothing is sent until save is
     * pressed.
     */
    @FXML
    void btnactivateActionPerformed(MouseEvent mouseEvent) throws IOException {
        pantalla = ACTIVATE;
        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
        this.hboxinsertnumber.setVisible(true);

    }

    @FXML
    void btndeactivateActionPerformed(MouseEvent mouseEvent) throws IOException {
        pantalla = DEACTIVATE;
        // The loading popup opens here on the FX thread, and InstanciaDesactivar closes it
        // whatever the reply.
        method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
        InstanciaDesactivar instancia = new InstanciaDesactivar();
        instancia.start();

    }

    /**
     * The reply "FALSE" (now off) changes the screen; "000" or any other reply is an error.
     */
    class InstanciaDesactivar extends Thread {

        @Override
        public void run() {
            Ussd ussd = Principal.ussd;
            final String valorstatus = ussd.returnDesactivateCallForwardingOffOutCoverage(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // On "FALSE" the screen shows forwarding off, with the number row hidden and the label
            // cleared.
            if (valorstatus.equals("FALSE")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        hboxinsertnumber.setVisible(false);
                        activado = false;
                        lblnumberforward.setText("");
                        // Closes the loading popup before the result popup opens, so the two do
                        // not stack.
                        method.closePopupcharging();
                        method.cargarPopup(rb.getString("lblcallforwardingtoastdesact"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }

                });
            } else {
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
     * Three outcomes: an empty field and a field that fails the pattern each get their own
     * message, and only a valid number opens the loading popup and starts InstanciaActivar.
     */
    @FXML
    void btnsaveActionPerformed(MouseEvent mouseEvent) throws IOException {
        // The empty test comes first because a blank field needs its own message.
        if (!txtinsertnumber.getText().equals("")) {
            // Accepts digits with an optional leading "+". "+5551234" passes, while "555 1234"
            // fails on the space and "-5" or "55.5" on the sign or the dot.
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
     * Reads txtinsertnumber from this worker thread and sends its text as the new forwarding
     * number.
     */
    class InstanciaActivar extends Thread {

        @Override
        public void run() {
            Ussd ussd = Principal.ussd;
            // Sends the field text as typed, with any "+" included.
            final String valorstatus = ussd.returnActivateCallForwardingOffOutCoverage(Principal.ussd.getSerialusbport(), txtinsertnumber.getText());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // "FALSE" or an empty reply means the device refused the number, and the field is
            // cleared for a new try.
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
                // Success only when the reply equals the typed text less its "+".
                if (valorstatus.equals(txtinsertnumber.getText().replace("+", ""))) {
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                            btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                            activado = true;
                            // The label is set before the field is cleared, so it shows the typed
                            // text, "+" included, such as "+5551234".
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
                            // The field is cleared here too, so a failed attempt starts from an
                            // empty input.
                            method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                        }
                    });
                }
            }

        }
    }
// </editor-fold>

}
