/*
 * Main window of a JavaFX desktop app that drives a USB modem over a serial port. start reads the
 * language from idiom.lib and loads Principal.fxml. initialize shows the Settings panel and a
 * loading popup, then starts InstanciaUssd to find the port: with no port the process exits,
 * otherwise the SIM's PIN and PUK protection decide between an unlock popup, an admin-password
 * popup, or starting the worker threads at once through restartHilos. CoverageLevel polls the
 * modem for hotspot, operator, signal and battery, and UsbConnect watches for unplugging and
 * replugging. Static fields hold what the threads and other panels share, and every widget change
 * from a worker thread goes through Platform.runLater.
 */
package garnelix;

import cyvaNia.Gsm;
import cyvaNia.Puerto;
import cyvaNia.Ussd;

import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Rectangle2D;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import fensavik.ActualizarApp;
import fensavik.Metodos;
import fensavik.Popup;
import fensavik.PopupButton;
import fensavik.PopupButtonClose;
import fensavik.PopupPIN;
import fensavik.PopupPasswordAdmin;

import garnolin.CallManagement;
import garnolin.CambiarPanel;
import garnolin.Clockdate;
import garnolin.Settings;

import tipografias.Fuentes;

/**
 * Acts both as the Application launched by main and as the FXML controller whose initialize fills
 * the window. The menu handlers swap the content of pnlQuitar, and the popups take their owner
 * window from pnlQuitar's scene.
 */
public class Principal extends Application implements Initializable {

    /**
     * Keeps the press point relative to the source component in x and y. The drag handler below
     * does not read them; it only prints the pointer's screen coordinates.
     */
    private void pnlnotificationbarMousePressed(java.awt.event.MouseEvent evt) {
        x = evt.getX();
        y = evt.getY();
    }

    private void pnlnotificationbarMouseDragged(java.awt.event.MouseEvent evt) {
        Point ubicacion = MouseInfo.getPointerInfo().getLocation();
        System.out.println("Coordenadas: (" + ubicacion.x + "," + ubicacion.y + ")");
    }

    private int x;
    private int y;
    /**
     * Font helper created in initialize; only the AWT style constant Font.BOLD is passed to it,
     * along with a face and a size.
     */
    static Fuentes fuentes;
    /**
     * Current polling thread, replaced by restartHilos and stopped by stopHilos and stopHilosUsb.
     * It is static so the inner threads and other panels reach the same instance.
     */
    public static CoverageLevel coverageLevel;
    /**
     * Current port-watching thread. restartHilos replaces it, and the running UsbConnect returns
     * right after calling restartHilos, so only one of them polls.
     */
    public static UsbConnect usbconnect;
    /**
     * Helper for bundles and the charging popups, created in initialize before any popup or thread
     * that uses it.
     */
    static Metodos method;

    /**
     * Order matters here: puerto, ussd and method must exist before the deferred popup and
     * InstanciaUssd use them, and rb must be set before cargarPopup reads its title. While
     * FXMLLoader.load is still running, pnlQuitar is not in a Scene yet, because start builds the
     * Scene only after load returns. The popup, which takes its owner from that scene's window, is
     * therefore deferred with runLater until start has shown the stage.
     */
    public void initialize(URL url, ResourceBundle resourceBundle) {
        puerto = new Puerto();
        ussd = new Ussd();
        method = new Metodos();

        //cambiar pantalla
        pantalla = SETTINGS;

        //cambiara panel settings
        try {
            //tipo idioma
            ResourceBundle bundle = readFileIdiom();
            // FXMLLoader.load returns the root of Settings.fxml, cast to Settings, so that file's
            // root must be a Settings node. If the load fails, the IOException is dropped and
            // pnlQuitar keeps whatever the FXML gave it.
            Settings settings = FXMLLoader.load(getClass().getResource("/garnolin/Settings.fxml"), bundle);
            settings.setPrincipal(this);
            new CambiarPanel(this.pnlQuitar, settings);
        } catch (IOException ex) {

        }

        //cambiar fuentes
        fuentes = new Fuentes();
        lbltitulo.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 23));
        lblsettings.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblcallmanagement.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblclockdate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));

        lbloperador.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblporcentajebattery.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));

        // Settings is the first screen, so its button starts teal to match pantalla.
        btnsettings.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        // rb feeds the titles of every popup, so it must be set before the queued cargarPopup
        // runs; that runnable cannot run before initialize returns.
        rb = method.readFileIdiom();

        System.out.println("valorIdiom p" + valorIdiom);

        // The USB icon and the operator text stay hidden or blank until InstanciaUssd finds the
        // port and CoverageLevel reports an operator.
        imgusb.setVisible(false);
        lbloperador.setText("");

        imghotspot.setVisible(false);

        Platform.runLater(
                new Runnable() {
            @Override
            public void run() {
                //cargar popup hasta que conecte al puerto funcione ussd
                cargarPopup();

            }

        });

        // Nothing counts this latch down, so each await on it is only a timed pause.
        CountDownLatch latch = new CountDownLatch(1);
        // Started after cargarPopup was queued. Its own runLater calls therefore run after the
        // loading popup exists, and stagepopup is not null when they close it.
        InstanciaUssd newinstancia = new InstanciaUssd(latch);
        newinstancia.start();
    }

    //valida si puede funcionar el puerto usb
    //si encuentra el puerto o no hará una acción
    class InstanciaUssd extends Thread {

        /**
         * Used only for timed waits between modem queries.
         */
        private final CountDownLatch latch;

        public InstanciaUssd(CountDownLatch latch) {
            this.latch = latch;
        }

        /**
         * ussd.run searches for the modem's port on this worker thread, so the window stays
         * responsive. A reply of "false" means no port was found.
         */
        public void run() {
            final String conexionUssd = ussd.run();

            Platform.runLater(
                    new Runnable() {
                @Override
                public void run() {
                    System.out.println(conexionUssd + "jjjjjj");
                    // No modem: the loading popup is closed and the whole process ends, so nothing
                    // below it in this runnable runs in that case.
                    if (conexionUssd.equals("false")) {
                        stagepopup.close();
                        System.out.println("saliendo");
                        System.exit(0);
                        Platform.exit();
                    }

                    // A port was found: the USB icon is shown and the battery icon switches to the
                    // charging image.
                    imgusb.setVisible(true);
                    imgbattery.setImage(new Image("/resources/battery-charging-white-18dp/2x/baseline_battery_charging_full_white_18dp.png"));

                }

            });
            // This runs on the worker thread and is not ordered against the runLater above.
            puerto.setSerialport(ussd.getSerialusbport());
            System.out.println(puerto.getSerialport());

            // With no port the runnable above ends the process, so the SIM is not queried. The
            // queries and pauses run on this thread, and only the popups go to the FX thread, so
            // the window is not frozen while they last.
            if (!conexionUssd.equals("false")) {
                try {
                    // PIN and PUK protection are read one after the other with a one-second pause
                    // between them. A reply of exactly "TRUE" means that protection is on.
                    String statusprotectionpin = Ussd.returnPinProtection(ussd.getSerialusbport());
                    latch.await(1, TimeUnit.SECONDS);
                    String statusprotectionpuk = Ussd.returnPukProtection(ussd.getSerialusbport());
                    // A locked SIM gets the unlock popup, which has a close button, in place of
                    // the loading popup. No threads are started on this path; the chain through
                    // closeCargarPopupButtonClose leads to the admin-password popup instead.
                    if (statusprotectionpin.equals("TRUE") || statusprotectionpuk.equals("TRUE")) {
                        Platform.runLater(() -> {
                            stagepopup.close();
                            cargarPopupSinStageClose(rb.getString("lbldesbloquea"));
                        });
                    } else {

                        // valorIdiom is true once readFileIdiom saw a "name:..." line or
                        // changeIdiom wrote the file. In that case the threads start directly,
                        // with no password. restartHilos already blocks for 5 s, and the loading
                        // popup then stays 3 s more. Otherwise the admin-password popup is shown,
                        // and accepting it starts the threads through
                        // closeCargarPopupPasswordAdmin.
                        if (valorIdiom) {
                            restartHilos();
                            latch.await(3L, TimeUnit.SECONDS);
                            Platform.runLater(() -> stagepopup.close());
                        } else {
                            Platform.runLater(() -> {
                                stagepopup.close();
                                cargarPopupPasswordAdmin();
                            });
                        }

                    }
                } catch (InterruptedException ex) {
                    // An interruption ends this thread after logging, and no popup replaces the
                    // loading one.
                    Logger.getLogger(Principal.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * stagepopup is the loading popup. closeCargarPopupButtonClose, closeCargarPopupPasswordAdmin
     * and closeCargarPopupPin use its window as the owner of the charging popup, so cargarPopup
     * must have run before any of them.
     */
    Stage stagepopup;
    Stage stagepopuppin;
    Stage stagepopuppasswordadmin;
    Stage stagepopupbuttonclose;

    /**
     * Loads Popup.fxml with the current bundle into a window-modal stage owned by the main window.
     * It can be called only on the FX thread after the main scene exists. Its close request is
     * consumed, so the user cannot dismiss it; only code closes it, through stagepopup.
     */
    public void cargarPopup() {
        try {
            ResourceBundle bundle = method.readFileIdiom();
            FXMLLoader loaderpopup = new FXMLLoader(getClass().getResource("/fensavik/Popup.fxml"), bundle);
            Parent root = loaderpopup.load();
            Popup controlador = loaderpopup.getController();
            Scene scene = new Scene(root);
            stagepopup = new Stage();

            stagepopup.initModality(Modality.WINDOW_MODAL);
            stagepopup.initOwner(getPnlQuitar().getScene().getWindow());

            stagepopup.setScene(scene);
            stagepopup.setTitle(rb.getString("lblchargingpopup"));
            stagepopup.getIcons().add(new Image("resources/desktop_icon_512.png"));
            stagepopup.setResizable(false);
            stagepopup.setMaximized(false);
            stagepopup.show();

            stagepopup.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, this::nothing);
        } catch (IOException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Consuming the event cancels the close, so the loading popup stays open.
     */
    public void nothing(WindowEvent windowevent) {
        windowevent.consume();
    }

    /**
     * Same pattern as cargarPopup, but the controller gets this Principal so it can call
     * closeCargarPopupPin. Closing this window ends the whole application instead of being
     * ignored.
     */
    public void cargarPopupPin() {
        try {
            ResourceBundle bundle = method.readFileIdiom();
            FXMLLoader loaderpopuppin = new FXMLLoader(getClass().getResource("/fensavik/PopupPIN.fxml"), bundle);
            Parent root = loaderpopuppin.load();
            PopupPIN controlador = loaderpopuppin.getController();
            controlador.setPrincipal(this);
            Scene scene = new Scene(root);
            stagepopuppin = new Stage();

            stagepopuppin.initModality(Modality.WINDOW_MODAL);
            stagepopuppin.initOwner(getPnlQuitar().getScene().getWindow());

            stagepopuppin.setScene(scene);
            stagepopuppin.setTitle(rb.getString("lblchargingpopup"));
            stagepopuppin.getIcons().add(new Image("resources/desktop_icon_512.png"));
            stagepopuppin.setResizable(false);
            stagepopuppin.setMaximized(false);
            stagepopuppin.show();

            stagepopuppin.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, this::nothingPin);
        } catch (IOException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Closing the PIN popup ends the process.
     */
    public void nothingPin(WindowEvent windowevent) {
        System.exit(0);
        Platform.exit();
    }

    /**
     * Window-modal admin-password popup whose controller gets this Principal, so it can call
     * closeCargarPopupPasswordAdmin. Closing the window ends the process, so the app cannot be
     * used without passing this step.
     */
    public void cargarPopupPasswordAdmin() {
        try {
            ResourceBundle bundle = method.readFileIdiom();
            FXMLLoader loaderpopuppasswordadmin = new FXMLLoader(getClass().getResource("/fensavik/PopupPasswordAdmin.fxml"), bundle);
            Parent root = loaderpopuppasswordadmin.load();
            PopupPasswordAdmin controlador = loaderpopuppasswordadmin.getController();
            controlador.setPrincipal(this);

            Scene scene = new Scene(root);
            stagepopuppasswordadmin = new Stage();
            stagepopuppasswordadmin.initModality(Modality.WINDOW_MODAL);
            stagepopuppasswordadmin.initOwner(getPnlQuitar().getScene().getWindow());

            stagepopuppasswordadmin.setScene(scene);
            stagepopuppasswordadmin.setTitle(rb.getString("lblchargingpopup"));
            stagepopuppasswordadmin.getIcons().add(new Image("resources/desktop_icon_512.png"));
            stagepopuppasswordadmin.setResizable(false);
            stagepopuppasswordadmin.setMaximized(false);
            stagepopuppasswordadmin.show();

            stagepopuppasswordadmin.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, this::nothingPasswordAdmin);
        } catch (IOException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void nothingPasswordAdmin(WindowEvent windowevent) {
        System.exit(0);
        Platform.exit();
    }

    /**
     * Ends the process; meant for popup controllers that hold a Principal reference.
     */
    public void closeApp() {
        System.exit(0);
        Platform.exit();
    }

    /**
     * The message is handed to PopupButtonClose through its static setter before load, so it is
     * already in place when the loader builds the controller. rb is reloaded through this class's
     * readFileIdiom, which can rewrite idiom.lib when valorIdiom is true. This popup's title uses
     * the key lblcargarpopup, not lblchargingpopup as the others do.
     */
    public void cargarPopupSinStageClose(String info) {
        try {
            ResourceBundle bundle = method.readFileIdiom();
            FXMLLoader loaderpopup = new FXMLLoader(getClass().getResource("/fensavik/PopupButtonClose.fxml"), bundle);
            PopupButtonClose.setInfo(info);
            Parent root = loaderpopup.load();
            PopupButtonClose controlador = loaderpopup.getController();
            controlador.setPrincipal(this);
            Scene scene = new Scene(root);
            stagepopupbuttonclose = new Stage();
            rb = readFileIdiom();
            stagepopupbuttonclose.initModality(Modality.WINDOW_MODAL);
            stagepopupbuttonclose.initOwner(getPnlQuitar().getScene().getWindow());

            stagepopupbuttonclose.setScene(scene);

            stagepopupbuttonclose.setTitle(rb.getString("lblcargarpopup"));
            stagepopupbuttonclose.getIcons().add(new Image("resources/desktop_icon_512.png"));
            stagepopupbuttonclose.setResizable(false);
            stagepopupbuttonclose.setMaximized(false);
            stagepopupbuttonclose.show();
            // Close requests are consumed, so this popup stays until code closes it, for example
            // closeCargarPopupButtonClose.
            stagepopupbuttonclose.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, this::nothingClose);
        } catch (IOException ex) {
            Logger.getLogger(PopupButton.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void nothingClose(WindowEvent windowevent) {
        windowevent.consume();
    }

    /**
     * Leaves the unlock popup for the admin-password popup. The charging popup is shown right away
     * and closed again in a later FX pass, so it appears only while cargarPopupPasswordAdmin loads
     * its FXML. stagepopup must not be null here.
     */
    public void closeCargarPopupButtonClose() {
        stagepopupbuttonclose.close();

        method.cargarPopupCharging(stagepopup.getScene().getWindow());

        Platform.runLater(
                new Runnable() {
            @Override
            public void run() {
                method.closePopupcharging();
                cargarPopupPasswordAdmin();
            }

        });
    }

    /**
     * Runs after the admin password is accepted. The charging popup stays open for the whole
     * restartHilos call, at least 5 s, because it is closed only after that call returns.
     */
    public void closeCargarPopupPasswordAdmin() {
        stagepopuppasswordadmin.close();

        method.cargarPopupCharging(stagepopup.getScene().getWindow());
        // restartHilos waits 5 s, so it runs on its own thread and the loading popup is closed on
        // the FX thread after it.
        new Thread(
                new Runnable() {
            @Override
            public void run() {
                restartHilos();
                Platform.runLater(() -> method.closePopupcharging());
            }

        }).start();
    }

    /**
     * Same hand-off as closeCargarPopupButtonClose: the PIN popup is replaced by the
     * admin-password popup, with a brief charging popup in between.
     */
    public void closeCargarPopupPin() {
        stagepopuppin.close();

        method.cargarPopupCharging(stagepopup.getScene().getWindow());

        Platform.runLater(
                new Runnable() {
            @Override
            public void run() {
                method.closePopupcharging();
                cargarPopupPasswordAdmin();
            }

        });
    }

    /**
     * The serial query runs on the caller's thread, blocking it until the modem answers. Only a
     * reply equal to "TRUE" shows the hotspot icon; any other reply, including an empty one, hides
     * it.
     */
    public void checkHotspot() {
        String valorstatus = Ussd.returnQueryHotspot(ussd.getSerialusbport());
        System.out.println("VALOOOOOOOOR" + valorstatus);
        // CoverageLevel calls this from its own thread, so the icon is changed on the FX thread.
        Platform.runLater(() -> {
            if (valorstatus.equals("TRUE")) {
                imghotspot.setVisible(true);
            } else {
                imghotspot.setVisible(false);
            }
        });

    }

    /**
     * Compared for plain string equality with the remote version, so any difference, older or
     * newer, counts as an available update and is kept in versionNube.
     */
    String version = "1.1.0";
    String versionNube = "";

    /**
     * Checks connectivity twice before asking for the remote version. obtenerVersion is called up
     * to three times, so each comparison and print makes its own request. A failure is logged, and
     * versionNube keeps its old value.
     */
    class UpdateApp extends Thread {

        public void run() {

            try {

                if (ActualizarApp.isOnlineNet()) {

                    if (ActualizarApp.verificarConexion()) {

                        if (ActualizarApp.obtenerVersion().equals(version)) {

                            System.out.println("La aplicación está actualizada");
                        } else {
                            versionNube = ActualizarApp.obtenerVersion();
                            System.out.println("Versión: " + ActualizarApp.obtenerVersion() + " disponible.");
                        }
                    } else {
                        System.out.println("Verificar conexión a internet");
                    }
                } else {
                    System.out.println("Verificar conexión a internet");
                }
            } catch (IOException ex) {
                Logger.getLogger(Principal.class.getName()).log(Level.SEVERE,
                        null, ex);
            }

        }

    }

    @FXML
    public void changeHoverColorCallManagement(MouseEvent event) {
        // Hover-in always paints the button teal through an inline style, whatever the active
        // screen.
        btncallmanagement.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorCallManagement(MouseEvent event) {

        // Hover-in always paints teal. On hover-out, teal is kept only if this is the active
        // screen.
        if (pantalla != CALLMANAGEMENT) {
            btncallmanagement.setStyle("-fx-background-color: rgb(51,51,51)");
        } else {
            btncallmanagement.setStyle("");
        }
    }

    /**
     * Same rule as the call-management button: the grey inline colour is set unless clock and date
     * is the active screen, in which case the inline style is cleared.
     */
    @FXML
    public void changeNotHoverColorClockDate(MouseEvent event) {

        if (pantalla != CLOCKDATE) {
            btnclockdate.setStyle("-fx-background-color: rgb(51,51,51)");
        } else {
            btnclockdate.setStyle("");
        }
    }

    @FXML
    public void changeHoverColorClockDate(MouseEvent event) {
        btnclockdate.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeHoverColorSettings(MouseEvent event) {
        btnsettings.setStyle("-fx-background-color: #196870 !important;");
    }

    /**
     * Settings is the active screen from initialize onward until another menu handler changes
     * pantalla.
     */
    @FXML
    public void changeNotHoverColorSettings(MouseEvent event) {
        if (pantalla != SETTINGS) {
            btnsettings.setStyle("-fx-background-color: rgb(51,51,51)");
        } else {
            btnsettings.setStyle("");
        }
    }

    /**
     * Static, so other panels can read and set it through the accessors without a Principal
     * reference.
     */
    public static boolean activadoIdioma = false;

    public static boolean isActivadoIdioma() {
        return activadoIdioma;
    }

    public static void setActivadoIdioma(boolean activadoIdioma) {
        Principal.activadoIdioma = activadoIdioma;
    }

    /**
     * Watches the modem port about every 10 s, with two 5 s pauses in each loop. With no port name
     * yet, it retries the search. When a known port becomes unavailable, it marks the unplug once
     * and keeps retrying. When the port comes back after an unplug, it rechecks the SIM and either
     * shows the unlock popup or restarts the threads and ends.
     */
    class UsbConnect extends Thread {

        private final CountDownLatch latch;

        public UsbConnect(CountDownLatch latch) {
            this.latch = latch;
        }

        int count = 1;

        public void run() {
            // Remembers that the unplug state was applied. The unplug UI is then applied once per
            // unplug, and the replug branch runs only after an unplug.
            boolean aplicado = false;
            while (true) {
                try {
                    latch.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                    Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                }

                // An empty port name means no port was found yet. The search is re-run only when
                // ussd reports no open port.
                if (puerto.getSerialport().equals("")) {
                    if (!ussd.isOpenPort()) {
                        ussd.run();
                        puerto.setSerialport(ussd.getSerialusbport());
                    }
                } else {

                    // Asks whether the current port is still usable; false means the modem is
                    // gone.
                    boolean habilitado = Ussd.returnAvailablePort();

                    if (habilitado == false) {
                        if (aplicado == false) {
                            Platform.runLater(
                                    new Runnable() {
                                @Override
                                public void run() {
                                    imgusb.setVisible(false);
                                    imgbattery.setImage(new Image("/resources/battery_white-18dp/2x/baseline_battery_full_white_18dp.png"));
                                    // The second charging popup, owned by the main window, stays
                                    // up until the replug branch closes it.
                                    method.cargarPopupCharging2(pnlQuitar.getScene().getWindow());

                                    // Stops only CoverageLevel, so this thread keeps running and
                                    // can notice when the modem comes back.
                                    stopHilosUsb();
                                }

                            });

                            aplicado = true;

                        }

                        // While unplugged, each pass closes the ports, waits 1 s, and re-runs the
                        // search if no port is open, updating puerto with whatever name ussd now
                        // reports.
                        Ussd.closePorts();

                        try {
                            latch.await(1, TimeUnit.SECONDS);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if (!ussd.isOpenPort()) {
                            ussd.run();

                            puerto.setSerialport(ussd.getSerialusbport());

                        }
                    } else {

                        if (habilitado == true && aplicado == true) {

                            Platform.runLater(
                                    new Runnable() {
                                @Override
                                public void run() {
                                    imgusb.setVisible(true);
                                    imgbattery.setImage(new Image("/resources/battery-charging-white-18dp/2x/baseline_battery_charging_full_white_18dp.png"));
                                }

                            });

                            // The pauses and the SIM queries run on this thread, and only the popups
                            // go to the FX thread, so the window is not frozen while they last.
                            try {
                                // factoryreset is a string flag. Boolean.parseBoolean accepts only
                                // "true", ignoring case, and anything else, including the default
                                // "false", skips the extra 15 s wait for the modem.
                                if (Boolean.parseBoolean(factoryreset)) {
                                    try {
                                        System.out.println("Sleeping");
                                        latch.await(15, TimeUnit.SECONDS);
                                    } catch (InterruptedException ex) {
                                        Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                                // A short settle pause before querying the SIM, then the same
                                // PIN/PUK checks as at startup.
                                latch.await(500, TimeUnit.MILLISECONDS);

                                System.out.println("valorIdiom: " + valorIdiom);
                                String statusprotectionpin = Ussd.returnPinProtection(ussd.getSerialusbport());
                                latch.await(1, TimeUnit.SECONDS);
                                String statusprotectionpuk = Ussd.returnPukProtection(ussd.getSerialusbport());

                                // A locked SIM closes the second charging popup and shows the
                                // unlock popup. The loop then goes on with aplicado reset, so this
                                // branch does not repeat until another unplug.
                                if ((statusprotectionpin.equals("TRUE") || statusprotectionpuk.equals("TRUE"))) {

                                    Platform.runLater(() -> {
                                        method.closePopupcharging2();
                                        cargarPopupSinStageClose(rb.getString("lbldesbloquea"));
                                    });

                                } else {

                                    // Both branches restart the threads. With valorIdiom set, the
                                    // charging popup stays 4 s longer. restartHilos itself blocks
                                    // this thread for 5 s before starting the new UsbConnect.
                                    if (valorIdiom) {
                                        restartHilos();
                                        latch.await(4, TimeUnit.SECONDS);
                                        Platform.runLater(() -> method.closePopupcharging2());
                                    } else {
                                        restartHilos();
                                        Platform.runLater(() -> method.closePopupcharging2());
                                    }
                                    // restartHilos started a new UsbConnect, which takes over from
                                    // this one, so this one ends here.
                                    return;
                                }
                            } catch (InterruptedException ex) {
                                Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                            }

                            // Reached only after the unlock popup was shown or the wait was
                            // interrupted, so the replug handling is not run again while the port
                            // stays available.
                            aplicado = false;

                        }

                    }

                }

                try {
                    latch.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                    Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }
    }

    /**
     * Returns false unconditionally.
     */
    public Boolean conectarDispositivo() {
        return false;

    }

    /**
     * Stops only the polling thread. The null check is made before stop, and a
     * NullPointerException is printed instead of being thrown.
     */
    public void stopHilosUsb() {

        try {
            if ((coverageLevel != null && coverageLevel.isAlive())) {
                coverageLevel.stop();
            }

        } catch (NullPointerException ex) {
            System.out.println(ex);

        }
    }

    /**
     * Stops both worker threads, for example when another panel, such as the one loaded by
     * btnclockdateActionPerformed, needs the modem. Each stop is guarded the same way as in
     * stopHilosUsb.
     */
    public void stopHilos() {

        try {
            if ((coverageLevel != null && coverageLevel.isAlive())) {
                coverageLevel.stop();
            }

        } catch (NullPointerException ex) {
            System.out.println(ex);

        }

        try {
            if ((usbconnect != null && usbconnect.isAlive())) {
                usbconnect.stop();
            }

        } catch (NullPointerException ex) {
            System.out.println(ex);

        }
    }

    /**
     * Read only as a boolean string by UsbConnect; any value other than "true", ignoring case,
     * counts as false.
     */
    public static String factoryreset = "false";

    /**
     * Polls the modem in a fixed cycle: hotspot, a 1 s pause, the operator reply, a 1 s pause,
     * signal and battery, then a 95 s pause, so a cycle takes roughly 97 s plus the query time.
     * Queries run on this thread, and label and icon updates go to the FX thread. An interruption
     * ends the loop for good, because the catch is outside the while.
     */
    class CoverageLevel extends Thread {

        private final CountDownLatch latch;

        public CoverageLevel(CountDownLatch latch) {
            this.latch = latch;
        }

        public void run() {
            try {
                while (true) {
                    checkHotspot();
                    latch.await(1, TimeUnit.SECONDS);
                    //coverage level
                    String valor2 = Ussd.returnPLMNOperator(puerto.getSerialport());

                    // Maps a few known operator reply codes to the text shown in lbloperador. Any
                    // other reply, including an empty one, shows the same text as the "21403"
                    // code.
                    if (valor2.equals("21401")) {
                        valor2 = "vodafone ES";
                    } else if (valor2.equals("21406")) {
                        valor2 = "vodafone ES";
                    } else if (valor2.equals("22210")) {
                        valor2 = "vodafone IT";
                    } else if (valor2.equals("21403")) {
                        valor2 = "Orange";
                    } else if (valor2.equals("21404")) {
                        valor2 = "Yoigo";
                    } else if (valor2.equals("21407")) {
                        valor2 = "vodafone ES";
                    } else {
                        valor2 = "Orange";
                    }
                    // Copied into a final local so the lambda can use it.
                    final String operador = valor2;
                    Platform.runLater(() -> lbloperador.setText(operador));
                    latch.await(1, TimeUnit.SECONDS);

                    String valor = Ussd.returnRssiLevel(puerto.getSerialport());

                    // nivel starts at "0". A reply containing "TRUE" sets it to null, which leaves
                    // the signal icon unchanged. Lower numbers give more bars: "35" becomes 4, the
                    // full icon, "55" becomes 3, "65" becomes 2, "75" becomes 1, and "85" becomes
                    // 0. An unparsable reply, a negative number or one of 100 or more keeps "0".
                    String nivel = "0";
                    if (valor.contains("TRUE")) {
                        nivel = null;
                    } else {
                        // A reply that neither contains "TRUE" nor parses as an int, such as "" from
                        // a silent modem, is taken as out of range, so this thread goes on.
                        int rango = -1;
                        try {
                            rango = Integer.parseInt(valor);
                        } catch (NumberFormatException ex) {
                            System.out.println(ex);
                        }

                        if (rango >= 0 && rango < 40) {
                            nivel = "4";
                        } else if (rango >= 40 && rango < 60) {
                            nivel = "3";
                        } else if (rango >= 60 && rango < 70) {
                            nivel = "2";
                        } else if (rango >= 70 && rango < 80) {
                            nivel = "1";
                        } else if (rango >= 80 && rango < 100) {
                            nivel = "0";
                        }
                    }
                    System.out.println(nivel);

                    //battery
                    lblporcentajebattery.getText();
                    // An empty battery reply leaves the label as it is; a reply of "87" shows
                    // "87%".
                    final String varPercentageBattery = Ussd.returnBattery(puerto.getSerialport());
                    if (!varPercentageBattery.equals("")) {
                        System.out.println("Nivel de batería V4: " + varPercentageBattery);

                        Platform.runLater(() -> lblporcentajebattery.setText(varPercentageBattery + "%"));
                    }
                    if (nivel != null) {

                        switch (nivel) {
                            case "0":
                                Platform.runLater(
                                        new Runnable() {
                                    @Override
                                    public void run() {
                                        imgcoverage.setImage(new Image("/resources/signal/signal_cellular_0_bar-24px.png"));
                                        System.out.println("0");
                                    }

                                });

                                break;
                            case "1":
                                Platform.runLater(
                                        new Runnable() {
                                    @Override
                                    public void run() {
                                        imgcoverage.setImage(new Image("/resources/signal/signal_cellular_0_bar-24px-25.png"));
                                        System.out.println("1");

                                    }
                                });

                                break;
                            case "2":

                                Platform.runLater(
                                        new Runnable() {
                                    @Override
                                    public void run() {
                                        imgcoverage.setImage(new Image("/resources/signal/signal_cellular_0_bar-24px-50.png"));
                                        System.out.println("2");

                                    }
                                });

                                break;
                            case "3":
                                Platform.runLater(
                                        new Runnable() {
                                    @Override
                                    public void run() {
                                        imgcoverage.setImage(new Image("/resources/signal/signal_cellular_0_bar-24px-75.png"));
                                        System.out.println("3");

                                    }
                                });

                                break;
                            case "4":
                                Platform.runLater(
                                        new Runnable() {
                                    @Override
                                    public void run() {
                                        imgcoverage.setImage(new Image("/resources/signal/signal_icon.png"));
                                        System.out.println("4");
                                    }
                                });

                                break;
                            case "5":
                                Platform.runLater(
                                        new Runnable() {
                                    @Override
                                    public void run() {
                                        imgcoverage.setImage(new Image("/resources/signal/signal_cellular_0_bar-24px-75.png"));
                                        System.out.println("5");

                                    }
                                });

                                break;

                            default:
                                imgcoverage.setImage(new Image("/resources/signal/signal_cellular_connected_no_internet_0_bar-24px.png"));

                                break;
                        }
                    }

                    // The long wait between cycles. It too is only a timeout, because nothing
                    // counts this latch down.
                    latch.await(95L, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ex) {
                Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    static boolean hiloActivoCall = true;
    static boolean hiloActivoSMS = true;

    /**
     * Starts a fresh CoverageLevel, blocks the caller for 5 s on a latch nothing counts down, then
     * starts a fresh UsbConnect. It stops nothing itself. The callers here have either stopped
     * CoverageLevel on unplug or run it at startup with no threads yet, and the UsbConnect that
     * calls it returns afterwards. It must not be called on the FX thread, because of the 5 s
     * block.
     */
    public void restartHilos() {

        CountDownLatch latch = new CountDownLatch(2);

        coverageLevel = new CoverageLevel(latch);
        coverageLevel.start();

        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }

        usbconnect = new UsbConnect(latch);
        usbconnect.start();

    }

    boolean result;
    /**
     * Static and never set back to false in this class. It decides whether the admin password is
     * skipped and whether readFileIdiom rewrites idiom.lib.
     */
    public static boolean valorIdiom = false;

    /**
     * Reads idiom.lib from the working directory, and the last line wins. A line with a colon
     * keeps the part before the first colon and sets valorIdiom. A blank line resets the name to
     * "". A missing file is logged and gives "". For example, "spanish:abc" gives the name
     * "spanish", the bundle fensavik.spanish, valorIdiom true, and idiom.lib rewritten to just
     * "spanish". A blank line after the name gives English, and with valorIdiom set the file is
     * then rewritten empty.
     */
    public ResourceBundle readFileIdiom() {

        String resultReadFileIdiom = "";

        File file = new File("idiom.lib");

        try (BufferedReader input
                = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {

            String line;
            String valordiv[] = null;
            while ((line = input.readLine()) != null) {
                if (!line.isEmpty()) {

                    if (line.contains(":")) {
                        valordiv = line.split(":");
                        resultReadFileIdiom = valordiv[0];
                        valorIdiom = true;
                    } else {
                        resultReadFileIdiom = line;
                    }

                } else {
                    resultReadFileIdiom = "";
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(Metodos.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Any other name, or none when idiom.lib is missing or empty, gives the English bundle.
        String valorBundle = "fensavik.english";
        if (resultReadFileIdiom.equals("english")) {
            valorBundle = "fensavik.english";
        } else if (resultReadFileIdiom.equals("spanish")) {
            valorBundle = "fensavik.spanish";
        } else if (resultReadFileIdiom.equals("italian")) {
            valorBundle = "fensavik.italian";
        }
        // Once valorIdiom is true, every read writes the bare name back, dropping any colon suffix
        // from the file.
        if (valorIdiom) {
            changeIdiom(resultReadFileIdiom);
            System.out.println("valorIdiom m" + valorIdiom);
        }

        ResourceBundle bundle = ResourceBundle.getBundle(valorBundle);

        return bundle;
    }

    /**
     * Overwrites idiom.lib with the bare name, with no colon or newline. On the next start, the
     * file alone therefore does not set valorIdiom again. If the write fails, valorIdiom keeps its
     * previous value.
     */
    public void changeIdiom(String valor) {
        // The writer is closed whether or not the write succeeds.
        try (FileWriter file = new FileWriter("idiom.lib")) {
            file.write(valor);
            System.out.println("valorIdiomchange " + valorIdiom);
            valorIdiom = true;
        } catch (IOException ex) {
            Logger.getLogger(Principal.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Variables globales
     */
    ResourceBundle rb;
//Hilo de actualización de la app

    UpdateApp updateapp;

    /**
     * Disabled and enabled as a whole by setMenuDisableTrue and setMenuDisableFalse.
     */
    @FXML
    public VBox menuvertical;

    @FXML
    public HBox btnsettings;

    @FXML
    public HBox btncallmanagement;

    @FXML
    public HBox btnclockdate;

    @FXML
    public Text lblsettings;

    @FXML
    public Text lblcallmanagement;

    @FXML
    public Text lblclockdate;

    @FXML
    private Text lbltitulo;

    /**
     * Holds the current screen panel, and its scene's window owns the popups.
     */
    @FXML
    public Pane pnlQuitar;

    @FXML
    public ImageView imgusb;
    @FXML
    public ImageView imgcoverage;
    @FXML
    public ImageView imgbattery;
    @FXML
    public ImageView imgconfiguration;
    @FXML
    public ImageView imgalarm;
    @FXML
    public ImageView imgforward;

    @FXML
    public Text lbloperador;
    @FXML
    public Text lblporcentajebattery;

    @FXML
    public ImageView imghotspot;

    /**
     * Created in initialize. The SIM checks pass ussd.getSerialusbport(), while CoverageLevel
     * queries puerto.getSerialport(). InstanciaUssd and UsbConnect copy the first into the second
     * after each search, so both normally name the same port.
     */
    public static Ussd ussd;
    public static Gsm gsm;
    public static Puerto puerto;
    /**
     * This stays 0 until initialize sets it to SETTINGS. The hover handlers compare it with
     * CALLMANAGEMENT, CLOCKDATE and SETTINGS.
     */
    private int pantalla = 0;
    /**
     * These values only need to differ from each other and from 0, the value pantalla has before
     * initialize.
     */
    private static final int CALLMANAGEMENT = 1;
    private static final int CLOCKDATE = 2;
    private static final int SETTINGS = 6;

    /**
     * launch creates the Application instance and calls start on the FX thread.
     */
    public static void main(String[] args) {
        launch(args);
    }

    /**
     * The bundle is read first, which can rewrite idiom.lib. Loading Principal.fxml runs
     * initialize before the Scene exists. The stage is then sized to the primary screen's visual
     * bounds and maximized, and closing it ends the process.
     */
    @Override
    public void start(Stage stage) throws Exception {
        ResourceBundle bundle = readFileIdiom();
        Parent root = FXMLLoader.load(getClass().getResource("Principal.fxml"), bundle);

        Scene scene = new Scene(root, 300, 275);
        Screen screen = Screen.getPrimary();
        Rectangle2D bounds = screen.getVisualBounds();

        stage.setX(bounds.getMinX());
        stage.setY(bounds.getMinY());
        stage.setWidth(bounds.getWidth());
        stage.setHeight(bounds.getHeight());
        stage.setTitle("V4");
        stage.getIcons().add(new Image("resources/desktop_icon_512.png"));
        stage.setMaximized(true);
        stage.setScene(scene);
        stage.show();
        stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                Platform.exit();
                System.exit(0);

            }

        });

    }

    /**
     * Ends the process; callable from any panel holding a Principal.
     */
    public void cerrarApp() {
        System.exit(0);
        Platform.exit();

        System.exit(0);
    }

    /**
     * pantalla is set first so the hover-out handlers see the new screen. An IOException from
     * loading CallManagement.fxml propagates to the FXML event dispatch instead of being caught
     * here.
     */
    @FXML
    void btncallmanagementActionPerformed(MouseEvent event) throws IOException {

        //cargar diseño
        pantalla = CALLMANAGEMENT;
        ResourceBundle bundle = readFileIdiom();

        CallManagement callmanagement = FXMLLoader.load(getClass().getResource("/garnolin/CallManagement.fxml"), bundle);
        callmanagement.setPrincipal(this);
        //LimpiarPanel cambiar efecto
        new CambiarPanel(this.pnlQuitar, callmanagement);

        //colores
        btnsettings.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

        btnclockdate.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

        btncallmanagement.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }

    /**
     * This changes only the colours, not pantalla or the panel. Leaving the call management button
     * after hover therefore greys it again unless pantalla is CALLMANAGEMENT.
     */
    public void setColorTelefono() {

        btnsettings.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

        btnclockdate.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

        btncallmanagement.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

    }

    /**
     * Unlike the other two menu handlers, a load failure here is caught and logged, and the button
     * colours are then left unchanged.
     */
    @FXML
    void btnclockdateActionPerformed(MouseEvent event) {

        try {
            pantalla = CLOCKDATE;

            ResourceBundle bundle = readFileIdiom();

            // Set before the load: the Setdate panel loaded with it stops the threads through it.
            Clockdate.principal = this;
            Clockdate clockdate = FXMLLoader.load(getClass().getResource("/garnolin/Clockdate.fxml"), bundle);
            new CambiarPanel(this.pnlQuitar, clockdate);

            //colores
            btnsettings.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

            btncallmanagement.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

            btnclockdate.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
        } catch (IOException ex) {
            Logger.getLogger(Principal.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Reloads the bundle on every click, so a language change written to idiom.lib shows up in a
     * freshly loaded Settings panel.
     */
    @FXML
    void btnsettingsActionPerformed(MouseEvent event) throws IOException {

        //cargar diseño
        pantalla = SETTINGS;
        ResourceBundle bundle = readFileIdiom();
        Settings settings = FXMLLoader.load(getClass().getResource("/garnolin/Settings.fxml"), bundle);

        settings.setPrincipal(this);
        //LimpiarPanel cambiar efecto
        new CambiarPanel(this.pnlQuitar, settings);

        //colores
        btncallmanagement.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

        btnclockdate.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

        btnsettings.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }

    /**
     * Recolours the menu for settings without changing pantalla or the panel.
     */
    void btnconfiguracionverticalActionPerformed(MouseEvent event) {

        btncallmanagement.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

        btnclockdate.setBackground(new Background(new BackgroundFill(Color.web("#323232"), null, null)));

        btnsettings.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }

    /**
     * Static flag with accessors for other panels.
     */
    static boolean continueHilos = false;

    public static boolean isContinueHilos() {
        return continueHilos;
    }

    public static void setContinueHilos(boolean continueHilos) {
        Principal.continueHilos = continueHilos;
    }

    /**
     * Disabling the VBox disables all three menu buttons, so the screen cannot change until
     * setMenuDisableFalse runs.
     */
    public void setMenuDisableTrue() {
        menuvertical.setDisable(true);
        System.out.println("disable menu");

    }

    public void setMenuDisableFalse() {
        menuvertical.setDisable(false);
        System.out.println("enabled menu");
    }

    /**
     * Popups use it to get the main window as their owner.
     */
    public Pane getPnlQuitar() {
        return pnlQuitar;
    }

    @FXML
    public Label lblprueba;

    public Label getLblprueba() {
        return lblprueba;
    }

    public void setLblprueba(Label lblprueba) {
        this.lblprueba = lblprueba;
    }

    /**
     * The setters only swap the field; a node passed in is not added to the scene, and the fonts
     * set in initialize stay on the original nodes.
     */
    public Text getLblsettings() {
        return lblsettings;
    }

    public void setLblsettings(Text lblsettings) {
        this.lblsettings = lblsettings;
    }

    public Text getLblcallmanagement() {
        return lblcallmanagement;
    }

    public void setLblcallmanagement(Text lblcallmanagement) {
        this.lblcallmanagement = lblcallmanagement;
    }

    public Text getLblclockdate() {
        return lblclockdate;
    }

    public void setLblclockdate(Text lblclockdate) {
        this.lblclockdate = lblclockdate;
    }

}
