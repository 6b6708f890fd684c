/*
 * Screen controller for turning CLIR on and off through USSD requests to the modem on the serial
 * port held by Principal.ussd. At load, InstanciaInicio queries the state on a worker thread
 * behind a loading popup and sets the two radio images and activado from the reply. The two
 * handlers then send activate or deactivate requests directly on the FX thread, with no loading
 * popup. Each handler sends only when activado says the state would change.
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
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import garnolin.CallManagement;

import tipografias.Fuentes;

public class Clir extends GridPane implements Initializable{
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
     * Static, so it is shared by every instance; it must be set before the runnables posted from
     * initialize and the handlers read pnlQuitarCallmanagement from it.
     */
    public static CallManagement callmanagement;
    ResourceBundle rb;

    public Clir() {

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
        lbldeactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        //Cargando el idioma seleccionado
        rb = method.readFileIdiom();

        // Posted before the worker starts, so this open is always queued ahead of the close the
        // worker posts.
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
            // Replies: "FALSE" means off, "TRUE" means on and "000" shows the error popup. Any
            // other reply, the empty string included, leaves the radios unchanged and only closes
            // the loading popup.
            final String valorstatus = Ussd.returnQueryCLIR(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR"+valorstatus);
            if(valorstatus.equals("FALSE")){
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        activado = false;
                    }
                });
                }else if(valorstatus.equals("TRUE")){
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                            btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                            activado = true;
                        }
                    });
            }else if(valorstatus.equals("000")){
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblerrorcode"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            }
            // Queued after the runnable of any branch above, so the loading popup closes last.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }
    }


    /**
     * Guards both handlers: activate sends only while this is false, and deactivate only while it
     * is true. It starts false, so before the query reply arrives only activation can be sent.
     */
    boolean activado = false;

    @FXML
    private ImageView btnactivate;

    @FXML
    private ImageView btndeactivate;

    @FXML
    private Text lblactivate;

    @FXML
    private Text lbldeactivate;

    @FXML
    void btnactivateActionPerformed(MouseEvent mouseEvent)throws IOException {
        pantalla = ACTIVATE;
        // The request is made here on the FX thread, with no worker thread and no loading popup.
        if(!activado){
            final String valorstatus = Ussd.returnActivateCLIR(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // "FALSE" shows the CLIR error text, "TRUE" checks the activate radio and "000" shows
            // the error code. Any other reply changes nothing and shows nothing.
            if (valorstatus.equals("FALSE")) {
                method.cargarPopup(rb.getString("lblclirerror"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            } else if (valorstatus.equals("TRUE")) {
                btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                activado = true;
                method.cargarPopup(rb.getString("lblcliractivated"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            } else if (valorstatus.equals("000")) {
                method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            }
        }
    }

    @FXML
    void btndeactivateActionPerformed(MouseEvent mouseEvent)throws IOException {
        pantalla = DEACTIVATE;
        // For deactivation, "FALSE" is the success reply and "000" shows the error code. Any other
        // reply, "TRUE" included, changes nothing and shows nothing.
        if(activado) {
            final String valorstatus = Ussd.returnDeactivateCLIR(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            if (valorstatus.equals("FALSE")) {
                btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                activado = false;
                method.cargarPopup(rb.getString("lblclirdeactivated"),callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            } else if (valorstatus.equals("000")) {
                method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            }
        }
    }
}
