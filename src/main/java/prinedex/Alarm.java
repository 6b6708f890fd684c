package prinedex;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;

import fensavik.Metodos;
import fensavik.PopupButtonAceptCancel;

import garnolin.Clockdate;

import tipografias.Fuentes;

/**
 * Panel that sets the doctor, medicine and notice alarms on the phone, on a date (yyyymmddhhmm) or
 * daily (hhmm), lists the alarms that are on and switches chosen kinds off through
 * PopupButtonAceptCancel. The kind goes to the phone as 3 doctor, 4 medicine, 5 notice.
 */
public class Alarm extends GridPane implements Initializable {

    static Metodos method; //instancia metodos
    static Fuentes fuentes; //instancia fuentes (tipo de letras)
    /**
     * Static, as in Setdate, so one value is shared by every instance.
     */
    public static Clockdate clockdate;
    ResourceBundle rb;

    public void setClockdate(Clockdate clockdate) { // Suministra el valor clockdate
        Alarm.clockdate = clockdate;
    }

    @FXML
    private RadioButton radiodoctor;
    @FXML
    private RadioButton radiomedicine;
    @FXML
    private RadioButton radiowarning;
    @FXML
    private Text lbldate; // Label fecha
    @FXML
    private Text lblhour; // Label horas
    @FXML
    private Text lblminutes; // Label minutos
    @FXML
    private TextField txtdate; // TextField fecha yyyymmdd, vacio para una alarma diaria
    @FXML
    private TextField txthour; // TextField horas
    @FXML
    private TextField txtminutes; // TextField minutos
    @FXML
    private Text lblalarms; // Alarmas activadas
    @FXML
    private Button btnsend; // Boton enviar
    @FXML
    private Button btndeactivate; // Boton desactivar

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        method = new Metodos(); // instanciar metodos
        fuentes = new Fuentes(); // instanciar fuentes
        radiodoctor.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        radiomedicine.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        radiowarning.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lbldate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblhour.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblminutes.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        txtdate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        txthour.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        txtminutes.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblalarms.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        btnsend.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        btndeactivate.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        rb = method.readFileIdiom();

        // Posted, so clockdate is set and the panel has a window when the popup opens.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(clockdate.pnlQuitarClockdate.getScene().getWindow()); // cargar popup cargando
            }
        });
        InstanciaInicio hilo = new InstanciaInicio();
        hilo.start();
    }

    /**
     * Reads the alarms that are on off the FX thread, then shows them and closes the popup.
     */
    class InstanciaInicio extends Thread {
        @Override
        public void run() {
            final String alarmas = consultarAlarmas();
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    lblalarms.setText(alarmas);
                    method.closePopupcharging(); // cierro popup cargando
                }
            });
        }
    }

    /**
     * One line per alarm that is on: a dated one as dd/mm/yyyy hh:mm, a daily one as hh:mm.
     */
    String consultarAlarmas() {
        String[] tipos = {"3", "4", "5"};
        String[] nombres = {rb.getString("radiodoctor"), rb.getString("radiomedicine"), rb.getString("radiowarning")};
        String alarmas = "";
        for (int i = 0; i < tipos.length; i++) {
            String fecha = Ussd.returnQueryAlarmDate(Principal.ussd.getSerialusbport(), tipos[i]);
            if (fecha.matches("\\d{12}")) {
                alarmas += nombres[i] + ": " + fecha.substring(6, 8) + "/" + fecha.substring(4, 6) + "/" + fecha.substring(0, 4) + " " + fecha.substring(8, 10) + ":" + fecha.substring(10, 12) + "\n";
            }
            String hora = Ussd.returnQueryAlarmTime(Principal.ussd.getSerialusbport(), tipos[i]);
            if (hora.matches("\\d{4}")) {
                alarmas += nombres[i] + ": " + rb.getString("lblalarmdaily") + " " + hora.substring(0, 2) + ":" + hora.substring(2, 4) + "\n";
            }
        }
        return alarmas.equals("") ? rb.getString("lblalarmnone") : alarmas;
    }

    @FXML
    void btnsendActionPerformed(MouseEvent event) throws IOException {
        // Checks in Setdate's order: filled, lengths, digits, then ranges. Each failure shows its
        // own popup and keeps the typed text.
        String fecha = txtdate.getText();
        String hora = txthour.getText();
        String minutos = txtminutes.getText();
        if (!radiodoctor.isSelected() && !radiomedicine.isSelected() && !radiowarning.isSelected()) {
            method.cargarPopup(rb.getString("lblalarmkind"), clockdate.pnlQuitarClockdate.getScene().getWindow());
        } else if (hora.equals("") || minutos.equals("")) {
            method.cargarPopup(rb.getString("lblsetdatewhite"), clockdate.pnlQuitarClockdate.getScene().getWindow());
        } else if ((!fecha.equals("") && fecha.length() != 8) || hora.length() != 2 || minutos.length() != 2) {
            method.cargarPopup(rb.getString("lblalarmdigits"), clockdate.pnlQuitarClockdate.getScene().getWindow());
        } else if (!(fecha + hora + minutos).matches("\\d+")) {
            method.cargarPopup(rb.getString("lblsetdateonlydigit"), clockdate.pnlQuitarClockdate.getScene().getWindow());
        } else if (!fecha.equals("") && (Integer.parseInt(fecha.substring(4, 6)) > 12 || Integer.parseInt(fecha.substring(4, 6)) < 1)) {
            method.cargarPopup(rb.getString("lblsetdatemonth"), clockdate.pnlQuitarClockdate.getScene().getWindow());
        } else if (!fecha.equals("") && (Integer.parseInt(fecha.substring(6, 8)) > 31 || Integer.parseInt(fecha.substring(6, 8)) < 1)) {
            method.cargarPopup(rb.getString("lblsetdateday"), clockdate.pnlQuitarClockdate.getScene().getWindow());
        } else if (Integer.parseInt(hora) > 23) {
            method.cargarPopup(rb.getString("lblsetdatehour"), clockdate.pnlQuitarClockdate.getScene().getWindow());
        } else if (Integer.parseInt(minutos) > 59) {
            method.cargarPopup(rb.getString("lblsetdateminute"), clockdate.pnlQuitarClockdate.getScene().getWindow());
        } else {
            String puerto = Principal.ussd.getSerialusbport();
            String valorstatus;
            if (fecha.equals("")) { // alarma diaria
                if (radiodoctor.isSelected()) {
                    valorstatus = Ussd.returnActivateAlarmTimeDoctor(puerto, hora + minutos);
                } else if (radiomedicine.isSelected()) {
                    valorstatus = Ussd.returnActivateAlarmTimeMedicine(puerto, hora + minutos);
                } else {
                    valorstatus = Ussd.returnActivateAlarmTimeNotice(puerto, hora + minutos);
                }
            } else { // alarma con fecha
                if (radiodoctor.isSelected()) {
                    valorstatus = Ussd.returnActivateAlarmDateDoctor(puerto, fecha + hora + minutos);
                } else if (radiomedicine.isSelected()) {
                    valorstatus = Ussd.returnActivateAlarmDateMedicine(puerto, fecha + hora + minutos);
                } else {
                    valorstatus = Ussd.returnActivateAlarmDateNotice(puerto, fecha + hora + minutos);
                }
            }
            System.out.println("VALOOOOOOOOR" + valorstatus);
            if (valorstatus.equals("TRUE")) {
                lblalarms.setText(consultarAlarmas());
                method.cargarPopup(rb.getString("lblalarmtrue"), clockdate.pnlQuitarClockdate.getScene().getWindow());
            } else if (valorstatus.equals("FALSE")) {
                method.cargarPopup(rb.getString("lblalarmfalse"), clockdate.pnlQuitarClockdate.getScene().getWindow());
            }
        }
    }

    /**
     * Opens PopupButtonAceptCancel, which calls setdesactivarAlarmas with the kinds chosen.
     */
    @FXML
    void btndeactivateActionPerformed(MouseEvent event) {
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/fensavik/PopupButtonAceptCancel.fxml"), rb);
            PopupButtonAceptCancel.setInfo(rb.getString("lblalarmdeactivate"));
            Parent root = loader.load();
            PopupButtonAceptCancel controlador = loader.getController();
            controlador.setClockdate(this);
            Stage stage = new Stage();
            stage.initModality(Modality.WINDOW_MODAL);
            stage.initOwner(clockdate.pnlQuitarClockdate.getScene().getWindow());
            stage.setScene(new Scene(root));
            stage.setTitle(rb.getString("lblcargarpopup"));
            stage.getIcons().add(new Image("resources/desktop_icon_512.png"));
            stage.setResizable(false);
            stage.show();
        } catch (IOException ex) {
            Logger.getLogger(Alarm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Each argument is its kind's keyword when chosen and "" otherwise. Both the dated and the
     * daily alarm of every chosen kind are switched off; nothing is sent when none is chosen.
     */
    public void setdesactivarAlarmas(String doctor, String medicine, String notice) {
        String[] tipos = {doctor.equals("doctor") ? "3" : "", medicine.equals("medicine") ? "4" : "", notice.equals("notice") ? "5" : ""};
        boolean enviado = false;
        boolean correcto = true;
        for (String tipo : tipos) {
            if (!tipo.equals("")) {
                enviado = true;
                correcto &= Ussd.returnDesactivateAlarmDate(Principal.ussd.getSerialusbport(), tipo).equals("FALSE");
                correcto &= Ussd.returnDesactivateAlarmTime(Principal.ussd.getSerialusbport(), tipo).equals("FALSE");
            }
        }
        if (enviado) {
            lblalarms.setText(consultarAlarmas());
            method.cargarPopup(rb.getString(correcto ? "lblalarmoff" : "lblerrorcode"), clockdate.pnlQuitarClockdate.getScene().getWindow());
        }
    }
}
