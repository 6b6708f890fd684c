/*
 * Sends a factory reset code typed by the user to the device over the serial port. initialize only
 * sets the fonts. Each click on send starts a thread that reads the field, queues its clearing and
 * sends the code. When the reply is exactly "true", the thread sets Principal.factoryreset to
 * "true".
 */
package belvitro;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import jalvavik.Phone_Settings;

import tipografias.Fuentes;

public class Restoredevice extends GridPane implements Initializable {

    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    public static Phone_Settings phone_Settings;

    public void setPhone_Settings(Phone_Settings phone_Settings) {
        this.phone_Settings = phone_Settings;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        method = new Metodos();
        fuentes = new Fuentes();
        lblinsertthecode.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        txtinsertthecode.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        btnsend.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
    }
    boolean activado = false;

    @FXML
    private Button btnsend;

    @FXML
    private Text lblinsertthecode;

    @FXML
    private TextField txtinsertthecode;

    @FXML
    void btnsendActionPerformed(MouseEvent event) throws IOException {
        // Each click starts its own thread, so two clicks send two requests, each with the field
        // text at the time its thread reads it.
        Hilo hilo=new Hilo();
        hilo.start();
    }

    // Sends the factory reset code entered by the user
    class Hilo extends Thread{
        @Override
        public void run() {
            // Read on this worker thread, before the clear is queued.
            String factoryresetcode = txtinsertthecode.getText();
            // The field is cleared, on the FX thread, as soon as the code is read, before the reply
            // arrives.
            Platform.runLater(() -> txtinsertthecode.setText(""));
            // Blocks this thread until the reply comes, so the FX thread stays free.
            String status = Ussd.returnFactoryReset(Principal.puerto.getSerialport(), factoryresetcode);
            // Case matters: "TRUE" or any other reply leaves Principal.factoryreset as it was.
            if (status.equals("true")) {
                Principal.factoryreset = "true";
            }
        }
    }

}
