/*
 * Runs an admin-password popup that allows a fixed number of tries, counted locally. Each accept
 * click opens a loading popup and starts InstanciaButtonAcept. The worker validates the text,
 * spends one try, reads the password from the modem through Ussd and compares it with the input.
 * It then closes the loading popup and either closes this popup through the static principal or
 * shows an error. When no tries are left, the next accepted entry closes the popup and calls
 * principal.closeApp.
 */
package fensavik;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import tipografias.Fuentes;

public class PopupPasswordAdmin extends AnchorPane implements Initializable {

    Metodos method;
    Fuentes fuentes;
    public static String info;
    public static Principal principal;
    ResourceBundle rb;
    /**
     * Tries remaining, held only in this controller instance. It is set to 5 in initialize and
     * lowered only by entries that pass every format check.
     */
    int intentosAdminPassword;
    @FXML
    private Label lbladminpassword;
    @FXML
    private TextField txtadminpassword;
    @FXML
    private Button btnaceptar;
    @FXML
    private Label lblunitattemps;
    @FXML
    private Label lblattemps;
    @FXML
    private VBox vbox;
    @FXML
    private HBox hbox;

    public static void setInfo(String info) {
        PopupPasswordAdmin.info = info;
    }

    public static String getInfo() {
        return info;
    }

    public void setPrincipal(Principal principal) {
        PopupPasswordAdmin.principal = principal;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        method = new Metodos();
        this.rb = method.readFileIdiom();
        fuentes = new Fuentes();
        lblattemps.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 16.0F));
        lblunitattemps.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 16.0F));
        txtadminpassword.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        lbladminpassword.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        btnaceptar.setFont(fuentes.fuente(fuentes.RobotoLight, Font.BOLD, 18.0F));
        lblattemps.setVisible(false);

        intentosAdminPassword = 5;
        lblattemps.setVisible(true);
        lblunitattemps.setText(String.valueOf(intentosAdminPassword));
    }

    class Hilo extends Thread {
        public void run(){

        }
    }

    @FXML
    public void changeHoverColorButton(MouseEvent evt) {
        btnaceptar.setStyle("-fx-background-color: rgb(" + String.valueOf(112) + "," + String.valueOf(112) + "," + String.valueOf(112) + ")");
    }


    @FXML
    public void changeNotHoverColorButton(MouseEvent evt) {
        btnaceptar.setStyle("-fx-background-color: #009fad !important;");
    }

    @FXML
    void btnaceptarActionPerformed(MouseEvent e) {
        // The loading popup appears before validation. Every branch that ends in a message or a
        // successful check closes it first through closePopupcharging.
        method.cargarPopupCharging(btnaceptar.getScene().getWindow());
        CountDownLatch latch = new CountDownLatch(1);
        InstanciaButtonAcept instancia = new InstanciaButtonAcept(latch);
        instancia.start();
    }

    class InstanciaButtonAcept extends Thread {
        private CountDownLatch latch;
        public InstanciaButtonAcept(CountDownLatch latch) {
            this.latch = latch;
        }
        public void run() {
            if (!txtadminpassword.getText().equals("")) {
                // Accepts an optional sign, then letters, digits or underscores, then optionally a
                // dot followed by a digit and at least one more word character. "abc123" and
                // "a.1x" pass; "a.1" and "a b" fail.
                if (txtadminpassword.getText().matches("[+-]?\\d*\\w*(\\.\\d+\\w+)?")) {
                    // At most 16 characters: a 16-character entry passes and a 17-character one
                    // shows lbladminmaxdigits.
                    if (txtadminpassword.getText().length() < 17) {
                        // The counter is checked before anything is read. Starting from 5, five
                        // checked entries bring it to 0, and the sixth accepted-format click
                        // closes both this popup and the application without contacting the modem.
                        if (intentosAdminPassword == 0) {
                            Platform.runLater(new Runnable() {
                                public void run() {
                                    cerrarApp();
                                    principal.closeApp();
                                }
                            });
                        } else {
                            // The try is spent before the comparison, so a correct password also
                            // lowers the count.
                            intentosAdminPassword--;
                            String valueAdminPassword = Ussd.returnAdminPassword(Principal.ussd.getSerialusbport());

                            // Nothing counts the latch down, so this is a one-second pause
                            try {
                                latch.await(1, TimeUnit.SECONDS);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(PopupPasswordAdmin.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            // Exact, case-sensitive string comparison between the modem's value
                            // and the typed text.
                            if (valueAdminPassword.equals(txtadminpassword.getText())) {
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        method.closePopupcharging();
                                        cerrarApp();
                                    }
                                });
                            } else {
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        method.closePopupcharging();
                                        method.cargarPopupSinStage(rb.getString("lblerroradminpassword"), btnaceptar.getScene().getWindow());
                                    }
                                });
                            }
                        }
                    } else {
                        Platform.runLater(new Runnable() {
                            public void run() {
                                method.closePopupcharging();
                                method.cargarPopupSinStage(rb.getString("lbladminmaxdigits"), btnaceptar.getScene().getWindow());
                            }
                        });
                    }
                } else {
                    Platform.runLater(new Runnable() {
                        public void run() {
                            method.closePopupcharging();
                            method.cargarPopupSinStage(rb.getString("lblonlydigitsletters"), btnaceptar.getScene().getWindow());
                        }
                    });
                }
            } else {
                Platform.runLater(new Runnable() {
                    public void run() {
                        method.closePopupcharging();
                        method.cargarPopupSinStage(rb.getString("lblwhiteadminpassword"), btnaceptar.getScene().getWindow());
                    }
                });
            }

            // Queued after every branch: the label shows the updated count and the field is
            // cleared.
            Platform.runLater(new Runnable() {
                public void run() {
                    lblunitattemps.setText(String.valueOf(intentosAdminPassword));
                    txtadminpassword.setText("");
                }
            });
        }
    }


    public void cerrarApp() {
        // Needs the static principal set through setPrincipal before the first successful check.
        principal.closeCargarPopupPasswordAdmin();

    }
}
