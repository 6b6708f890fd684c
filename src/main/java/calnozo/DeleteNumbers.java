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
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import taltalor.Blocklist;

import tipografias.Fuentes;

/**
 * Form whose single button clears the whole blocklist. Popups are owned by the window of
 * blocklist.pnlQuitarBlocklist, so setBlocklist must be called before the click.
 */
public class DeleteNumbers extends GridPane implements Initializable{
    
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
     * Static, so the setter writes one value shared by every DeleteNumbers instance.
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
        
        lbldeletenumber.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18)); // Asignar fuente al label
        
        rb = method.readFileIdiom(); // Leer idioma POR DEFECTO
    }
    
    @FXML
    private Text lbldeletenumber; // Label eliminar numero
    @FXML
    private Button btnsave;

    @FXML
    void btnsaveActionPerformed(MouseEvent event) throws IOException {
        // One click sends the delete-all command at once, with no confirmation step.
        String valorstatus = Ussd.returnDeleteAllBlocklist(Principal.ussd.getSerialusbport()); // Borrar todos los numeros bloqueados
        System.out.println("VALOOOOOOOOR" + valorstatus);
        if (valorstatus.equals("TRUE")){ // Si fue exitoso
            method.cargarPopup(rb.getString("lblblocklistdeletesuccess"), blocklist.pnlQuitarBlocklist.getScene().getWindow()); // Cargar popup
            blocklist.rellenarLabel("0"); // Dejar vacio el label
        }else if(valorstatus.equals("FALSE")){ // Si no fue posible borrar la lista
            method.cargarPopup(rb.getString("lblblocklistdeleteerror"), blocklist.pnlQuitarBlocklist.getScene().getWindow()); // Cargar popup
        }
    }
    
}
