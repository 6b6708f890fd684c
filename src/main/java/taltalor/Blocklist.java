package taltalor;

import cyvaNia.Ussd;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

import fensavik.Metodos;

import calnozo.AddNumbers;
import calnozo.DeleteNumbers;
import calnozo.ListNumbers;

import garnolin.CallManagement;
import garnolin.CambiarPanel;

import tipografias.Fuentes;

/**
 * Call management panel for the blocklist. It shows a count label and three options (list, add,
 * delete), and the chosen option's view replaces the content of pnlQuitarBlocklist. The add view
 * is shown when the panel opens.
 */
public class Blocklist extends GridPane implements Initializable {

    /**
     * VARIABLES GLOBALES
     */
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private boolean activado = false;
    /**
     * Current option, one of the constants below; 0 until one is set. The mouse-exit handlers read
     * it to keep the selected button highlighted.
     */
    private int pantalla = 0;
    private static final int BLOCKLIST = 1;
    private static final int BLOCKEDNUMBERS = 2;
    private static final int ADDBLOCKEDNUMBERS = 3;
    private static final int DELETEBLOCKEDNUMBERS = 4;

    public static CallManagement callmanagement;

    /**
     * Set the data for the window form
     * 
     * @param callmanagement the data 
     */
    public void setCallManagement(CallManagement callmanagement) {
        // The field is static, so the last value set is shared by every Blocklist.
        this.callmanagement = callmanagement;
    }

    public void bloquearHilosPrincipal() {
        callmanagement.bloquearHilosPrincipal();
    }

    public void restartHilosPrincipal() {
        callmanagement.restartHilosPrincipal();
    }

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {

        try {

            method = new Metodos();

            //INSTANCIA PARA OBTENER LAS FUENTES
            fuentes = new Fuentes();

            lblblocklist.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lbl100numbers.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 16));
            lbladdblockednumbers.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lbldeleteblockednumbers.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblblockednumbers.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
            lblblocklist.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));

            // The bundle comes from the language file, so loaded views show text in the selected
            // language.
            ResourceBundle bundle = method.readFileIdiom();
            // The add view is loaded on open, matching the pantalla value set in InstanciaInicio
            // and the teal add button.
            AddNumbers addnumbers = FXMLLoader.load(getClass().getResource("/calnozo/AddNumbers.fxml"), bundle);
                
            // PASAR LA INSTANCIA DE BLOCKLIST A LA VENTANA ADDNUMBERS
            addnumbers.setBlocklist(this);

            // LLAMAR A LA CLASE DONDE SE ENCUENTRA EL MÉTODO DE CAMBIO DE PANTALLA 
            // LE PASAMOS EL PANEL DEL FRAME PRINCIPAL JUNTO CON EL PANEL A MOSTRAR EN LA PANTALLA
            new CambiarPanel(pnlQuitarBlocklist, addnumbers);

            //DAMOS COLOR DE FONDO A LOS BOTONES
            btnblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
            btndeleteblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
            // The current option is teal and the other two black. Every option handler repaints
            // all three, so only one stays highlighted.
            btnaddblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

            // Queued so it runs after initialize returns. During FXML loading the caller cannot
            // have called setCallManagement yet, and this needs callmanagement's window.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.cargarPopupCharging(callmanagement.pnlQuitarCallmanagement.getScene().getWindow());
                }
            });
            // The device query runs off the FX thread so the window stays responsive while the
            // charging popup is up.
            InstanciaInicio hilo = new InstanciaInicio();
            hilo.start();

        } catch (IOException ex) {
            // A failed load is only logged. The charging popup is then never opened and the query
            // thread never starts.
            Logger.getLogger(Blocklist.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Reads the blocklist count from the device over its serial USB port and prefixes it to the
     * count label.
     */
    class InstanciaInicio extends Thread {

        public void run() {

            Ussd ussd = garnelix.Principal.ussd;
            String valorstatus = ussd.returnQueryBlocklist(garnelix.Principal.ussd.getSerialusbport());
            System.out.println("VALOOOOOOOOR" + valorstatus);
            // "FALSE" means no count came back, and the label keeps its bundle text. Any other
            // reply is prepended on the FX thread: "37" and "numbers" give "37 numbers".
            if (!valorstatus.equals("FALSE")) {
                Platform.runLater(new Runnable() {

                    @Override
                    public void run() {
                        String labelInicial = lbl100numbers.getText();
                        lbl100numbers.setText(valorstatus + " " + labelInicial);
                    }
                });
            }

            //ASIGNAMOS LA PANTALLA MOSTRADA
            pantalla = ADDBLOCKEDNUMBERS;

            // Closes the popup opened in initialize, on the FX thread.
            Platform.runLater(new Runnable() {

                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }

    }

    /**
     * Adds numeros to the count at the start of lbl100numbers, or resets the count when numeros is
     * "0".
     */
    public void rellenarLabel(String numeros) {
        String[] label;
        String valor;
        //VERIFICAMOS SI EL LABEL TIENE ALGÚN NÚMERO
        if (lbl100numbers.getText().matches(".*[0-9].*")) {
            //SI ES VERDADERO OBTENEMOS EL NÚMERO Y LO GUARDAMOS EN UN ARRAY
            label = lbl100numbers.getText().split(" ");
            //SE REALIZA UN PARSEO DEL LABEL PARA ALMACENAR EL VALOR ORIGINAL
            int numerosExistentes = Integer.parseInt(label[0]);
            //SE REALIZA UN PARSEO DEL LABEL PARA ALMACENAR EL NUEVO VALOR A INSERTAR
            int numeroNuevo = Integer.parseInt(numeros);
            //REALIZAMOS LA SUMA DEL ARRAY MAS EL NUEVO NÚMERO
            int numeroFinal = numeroNuevo + numerosExistentes;
            valor = "";
            // "0" resets instead of adding. "5 numbers" with "0" gives "0 numbers", and with "3"
            // gives "8 numbers". Only the word right after the count is kept.
            if (numeros.equals("0")) {
                //ASIGNAMOS EL NUEVO VALOR AL LABEL
                valor = numeros + " " + label[1];
            } else {
                //ASIGNAMOS EL NUEVO VALOR AL LABEL
                valor = numeroFinal + " " + label[1];

            }
            lbl100numbers.setText(valor);

        } else {
            // With no count yet, "4" and "numbers" give "4 numbers".
            valor = numeros + " " + lbl100numbers.getText();
            lbl100numbers.setText(valor);
        }
    }

    @FXML

    public void changeHoverColorBlockednumbers(MouseEvent mouseEvent) {
        btnblockednumbers.setStyle("-fx-background-color: #196870 !important;");
    }

    /**
     * On mouse exit the button goes back to black unless its option is the current screen.
     */
    @FXML

    public void changeNotHoverColorBlockednumbers(MouseEvent mouseEvent) {
        //VERFICAMOS SI LA PANTALLA ACTUAL ES DIFERENTE AL PANEL ACTUAL DEL FRAME
        if (pantalla != BLOCKEDNUMBERS) {
            //EN ESTE CASO CAMBIAMOS EL COLOR ACTUAL AL ORIGINAL
            btnblockednumbers.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            //EN ESTE CASO MANTENEMOS EL COLOR DE SELECCIÓN
            btnblockednumbers.setStyle("");
        }
    }

    @FXML
    public void changeHoverColorAddblockednumbers(MouseEvent mouseEvent) {
        btnaddblockednumbers.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorAddblockednumbers(MouseEvent mouseEvent) {
        //VERFICAMOS SI LA PANTALLA ACTUAL ES DIFERENTE AL PANEL ACTUAL DEL FRAME
        if (pantalla != ADDBLOCKEDNUMBERS) {
            //EN ESTE CASO CAMBIAMOS EL COLOR ACTUAL AL ORIGINAL
            btnaddblockednumbers.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            //EN ESTE CASO MANTENEMOS EL COLOR DE SELECCIÓN
            btnaddblockednumbers.setStyle("");
        }
    }

    @FXML
    public void changeHoverColorDeleteblockednumbers(MouseEvent mouseEvent) {
        btndeleteblockednumbers.setStyle("-fx-background-color: #196870 !important;");
    }

    @FXML
    public void changeNotHoverColorDeleteblockednumbers(MouseEvent mouseEvent) {
        //VERFICAMOS SI LA PANTALLA ACTUAL ES DIFERENTE AL PANEL ACTUAL DEL FRAME
        if (pantalla != DELETEBLOCKEDNUMBERS) {
            //EN ESTE CASO CAMBIAMOS EL COLOR ACTUAL AL ORIGINAL
            btndeleteblockednumbers.setStyle("-fx-background-color: rgb(0,0,0)");
        } else {
            //EN ESTE CASO MANTENEMOS EL COLOR DE SELECCIÓN
            btndeleteblockednumbers.setStyle("");
        }
    }

    @FXML
    private HBox btnaddblockednumbers;

    @FXML
    private HBox btndeleteblockednumbers;

    @FXML
    private HBox btnblockednumbers;

    @FXML
    private Text lblblockednumbers;

    @FXML
    private Text lbl100numbers;

    @FXML
    private Text lbladdblockednumbers;

    @FXML
    private Text lbldeleteblockednumbers;

    @FXML
    private Text lblblocklist;

    @FXML
    private StackPane btnblocklist;

    @FXML
    private Circle circleblocklist;

    @FXML
    private Rectangle rectangleblocklist;

    @FXML
    public Pane pnlQuitarBlocklist;

    @FXML
    void btnblocklistActionPerformed(MouseEvent mouseEvent) throws IOException {
    }

    /**
     * Shows the list of blocked numbers and makes it the current option.
     */
    @FXML
    void btnblockednumbersActionPerformed(MouseEvent mouseEvent) throws IOException {

        //ASIGNAMOS LA PANTALLA
        pantalla = BLOCKEDNUMBERS;

        //OBTENEMOS EL IDIOMA SELECCIONADOS DEL ARCHIVO PROPERTIES
        ResourceBundle bundle = method.readFileIdiom();
        // PASAR LA INSTANCIA DE BLOCKLIST A LA VENTANA LISTNUMBERS, antes de cargarla: su hilo la usa al instante
        ListNumbers.blocklist = this;
        ListNumbers listnumbers = FXMLLoader.load(getClass().getResource("/calnozo/ListNumbers.fxml"), bundle);


        // LLAMAR A LA CLASE DONDE SE ENCUENTRA EL MÉTODO DE CAMBIO DE PANTALLA 
        // LE PASAMOS EL PANEL DEL FRAME PRINCIPAL JUNTO CON EL PANEL A MOSTRAR EN LA PANTALLA
        new CambiarPanel(pnlQuitarBlocklist, listnumbers);

        //ASIGNAMOS COLORES DE FONDO A LA OPCIÓN SELECCIONADA
        btnaddblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btndeleteblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }

    /**
     * Reads the blocked numbers by position from the device, prints each to the console, then
     * closes the charging popup on the FX thread.
     */
    class InstanciaUssd extends Thread {

        public void run() {
            Ussd ussd = garnelix.Principal.ussd;
            ArrayList listaNumerosBloqueados = ussd.returnNumberPositionBlocklist(garnelix.Principal.ussd.getSerialusbport());

            for (int i = 0; i < listaNumerosBloqueados.size(); i++) {
                System.out.println(listaNumerosBloqueados.get(i));
            }

            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    method.closePopupcharging();
                }
            });
        }

    }

    @FXML
    void btnaddblockednumbersActionPerformed(MouseEvent mouseEvent) throws IOException {

        //ASIGNAMOS LA PANTALLA
        pantalla = ADDBLOCKEDNUMBERS;

        //OBTENEMOS EL IDIOMA SELECCIONADOS DEL ARCHIVO PROPERTIES
        ResourceBundle bundle = method.readFileIdiom();

        AddNumbers addnumbers = FXMLLoader.load(getClass().getResource("/calnozo/AddNumbers.fxml"), bundle);
        
        // PASAR LA INSTANCIA DE BLOCKLIST A LA VENTANA ADDNUMBERS
        addnumbers.setBlocklist(this);
        
        // LLAMAR A LA CLASE DONDE SE ENCUENTRA EL MÉTODO DE CAMBIO DE PANTALLA 
        // LE PASAMOS EL PANEL DEL FRAME PRINCIPAL JUNTO CON EL PANEL A MOSTRAR EN LA PANTALLA
        new CambiarPanel(pnlQuitarBlocklist, addnumbers);

        //ASIGNAMOS COLORES DE FONDO A LA OPCIÓN SELECCIONADA
        btnblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btndeleteblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnaddblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));
    }

    @FXML
    void btndeleteblockednumbersActionPerformed(MouseEvent mouseEvent) throws IOException {

        //ASIGNAMOS LA PANTALLA
        pantalla = DELETEBLOCKEDNUMBERS;

        //OBTENEMOS EL IDIOMA SELECCIONADOS DEL ARCHIVO PROPERTIES
        ResourceBundle bundle = method.readFileIdiom();
        DeleteNumbers deletenumbers = FXMLLoader.load(getClass().getResource("/calnozo/DeleteNumbers.fxml"), bundle);

        // PASAR LA INSTANCIA DE BLOCKLIST A LA VENTANA DELETENUMBERS
        deletenumbers.setBlocklist(this);

        // LLAMAR A LA CLASE DONDE SE ENCUENTRA EL MÉTODO DE CAMBIO DE PANTALLA 
        // LE PASAMOS EL PANEL DEL FRAME PRINCIPAL JUNTO CON EL PANEL A MOSTRAR EN LA PANTALLA
        new CambiarPanel(pnlQuitarBlocklist, deletenumbers);

        //ASIGNAMOS COLORES DE FONDO A LA OPCIÓN SELECCIONADA
        btnblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btnaddblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#000000"), null, null)));
        btndeleteblockednumbers.setBackground(new Background(new BackgroundFill(Color.web("#196870"), null, null)));

    }

}
