/*
 * A JavaFX pane lets the user turn call waiting on or off over the USSD serial port, showing the
 * current state as a pair of radio-style images. initialize loads fonts and the language bundle,
 * queues a loading popup and starts InstanciaInicio, which reads the current status off the FX
 * thread. All image changes, popups and writes to activado happen back on the FX thread through
 * Platform.runLater. Each click starts InstanciaActivar or InstanciaDesactivar only when activado
 * says the change is needed. callmanagement must be set before any of this runs, because every
 * popup is anchored to its window.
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

public class Activatecallwaitingservice extends GridPane implements Initializable {
    /*********************************
     * OBJETOS GLOBALES
     ********************************/
    static Metodos method;
    static Fuentes fuentes;

    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;

    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    /**
     * These are the values the two click handlers store in pantalla.
     */
    private static final int ACTIVATE = 1;
    private static final int DEACTIVATE = 2;
    /**************************
     * VARIABLES GLOBALES
     ***************************/
    public static CallManagement callmanagement;

    public void setCallManagement(CallManagement callmanagement) {

        Activatecallwaitingservice.callmanagement = callmanagement;
    }

    /**
     * rb is filled in initialize and read by the worker threads' runnables to look up popup
     * messages by key.
     */
    ResourceBundle rb;
    /**************************
     * ACTIONS
     ***************************/
    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {

        // method and fuentes are static, so creating a new pane replaces the instances seen by any
        // earlier pane.
        method = new Metodos();
        fuentes = new Fuentes();

        lblactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        lbldeactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));


        // The bundle is read before the status thread starts, so the thread's error popup can
        // already look up lblerrorcode.
        rb = method.readFileIdiom();
        // The loading popup is queued rather than shown inside initialize, and it stays open until
        // InstanciaInicio queues closePopupcharging.
        Platform.runLater(new Runnable() {//Comienza el hilo
            @Override
            public void run() {
                method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            }
        });//Termina el hilo
        // The status query runs on its own thread so the USSD exchange with the serial port does
        // not run on the FX thread.
        InstanciaInicio hilo = new InstanciaInicio();
        hilo.start();

    }//Termina el Inicializador

    class InstanciaInicio extends Thread {// Inicia mi Clase hilo

        @Override
        public void run() {//run del hilo
            String valorstatus = Ussd.returnStatusCallWaiting(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // "FALSE" means the service is off, so deactivate is checked. "TRUE" is the reverse.
            // "000" or an empty reply shows the error message. Any other reply leaves the images
            // and activado as they were.
            if (valorstatus.equals("FALSE")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        activado = false;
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
            } else if (valorstatus.equals("000") || valorstatus.equals("")) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                });
            }
            // This runnable is queued after the branch's own runnable, so the FX thread runs them
            // in that order. The loading popup closes for every reply, including ones not
            // recognised above.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }//run del hilo
    }// Termina mi Clase hilo

    /**
     * This mirrors the last known service state and is written only on the FX thread. It starts
     * false, so until the status arrives an activate click sends a request and a deactivate click
     * does nothing.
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
        if (!activado) {
            // The request runs on InstanciaActivar's thread behind the loading popup, so the
            // window is not frozen while the modem answers.
            method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            InstanciaActivar instancia = new InstanciaActivar();
            instancia.start();
        }
    }

    class InstanciaActivar extends Thread {

        @Override
        public void run() {
            // The reply is handled inside runLater because the images and popups may only be
            // touched on the FX thread.
            String valorstatus = Ussd.returnActivarCallWaiting(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    // The loading popup is closed before any result popup, so the two are never
                    // open together.
                    method.closePopupcharging();
                    // For activation, "TRUE" is success and flips the images and flag. "FALSE"
                    // shows the failure message and keeps the flag. "000" shows the error message.
                    // Any other reply only closes the loading popup.
                    if (valorstatus.equals("FALSE")) {

                        method.cargarPopup(rb.getString("lblactivatecallwaitingservicetoastActErr"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());

                    } else if (valorstatus.equals("TRUE")) {
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        activado = true;

                        method.cargarPopup(rb.getString("lblactivatecallwaitingservicetoastActOk"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    } else if (valorstatus.equals("000")) {
                        method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());

                    }
                }
            });
        }
    }

    @FXML
    void btndeactivateActionPerformed(MouseEvent event) throws IOException {
        pantalla = DEACTIVATE;
        if (activado) {
            method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
            InstanciaDesactivar instancia = new InstanciaDesactivar();
            instancia.start();
        }

    }

    class InstanciaDesactivar extends Thread {

        @Override
        public void run() {
            String valorstatus = Ussd.returnDesactivarCallWaiting(Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                    // Here "FALSE" is treated as success, matching the status query's meaning of
                    // service off, and leads to the DesactOk message. A "TRUE" reply has no
                    // branch, so the images and flag stay as they were.
                    if (valorstatus.equals("FALSE")) {
                        btndeactivate.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btnactivate.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        activado = false;
                        method.cargarPopup(rb.getString("lblactivatecallwaitingservicetoastDesactOk"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    } else if (valorstatus.equals("000")) {
                        method.cargarPopup(rb.getString("lblerrorcode"), callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                    }
                }
            });
        }
    }

}
