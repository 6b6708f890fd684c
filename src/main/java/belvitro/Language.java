/*
 * Lets the user pick the interface language, kept as text in the file idiom.lib in the working
 * directory, and restarts the main window to apply it. initialize reads that file, checks the
 * matching radio image and writes the three labels in that language. Each click handler opens a
 * loading popup and starts a thread. The thread reads the file and queues the radio change and
 * file rewrite when another language was stored. It then halts the main threads, closes the ports,
 * and queues the window's close and a new Principal on a new Stage.
 */
package belvitro;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import javafx.stage.Stage;

import fensavik.Metodos;

import jalvavik.Phone_Settings;

import tipografias.Fuentes;

public class Language extends GridPane implements Initializable {

    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    /**
     * Values that each language thread stores in pantalla to record the last choice.
     */
    private static final int ENGLISH = 1;
    private static final int SPANISH = 2;
    private static final int ITALIAN = 3;
    /**
     * Static, shared by every instance. Its window owns the loading popup and every language
     * thread calls its bloquearHilosPrincipal, so it must be set before any click.
     */
    public static Phone_Settings phone_Settings;
    public static Principal principal;
    /**
     * Public, so code outside this class can reach the radio images; initialize sets the image of
     * all three.
     */
    @FXML
    public ImageView btnenglish;
    @FXML
    public ImageView btnspanish;
    @FXML
    public ImageView btnitalian;

    /**
     * An instance setter that writes the static field, so every instance sees the latest value.
     */
    public void setPhone_Settings(Phone_Settings phone_Settings) {
        this.phone_Settings = phone_Settings;
    }

    public void setPrincipal(Principal principal) {
        this.principal = principal;
    }

    /**
     * Both only delegate to phone_Settings.
     */
    public void bloquearHilosPrincipal() {
        this.phone_Settings.bloquearHilosPrincipal();
    }

    public void restartHilosPrincipal() {
        this.phone_Settings.restartHilosPrincipal();
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblenglish.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblitalian.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblspanish.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        // Only the exact values "english" and "spanish" select those languages. Any other value,
        // "italian" included, and "" for a missing idiom.lib, selects Italian.
        String valor = readFileIdiom();
        if (valor.equals("english")) {
            btnenglish.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
            btnspanish.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            btnitalian.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            lblenglish.setText("English");
            lblspanish.setText("Spanish");
            lblitalian.setText("Italian");
        } else if (valor.equals("spanish")) {
            btnenglish.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            btnitalian.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            btnspanish.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
            lblenglish.setText("Inglés");
            lblspanish.setText("Español");
            lblitalian.setText("Italiano");
        } else {
            btnenglish.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            btnspanish.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            btnitalian.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
            lblenglish.setText("Inglese");
            lblspanish.setText("Spagnolo");
            lblitalian.setText("Italiano");
        }
        System.out.println("fiin: " + Principal.isActivadoIdioma());
    }

    /**
     * FileWriter without append truncates the file, so after changeIdiom("spanish:1") idiom.lib
     * holds just spanish:1 with no line break, and readFileIdiom returns that whole line.
     */
    public void changeIdiom(String valor) {
        // The writer is closed whether or not the write succeeds.
        try (FileWriter file = new FileWriter("idiom.lib")) {
            // Writes the string as given; the callers in this class pass the language name
            // followed by ":1".
            file.write(valor);
        } catch (IOException ex) {
            Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Returns the last line of idiom.lib, or "" if that line is empty
    public String readFileIdiom() {
        // Stays "" if the file has no lines or cannot be opened. The IOException is logged, not
        // thrown.
        String resultReadFileIdiom = "";

        File file = new File("idiom.lib");

        // The reader is closed by try-with-resources even when a read throws.
        try (BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String line;
            while ((line = input.readLine()) != null) {
                if (!line.isEmpty()) {
                    resultReadFileIdiom = line;
                } else {
                    resultReadFileIdiom = "";
                }
            }
        } catch (IOException ex) {
            // Logged under the Metodos logger name, not Language.
            Logger.getLogger(Metodos.class.getName()).log(Level.SEVERE, null, ex);
        }
        return resultReadFileIdiom;
    }
    @FXML
    private Text lblitalian;

    @FXML
    private Text lblenglish;

    @FXML
    private Text lblspanish;

    @FXML
    void btnenglishActionPerformed(MouseEvent event) throws IOException {
        // The popup opens before the thread starts, so the thread's close runs after it and its
        // rewrite of idiom.lib does not cross the popup's read of it.
        method.cargarPopupCharging(phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());

        InstanciaIngles hilo = new InstanciaIngles();
        // Started after the popup call above returns; its work runs off the FX thread apart from
        // the steps it queues.
        hilo.start();
    }

    /**
     * Switches to English: updates the panel and idiom.lib, then tears down and restarts the main
     * window.
     */
    class InstanciaIngles extends Thread {
        @Override
        public void run() {
            // Any exception on this thread is logged, and the steps after the one that threw are
            // skipped.
            try {
                pantalla=ENGLISH;
                System.out.println(Principal.isActivadoIdioma());
                // Read on this thread before anything is queued, so the comparison below sees the
                // file as it was at the click.
                String valor = readFileIdiom();
                // The images and labels belong to the shown panel, so this runs on the FX thread. It is
                // queued ahead of the new Principal below, which reads the idiom.lib written here.
                Platform.runLater(() -> {
                    // The whole stored line is compared, and the rewrite happens only when it
                    // names one of the other two languages. Otherwise the file and panel stay as
                    // they are, while the teardown and restart below still run.
                    if (valor.equals("spanish") || valor.equals("italian")) {

                        btnenglish.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                        btnspanish.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        btnitalian.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                        changeIdiom("english:1");
                        lblenglish.setText("English");
                        lblspanish.setText("Spanish");
                        lblitalian.setText("Italian");
                    }
                });
                System.out.println("fiin: " + Principal.isActivadoIdioma());
                // bloquearHilosPrincipal and Ussd.closePorts run on this thread before the close
                // and restart are queued, so the new Principal starts only after both have
                // returned.
                phone_Settings.bloquearHilosPrincipal();
                Ussd.closePorts();
                // The popup close and the window close share one queued step, so they happen
                // together.
                Platform.runLater(() -> {

                    method.closePopupcharging();
                    // Closes the window that holds this panel; the new Principal is queued after
                    // this and opens its own Stage.
                    Stage stage = (Stage) btnenglish.getScene().getWindow();
                    stage.close();
                });
                // Starts a fresh Principal on a new Stage. start may throw any Exception, which is
                // logged here, and by then the old window is already closed.
                Platform.runLater(() -> {
                    try {
                        Principal mainGUI = new Principal();
                        mainGUI.start(new Stage());
                    } catch (Exception ex) {
                        Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
                    }
                });

            } catch (Exception ex) {
                Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    @FXML
    void btnspanishActionPerformed(MouseEvent event) throws IOException {
        method.cargarPopupCharging(phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());

        InstanciaSpanish hilo = new InstanciaSpanish();
        hilo.start();
    }

    /**
     * Same steps as the English thread, for Spanish. No catch surrounds them, so an exception
     * thrown here propagates out of run.
     */
    class InstanciaSpanish extends Thread {
        @Override
        public void run() {
            pantalla=SPANISH;
            System.out.println(Principal.isActivadoIdioma());
            String valor = readFileIdiom();
            // The images and labels belong to the shown panel, so this runs on the FX thread. It is
            // queued ahead of the new Principal below, which reads the idiom.lib written here.
            Platform.runLater(() -> {
                // Rewrites idiom.lib only when the stored line is exactly english or italian.
                if (valor.equals("english") || valor.equals("italian")) {

                    btnspanish.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                    btnenglish.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                    btnitalian.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));

                    changeIdiom("spanish:1");
                    lblenglish.setText("Inglés");
                    lblspanish.setText("Español");
                    lblitalian.setText("Italiano");
                }
            });
            System.out.println("fiin: " + Principal.isActivadoIdioma());
            // The teardown runs whether or not the rewrite above was queued.
            phone_Settings.bloquearHilosPrincipal();
            Ussd.closePorts();
            Platform.runLater(() -> {
                // Closes the popup opened by the click handler, then the window holding this
                // panel.
                method.closePopupcharging();
                Stage stage = (Stage) btnspanish.getScene().getWindow();
                stage.close();
            });
            // Same restart as the English thread; failures are logged.
            Platform.runLater(() -> {
                try {
                    Principal mainGUI = new Principal();
                    mainGUI.start(new Stage());
                } catch (Exception ex) {
                    Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
        }
    }

    @FXML
    void btnitalianActionPerformed(MouseEvent event) throws IOException {
        method.cargarPopupCharging(phone_Settings.pnlQuitarSettingsPhone.getScene().getWindow());

        InstanciaItalian hilo = new InstanciaItalian();
        hilo.start();
    }

    /**
     * Same steps for Italian, ending in the same close and restart.
     */
    class InstanciaItalian extends Thread {
        @Override
        public void run() {
            pantalla=ITALIAN;
            System.out.println(Principal.isActivadoIdioma());
            String valor = readFileIdiom();
            // The images and labels belong to the shown panel, so this runs on the FX thread. It is
            // queued ahead of the new Principal below, which reads the idiom.lib written here.
            Platform.runLater(() -> {
                // Rewrites idiom.lib only when the stored line is exactly english or spanish; the
                // labels then take their Italian names.
                if (valor.equals("english") || valor.equals("spanish")) {

                    btnitalian.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
                    btnenglish.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
                    btnspanish.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));

                    changeIdiom("italian:1");
                    lblenglish.setText("Inglese");
                    lblspanish.setText("Spagnolo");
                    lblitalian.setText("Italiano");

                }
            });
            System.out.println("fiin: " + Principal.isActivadoIdioma());
            phone_Settings.bloquearHilosPrincipal();
            // Ports are closed here, and the new Principal below is created only after this
            // returns.
            Ussd.closePorts();
            Platform.runLater(() -> {
                method.closePopupcharging();
                Stage stage = (Stage) btnitalian.getScene().getWindow();
                stage.close();
            });
            // Queued last, after the popup and window close above.
            Platform.runLater(() -> {
                try {
                    Principal mainGUI = new Principal();
                    mainGUI.start(new Stage());
                } catch (Exception ex) {
                    Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
        }
    }

}
