package calnozo;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import taltalor.Blocklist;

import tipografias.Fuentes;

/**
 * Form that adds one number at a chosen position of the blocklist over the USSD serial link. Every
 * popup is owned by the window of blocklist.pnlQuitarBlocklist, so setBlocklist must be called
 * before the save button is clicked.
 */
public class AddNumbers extends GridPane implements Initializable{
    
    static Metodos method; //instancia metodos
    static Fuentes fuentes; //instancia fuentes (tipo de letras)
    ObservableList<String> modelList = FXCollections.observableArrayList(); // variables para jlist
    ObservableList<String> modelList2 = FXCollections.observableArrayList(); // variables para jlist
    static String lastLetter = ""; // variable ultima letra del jlist
    static int countLetters = 0; // variable ultimo contador del jlist
    private static boolean isClickedList = false; // variable para saber si se hizo click en el jlist
    private static int typelist = 0;
    private int pantalla = 0; 
    /**
     * Static, so the setter writes one value shared by every AddNumbers instance.
     */
    public static Blocklist blocklist;
    ResourceBundle rb;
    
    public void setBlocklist(Blocklist blocklist) { // Suministra el valor blocklist
        this.blocklist = blocklist;
    }
    
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        method = new Metodos(); // instanciar metodos
        fuentes = new Fuentes(); // instanciar fuentes
     
        btnsave.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al boton guardar
        
        lbladdnumber.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        txtinsertnumber.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al campo de texto
     
        lbladdposition.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        txtinsertposition.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al campo de texto
        
        // Popup texts come from this bundle; the resources argument passed in by FXML is not used.
        rb = method.readFileIdiom(); // Leer idioma POR DEFECTO
    }
    
    @FXML
    private Text lbladdnumber; // Label agregar numero
    @FXML
    private TextField txtinsertnumber; // TextField insertar numero
    @FXML
    private Text lbladdposition; // Label agregar posicion
    @FXML
    private TextField txtinsertposition; // TextField insertar posicion
    @FXML
    private Button btnsave;
    @FXML
    void btnsaveActionPerformed(MouseEvent event) throws IOException {
        // Checks run in this order: both fields filled, the number digits with an optional leading
        // "+" and the position digits, position from 1 to 100, then the send. Every failed check
        // clears both fields before showing its popup.
        if (!txtinsertnumber.getText().equals("")&&!txtinsertposition.getText().equals("")){ // Si no esta vacio el TextField
            if(txtinsertnumber.getText().matches("\\+?\\d+")&&txtinsertposition.getText().matches("\\d+")){ // Si todos los dos TextField solo es numerico
                // Positions 1 to 100 pass; 0, 101 and anything longer than three digits are
                // refused here, before parseInt could overflow.
                if(txtinsertposition.getText().length()<4&&Integer.parseInt(txtinsertposition.getText())<101&&Integer.parseInt(txtinsertposition.getText())>0){ // Si la posicion esta entre 1 y 100
                    // The position goes to the device as the typed text, not as the parsed int.
                    String valorstatus = Ussd.returnAddNumberBlocklist(Principal.ussd.getSerialusbport(),txtinsertnumber.getText(),txtinsertposition.getText()); // Enviar numero a bloquear
                    System.out.println("VALOOOOOOOOR" + valorstatus);
                    // The reply counts as success only when it echoes the number that was sent.
                    if (valorstatus.equals(txtinsertnumber.getText())){ // Si fue exitoso
                        method.cargarPopup(rb.getString("lblblocklistsuccess"), blocklist.pnlQuitarBlocklist.getScene().getWindow()); // Cargar popup
                        blocklist.rellenarLabel("1"); // Mostrar el numero agregado
                        txtinsertnumber.setText(""); // Dejar vacio txtinsertnumber
                        txtinsertposition.setText(""); // Dejar vacio txtinsertposition
                    }else if(valorstatus.equals("FALSE")){ // Si no fue posible agregar el numero
                        method.cargarPopup(rb.getString("lblblocklisterror"), blocklist.pnlQuitarBlocklist.getScene().getWindow()); // Cargar popup
                    }
                }else{ // Si la posicion esta fuera de rango
                    txtinsertnumber.setText(""); // Dejar vacio txtinsertnumber
                    txtinsertposition.setText(""); // Dejar vacio txtinsertposition
                    method.cargarPopup(rb.getString("lblblocklistpositionfield"), blocklist.pnlQuitarBlocklist.getScene().getWindow()); // Cargar popup
                }
                
            }else{ // Si no es solo numerico
                txtinsertnumber.setText(""); // Dejar vacio txtinsertnumber
                txtinsertposition.setText(""); // Dejar vacio txtinsertposition
                method.cargarPopup(rb.getString("lblblocklistdigit"), blocklist.pnlQuitarBlocklist.getScene().getWindow()); // Cargar popup
            }
                
        }else{ // Si esta vacio el campo
            txtinsertnumber.setText(""); // Dejar vacio txtinsertnumber
            txtinsertposition.setText(""); // Dejar vacio txtinsertposition
            method.cargarPopup(rb.getString("lblblocklistwhite"), blocklist.pnlQuitarBlocklist.getScene().getWindow()); // Cargar popup
        }
    }
    
}
