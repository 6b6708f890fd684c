/*
 * Controls a time-setting panel with an automatic and a manual option, shown as two radio-button
 * icons, plus hour, minute and second fields. initialize sets the fonts and starts with the manual
 * icon checked. The two click handlers then share the activado flag to switch between the two
 * looks: they swap the icon images and hide or show the manual box and its separator. A Clockdate
 * reference can be handed in through setClockdate and is kept in a static field.
 */
package prinedex;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import fensavik.Metodos;

import garnolin.Clockdate;

import tipografias.Fuentes;

public class Settime extends GridPane implements Initializable {
    
    //**********************
    //
    //Atributos de la clase
    //
    //**********************
    static Metodos method;
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla = 0;
    
    // Identificadores de la opcion seleccionada (automatica o manual)
    private final static int ACTIVATE = 1;
    private final static int DEACTIVATE = 2;
    
    /**
     * Static, so a Clockdate set through any Settime instance is seen by every instance; it stays
     * null until setClockdate is called.
     */
    public static Clockdate clockdate;	
	public void setClockdate(Clockdate clockdate){
		Settime.clockdate = clockdate;
	}
    //******************************
	//
 	//Inicializacion de los metodos 
 	//
 	//******************************
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // method and fuentes are static, so each panel's initialize replaces the instances that
        // earlier panels share.
        method = new Metodos();
        fuentes = new Fuentes();
        
        //Seteo de fuentes
        lblauto.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        lblhour.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        lblmanual.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        lblminutes.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        lblseconds.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        txthour.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        txtminutes.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        txtseconds.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        btnsend.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18.0F));
        
        
        // JavaFX resolves an image string without a scheme as a classpath resource. The starting
        // icons pair with activado being false: manual checked, auto unchecked, so the first click
        // in either handler moves to the automatic look.
        btnauto.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
        btnmanual.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
    }
    
    //****************************
    //
    //Inicializacion de componentes gráficos
    //
    //****************************
    @FXML
    private ImageView btnauto;

    @FXML
    private ImageView btnmanual;

    @FXML
    private Text lblauto;

    @FXML
    private Text lblmanual;

    @FXML
    private Text lblhour;

    @FXML
    private Text lblminutes;

    @FXML
    private Text lblseconds;

    @FXML
    private TextField txthour;

    @FXML
    private TextField txtminutes;

    @FXML
    private TextField txtseconds;

    @FXML
    private VBox vboxmanual;

    @FXML
    private javafx.scene.control.Separator separator;
    
    /**
     * True while the automatic look is shown, with the auto icon checked and the manual box and
     * separator hidden. False for the manual look.
     */
    boolean activado = false;

    @FXML
    private Button btnsend;

    @FXML
    void btnautoActionPerformed(MouseEvent event) throws IOException {
        pantalla = ACTIVATE;
        // The flag decides the result, not the icon: from false, a click checks auto and hides the
        // manual fields. A second click on the same icon brings the manual look back.
        if(!activado){
            btnauto.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
            btnmanual.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            vboxmanual.setVisible(false);
            separator.setVisible(false);
            activado = true;
        }else{
            btnauto.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            btnmanual.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
            vboxmanual.setVisible(true);
            separator.setVisible(true);
            activado = false;
        }
    }
    
    @FXML
    void btnmanualActionPerformed(MouseEvent event) throws IOException {
        pantalla = DEACTIVATE;
        // Follows the same rule as the auto handler, with activado alone picking the outcome. With
        // activado false, a click here checks the auto icon and hides the manual fields. With it
        // true, the click returns to the manual look.
        if(!activado){
            btnmanual.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            btnauto.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
            vboxmanual.setVisible(false);
            separator.setVisible(false);
            activado = true;
        }else{
            btnmanual.setImage(new Image("/resources/white-18dp_radiobuttoncheck/2x/baseline_radio_button_checked_white_18dp.png"));
            btnauto.setImage(new Image("/resources/white-18dp_radiobuttonunchecked/2x/baseline_radio_button_unchecked_white_18dp.png"));
            vboxmanual.setVisible(true);
            separator.setVisible(true);
            activado = false;
        }
    }
    
    
    @FXML
    void btnsendActionPerformed(MouseEvent event) throws IOException {
    }

}
