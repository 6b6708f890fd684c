/*
 * Shared helpers for the fensavik popups. idiom.lib in the working directory is read to choose a
 * resource bundle, which becomes both the FXML resources and the source of each window title. The
 * cargar methods load an FXML popup into a new modal Stage owned by the given window and keep that
 * stage in a field, so the matching close method can close it later. A close method needs its
 * cargar counterpart to have run first, or its stage field is still null. Title-bar close requests
 * on the two charging popups end the whole process instead of closing the window.
 */
package fensavik;

import garnelix.Principal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

public class Metodos {

    /**
     * Stage of the last popup opened by cargarPopup or cargarPopupSinStage; each call replaces it,
     * and no method here closes it.
     */
    Stage stagepopup;
    FXMLLoader loaderpopup;
    /**
     * Bundle read again by every cargar method only to look up the window title, overwriting the
     * previous one.
     */
    ResourceBundle rb;
    /**
     * Shared by both charging popups, so opening one replaces the reference to the other, and
     * closePopupcharging and closePopupcharging2 both close whichever opened last.
     */
    Stage stagepopupcharging;
    FXMLLoader loaderpopupcharging;

    /**
     * Reads idiom.lib from the working directory. Every line overwrites the result, so the last
     * line decides, and an empty last line leaves it empty. A missing or unreadable file leaves it
     * empty too.
     */
    public ResourceBundle readFileIdiom() {

        // Starting empty means a missing file ends in the English bundle through the fallback
        // below.
        String resultReadFileIdiom = "";

        File file = new File("idiom.lib");

        try (BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {

            String line;

            while ((line = input.readLine()) != null) {

                if (!line.isEmpty()) {
                    if (line.contains(":")) {

                        // Only the text before the first colon is kept, e.g. "spanish:x" gives
                        // "spanish", while ":x" gives an empty string and so English.
                        String[] valordiv = line.split(":");
                        resultReadFileIdiom = valordiv[0];

                    } else {

                        resultReadFileIdiom = line;

                    }

                } else {

                    resultReadFileIdiom = "";

                }
            }
        } catch (IOException ex) {
            // The error is logged and reading stops, keeping whatever the last line read before
            // the failure produced.
            Logger.getLogger(Metodos.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Only the exact names english, spanish and italian map to a bundle base name under
        // fensavik; any other value, empty included, gives the English bundle.
        String valorBundle = "fensavik.english";

        if (resultReadFileIdiom.equals("english")) {

            valorBundle = "fensavik.english";

        } else if (resultReadFileIdiom.equals("spanish")) {

            valorBundle = "fensavik.spanish";

        } else if (resultReadFileIdiom.equals("italian")) {

            valorBundle = "fensavik.italian";

        }

        // getBundle throws MissingResourceException if no bundle with that base name is on the
        // classpath.
        ResourceBundle bundle = ResourceBundle.getBundle(valorBundle);
        
        return bundle;

    }

    /**
     * Same reading loop as readFileIdiom but with no colon split, and it returns the base name
     * rather than the bundle, so "spanish:x" matches nothing here and gives "fensavik.english".
     */
    public String readFileIdiomString()
    {

        String resultReadFileIdiom = "";

        File file = new File("idiom.lib");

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
            Logger.getLogger(Metodos.class.getName()).log(Level.SEVERE, null, ex);
        }

        String valorBundle = "fensavik.english";

        if (resultReadFileIdiom.equals("english")) {

            valorBundle = "fensavik.english";

        } else if (resultReadFileIdiom.equals("spanish")) {

            valorBundle = "fensavik.spanish";

        } else if (resultReadFileIdiom.equals("italian")) {

            valorBundle = "fensavik.italian";

        }

        return valorBundle;

    }

    /**
     * Draws a toggle switch: checked gets the active fills and pushes the circle to the right
     * edge, unchecked the grey fills and the left edge. The alignment only takes effect while the
     * circle sits in a StackPane.
     */
    public void changeStateToggle(boolean isCheck, Rectangle rectangle, Circle circle) {
        
        // cuando el boton esta activo tiene un color en circle y rectangle
        if (isCheck) {
            
            rectangle.setFill(Color.web("#0a393c"));
            circle.setFill(Color.web("#01A0AF"));
            StackPane.setAlignment(circle, Pos.CENTER_RIGHT);

        } // cuando el boton no esta activo tiene otros color diferentes en circle y retangle 
        else {
            
            rectangle.setFill(Color.web("#616161"));
            circle.setFill(Color.web("#cccccc"));
            StackPane.setAlignment(circle, Pos.CENTER_LEFT);

        }
 
    }

    /**
     * Sets the message of a popup that is already shown. Its window was sized with the label empty,
     * so it takes the size the text needs, and again if a window manager that is still framing it
     * gives it back its first size.
     */
    public void mostrarInfo(Label lblinfo, String info) {
        lblinfo.setText(info);
        Window ventana = lblinfo.getScene().getWindow();
        // A new listener is added on every call and never removed, so each message shown keeps
        // watching this window's height.
        ventana.heightProperty().addListener((observable, antes, ahora) -> {
            // prefHeight(-1) asks for the root's height with no width limit; the window grows only
            // when the scene is shorter than that, so a taller window is left as it is.
            if (ventana.getScene().getHeight() < ventana.getScene().getRoot().prefHeight(-1)) {
                ventana.sizeToScene();
            }
        });
        ventana.sizeToScene();
    }

    /**
     * Opens the PopupButton dialog, modal to the owner's window. The message is set before the FXML
     * loads.
     */
    public void cargarPopup(String info, Window stage) {

        try {
        
            // Lets %key references in the FXML resolve against the language chosen in idiom.lib.
            ResourceBundle bundle = readFileIdiom();
            loaderpopup = new FXMLLoader(getClass().getResource("/fensavik/PopupButton.fxml"), bundle);
            // Set before the load, because initialize starts the thread that shows it.
            PopupButton.setInfo(info);
            Parent root = loaderpopup.load();
            PopupButton controlador = loaderpopup.getController(); 
                        
            Scene scene = new Scene(root);
            stagepopup = new Stage();
            
            // The title key lblcargarpopup must exist in this bundle, or getString throws
            // MissingResourceException and the popup is never shown.
            rb = readFileIdiom();
            
            // initModality and initOwner must come before show; JavaFX throws
            // IllegalStateException if they are called on a stage already shown.
            stagepopup.initModality(Modality.WINDOW_MODAL);
            // The given window must already have a scene, otherwise getScene() returns null and
            // this throws.
            stagepopup.initOwner(stage.getScene().getWindow());
            stagepopup.setScene(scene);
            stagepopup.setTitle(rb.getString("lblcargarpopup"));
            stagepopup.getIcons().add(new Image("resources/desktop_icon_512.png"));
            stagepopup.setResizable(false);
            stagepopup.setMaximized(false);
            stagepopup.show();
          
            
         
        } catch (IOException ex) {
            Logger.getLogger(PopupButton.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
        /**
         * Same flow as cargarPopup, except that close requests from the title bar are consumed, so
         * this popup stays open until code closes it. Stage.close() does not fire
         * WINDOW_CLOSE_REQUEST, so the popup's own button still closes it.
         */
        public void cargarPopupSinStage(String info, Window stage) {

        try {
        
            ResourceBundle bundle = readFileIdiom();
            loaderpopup = new FXMLLoader(getClass().getResource("/fensavik/PopupButton.fxml"), bundle);
            // Set before the load, because initialize starts the thread that shows it.
            PopupButton.setInfo(info);
            Parent root = loaderpopup.load();
            PopupButton controlador = loaderpopup.getController(); 
                      
            Scene scene = new Scene(root);
            stagepopup = new Stage();
            
            rb = readFileIdiom();
            
            stagepopup.initModality(Modality.WINDOW_MODAL);
            stagepopup.initOwner(stage.getScene().getWindow());
            stagepopup.setScene(scene);
            stagepopup.setTitle(rb.getString("lblcargarpopup"));
            stagepopup.getIcons().add(new Image("resources/desktop_icon_512.png"));
            stagepopup.setResizable(false);
            stagepopup.setMaximized(false);
            stagepopup.show();
            
        // The filter runs before any handler, and consuming the event cancels the close.
        stagepopup.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, this::nothing);
         
        } catch (IOException ex) {
            Logger.getLogger(PopupButton.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
        
        /**
         * Close-request filter for cargarPopupSinStage; consuming the event keeps the window open.
         */
        public void nothing(WindowEvent windowevent)
        {
            windowevent.consume();
        }
   
        
         /**
          * Throws NullPointerException if no charging popup has been opened yet.
          */
         public void closePopupcharging()
    {
        
        stagepopupcharging.close(); 
    }
    
    /**
     * Opens the Popup.fxml charging window. It sets no message and owns the stage directly to the
     * given window, unlike cargarPopup.
     */
    public void cargarPopupCharging(Window stage) 
    {
                    
            try {
        
            ResourceBundle bundle = readFileIdiom();
            loaderpopupcharging = new FXMLLoader(getClass().getResource("/fensavik/Popup.fxml"), bundle);
            Parent root = loaderpopupcharging.load();
            Popup controlador = loaderpopupcharging.getController();
         
            Scene scene = new Scene(root);
            rb = readFileIdiom();
            
            stagepopupcharging = new Stage();
            stagepopupcharging.initModality(Modality.WINDOW_MODAL);
            stagepopupcharging.initOwner(stage);
            stagepopupcharging.setScene(scene);
            stagepopupcharging.setTitle(rb.getString("lblchargingpopup"));
            stagepopupcharging.getIcons().add(new Image("resources/desktop_icon_512.png"));
            stagepopupcharging.setResizable(false);
            stagepopupcharging.setMaximized(false);
            stagepopupcharging.show();
            
            // Any close request on this window exits the application rather than closing the
            // popup.
            stagepopupcharging.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, this::nothingCharging);
            
        } catch (IOException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
            /**
             * System.exit(0) stops the JVM here with status 0, whatever the event was.
             */
            public void nothingCharging(WindowEvent windowevent) 
    {
     
        System.exit(0);
        Platform.exit();
 
  
    }
    
      

        /**
         * Closes the shared charging stage, whichever of the two charging popups set it last.
         */
        public void closePopupcharging2()
    {
        
        stagepopupcharging.close(); 
    }
    
    /**
     * Same steps as cargarPopupCharging but with PopupConnect.fxml, and closing it from the title
     * bar ends the process through nothingCharging2.
     */
    public void cargarPopupCharging2(Window stage) 
    {
                    
            try {
        
            ResourceBundle bundle = readFileIdiom();
            loaderpopupcharging = new FXMLLoader(getClass().getResource("/fensavik/PopupConnect.fxml"), bundle);
            Parent root = loaderpopupcharging.load();
            PopupConnect controlador = loaderpopupcharging.getController();
            
            Scene scene = new Scene(root);
           
               rb = readFileIdiom();
            
            stagepopupcharging = new Stage();
            stagepopupcharging.initModality(Modality.WINDOW_MODAL);
            stagepopupcharging.initOwner(stage);
            stagepopupcharging.setScene(scene);
            stagepopupcharging.setTitle(rb.getString("lblchargingpopup"));
            stagepopupcharging.getIcons().add(new Image("resources/desktop_icon_512.png"));
            stagepopupcharging.setResizable(false);
            stagepopupcharging.setMaximized(false);
            stagepopupcharging.show();
            
            stagepopupcharging.getScene().getWindow().addEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, this::nothingCharging2);
            
        } catch (IOException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
            public void nothingCharging2(WindowEvent windowevent) 
    {
    
        
         // The latch is created with a count of one and never counted down, so await always runs
         // its full one-second timeout before the exit. It blocks the calling thread, here the FX
         // thread, for that second.
         CountDownLatch latch = new CountDownLatch(1);
                try {
                    latch.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                    // If the wait is interrupted, the error is logged and the exit happens at
                    // once.
                    Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
                }
           
                
        System.exit(0);
        Platform.exit();
 
  
    }
      
  
}
