/*
 * Shows and toggles an on/off device setting through two image radio buttons, talking to the
 * device over the serial USB port. initialize loads a language bundle, opens a loading popup and
 * starts a thread that queries the current state, then sets the radio images and the activado
 * flag. The two click handlers send the activate or deactivate request on the FX thread, but only
 * when activado says the setting is not already in that state, and they report the reply through
 * popups. Replies are compared as exact strings ("TRUE", "FALSE" and "000"), and any other reply
 * changes nothing and shows no popup.
 */
package belvitro;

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

import jalvavik.Phone_Settings;

import tipografias.Fuentes;

public class Blindpeople extends GridPane implements Initializable {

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
     * Static, shared by every instance; popups use its panel's window as owner, so it must be set
     * before initialize's queued work runs.
     */
    public static Phone_Settings phone_Settings;
    public static Principal principal;

    public void setPhone_Settings(Phone_Settings phone_Settings) {
        this.phone_Settings = phone_Settings;
    }

    public void setPrincipal(Principal principal) {
        this.principal = principal;
    }

    /**
     * Both only delegate to phone_Settings, so they throw if it has not been set.
     */
    public void bloquearHilosPrincipal() {
        this.phone_Settings.bloquearHilosPrincipal();
    }

    public void restartHilosPrincipal() {
        this.phone_Settings.restartHilosPrincipal();
    }
    /**
     * Holds the bundle from method.readFileIdiom, not the one FXML passes to initialize; the popup
     * texts lblerrorcode, lblblindpeopleok and lblblindpeopleerror come from it.
     */
    ResourceBundle rb;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbldeactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        // Assigned before the thread starts, so the thread's error popup can read it.
        this.rb = method.readFileIdiom();

        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());
            }
        });
        InstanciaInicio hilo=new InstanciaInicio();
        hilo.start();
    }

    // Queries the current status in the background and updates the radio buttons
    class InstanciaInicio extends Thread{
        @Override
        public void run(){
            String valorstatus = Ussd.returnQueryBlindPerson(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);

            // "FALSE" checks the deactivate image and "TRUE" checks the activate image; both
            // updates, and the flag, run on the FX thread because the images belong to the shown
            // panel.
            if (valorstatus.equals("FALSE")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        activado=false;
                    }
                });
            } else if (valorstatus.equals("TRUE")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        activado = true;
                    }
                });
            } else if (valorstatus.equals("000")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblerrorcode"), phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());
                    }
                });
            }
            // Queued after any of the branches above, so the loading popup closes after the state
            // is shown, whatever the reply.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }
    }


    /**
     * True while the activate image is checked. It is set only from the query reply and the two
     * handlers, and the handlers read it to skip a request already in effect.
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
    void btnactivateActionPerformed(MouseEvent event) throws IOException {
        pantalla = ACTIVATE;
        // Example: with activado true, a click does nothing, with no request and no popup.
        if (!activado) {
            String valorstatus = Ussd.returnActivateBlindPerson(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);

            // "FALSE" and "000" both show the error popup and leave the images and activado as
            // they were.
            if (valorstatus.equals("FALSE")) {
                method.cargarPopup(rb.getString("lblerrorcode"), phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());
            } else if (valorstatus.equals("TRUE")) {
                btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                activado = true;
                method.cargarPopup(rb.getString("lblblindpeopleok"), phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());
            } else if (valorstatus.equals("000")) {
                method.cargarPopup(rb.getString("lblerrorcode"), phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());
            }
        }
    }

    @FXML
    void btndeactivateActionPerformed(MouseEvent event) throws IOException {
        pantalla = DEACTIVATE;
        // Here "FALSE" is the reply that marks the setting off; "TRUE" or any other reply apart
        // from "000" leaves everything unchanged and shows nothing.
        if (activado == true) {
            String valorstatus = Ussd.returnDeactivateBlindPerson(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);

            if (valorstatus.equals("FALSE")) {
                btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                activado = false;
                method.cargarPopup(rb.getString("lblblindpeopleerror"), phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());
            } else if (valorstatus.equals("000")) {
                method.cargarPopup(rb.getString("lblerrorcode"), phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());
            }
        }
    }

}
