/*
 * Fetches a list of blocked numbers over a serial port and shows up to a hundred of them in a grid
 * of Text labels, keeping the slow query off the JavaFX thread. When the FXML loader calls
 * initialize, every label gets the same bold 18-point font, a loading popup is posted to the FX
 * thread and an InstanciaUssd thread starts. That thread pauses the main threads through the
 * static blocklist and asks Ussd for the list using the port held by Principal.ussd. It then posts
 * a runnable that copies element i into label lblnumber(i+1). In its finally it posts the popup
 * close and resumes the main threads.
 */
package calnozo;

import cyvaNia.Ussd;

import garnelix.Principal;

import java.awt.Font;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import fensavik.Metodos;

import taltalor.Blocklist;

import tipografias.Fuentes;

public class ListNumbers extends GridPane implements Initializable {

    /**
     * Replaced on every call to initialize and shared by all instances. The worker's close
     * runnable uses whichever Metodos this field holds when that runnable runs, which is the one
     * from the latest initialize.
     */
    static Metodos method;
    /**
     * Replaced on each initialize, where its only use is to build the font for the hundred labels.
     */
    static Fuentes fuentes;
    ObservableList<String> modelList = FXCollections.observableArrayList();
    ObservableList<String> modelList2 = FXCollections.observableArrayList();
    static String lastLetter = "";
    static int countLetters = 0;
    private static boolean isClickedList = false;
    private static int typelist = 0;
    private int pantalla=0;

    /**
     * Each of the hundred lblnumber fields must match an fx:id in the FXML. If one does not, that
     * field stays null and its setFont call in initialize throws NullPointerException, so the
     * popup is never posted and the thread never starts.
     */
    @FXML
    private Text lblnumber1;
    @FXML
    private Text lblnumber2;
    @FXML
    private Text lblnumber3;
    @FXML
    private Text lblnumber4;
    @FXML
    private Text lblnumber5;
    @FXML
    private Text lblnumber6;
    @FXML
    private Text lblnumber7;
    @FXML
    private Text lblnumber8;
    @FXML
    private Text lblnumber9;
    @FXML
    private Text lblnumber10;
    @FXML
    private Text lblnumber11;
    @FXML
    private Text lblnumber12;
    @FXML
    private Text lblnumber13;
    @FXML
    private Text lblnumber14;
    @FXML
    private Text lblnumber15;
    @FXML
    private Text lblnumber16;
    @FXML
    private Text lblnumber17;
    @FXML
    private Text lblnumber18;
    @FXML
    private Text lblnumber19;
    @FXML
    private Text lblnumber20;
    @FXML
    private Text lblnumber21;
    @FXML
    private Text lblnumber22;
    @FXML
    private Text lblnumber23;
    @FXML
    private Text lblnumber24;
    @FXML
    private Text lblnumber25;
    @FXML
    private Text lblnumber26;
    @FXML
    private Text lblnumber27;
    @FXML
    private Text lblnumber28;
    @FXML
    private Text lblnumber29;
    @FXML
    private Text lblnumber30;
    @FXML
    private Text lblnumber31;
    @FXML
    private Text lblnumber32;
    @FXML
    private Text lblnumber33;
    @FXML
    private Text lblnumber34;
    @FXML
    private Text lblnumber35;
    @FXML
    private Text lblnumber36;
    @FXML
    private Text lblnumber37;
    @FXML
    private Text lblnumber38;
    @FXML
    private Text lblnumber39;
    @FXML
    private Text lblnumber40;
    @FXML
    private Text lblnumber41;
    @FXML
    private Text lblnumber42;
    @FXML
    private Text lblnumber43;
    @FXML
    private Text lblnumber44;
    @FXML
    private Text lblnumber45;
    @FXML
    private Text lblnumber46;
    @FXML
    private Text lblnumber47;
    @FXML
    private Text lblnumber48;
    @FXML
    private Text lblnumber49;
    @FXML
    private Text lblnumber50;
    @FXML
    private Text lblnumber51;
    @FXML
    private Text lblnumber52;
    @FXML
    private Text lblnumber53;
    @FXML
    private Text lblnumber54;
    @FXML
    private Text lblnumber55;
    @FXML
    private Text lblnumber56;
    @FXML
    private Text lblnumber57;
    @FXML
    private Text lblnumber58;
    @FXML
    private Text lblnumber59;
    @FXML
    private Text lblnumber60;
    @FXML
    private Text lblnumber61;
    @FXML
    private Text lblnumber62;
    @FXML
    private Text lblnumber63;
    @FXML
    private Text lblnumber64;
    @FXML
    private Text lblnumber65;
    @FXML
    private Text lblnumber66;
    @FXML
    private Text lblnumber67;
    @FXML
    private Text lblnumber68;
    @FXML
    private Text lblnumber69;
    @FXML
    private Text lblnumber70;
    @FXML
    private Text lblnumber71;
    @FXML
    private Text lblnumber72;
    @FXML
    private Text lblnumber73;
    @FXML
    private Text lblnumber74;
    @FXML
    private Text lblnumber75;
    @FXML
    private Text lblnumber76;
    @FXML
    private Text lblnumber77;
    @FXML
    private Text lblnumber78;
    @FXML
    private Text lblnumber79;
    @FXML
    private Text lblnumber80;
    @FXML
    private Text lblnumber81;
    @FXML
    private Text lblnumber82;
    @FXML
    private Text lblnumber83;
    @FXML
    private Text lblnumber84;
    @FXML
    private Text lblnumber85;
    @FXML
    private Text lblnumber86;
    @FXML
    private Text lblnumber87;
    @FXML
    private Text lblnumber88;
    @FXML
    private Text lblnumber89;
    @FXML
    private Text lblnumber90;
    @FXML
    private Text lblnumber91;
    @FXML
    private Text lblnumber92;
    @FXML
    private Text lblnumber93;
    @FXML
    private Text lblnumber94;
    @FXML
    private Text lblnumber95;
    @FXML
    private Text lblnumber96;
    @FXML
    private Text lblnumber97;
    @FXML
    private Text lblnumber98;
    @FXML
    private Text lblnumber99;
    /**
     * lblnumber100 is the last slot and receives list position 99. The fill chain has no label for
     * position 100 or later.
     */
    @FXML
    private Text lblnumber100;
    
    /**
     * Static, so one Blocklist is shared by every ListNumbers instance even though it is set
     * through an instance method. A later setBlocklist on any instance replaces it for all of
     * them, including threads that are already running.
     */
    public static Blocklist blocklist;

    /**
     * Must run before the popup runnable and the worker thread run, since both read this field.
     */
    public void setBlocklist(Blocklist blocklist) {
        // The class name is needed because the parameter has the same name as the field. A bare
        // assignment would only write the parameter back to itself.
        ListNumbers.blocklist = blocklist;
    }
    
    /**
     * Forwards to the shared Blocklist. InstanciaUssd calls it on the worker thread, so whatever
     * Blocklist does here happens off the FX thread.
     */
    public void bloquearHilosPrincipal(){
        // In the worker this call comes before the try. If it throws, for example because
        // blocklist is still null, neither the popup close nor restartHilosPrincipal runs.
        blocklist.bloquearHilosPrincipal();
    }
    
    /**
     * Counterpart of bloquearHilosPrincipal, called from the worker's finally.
     */
    public void restartHilosPrincipal(){
        blocklist.restartHilosPrincipal();
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The helpers are created here and stored in the static fields, so they exist before the
        // popup runnable and the worker thread read them.
        method = new Metodos();
        fuentes = new Fuentes();
        // java.awt.Font.BOLD is used only as the int style constant passed to fuentes.fuente, and
        // the result of that call is the font set on the JavaFX Text. Every label gets the same
        // RobotoMedium, bold, size 18 result.
        lblnumber1.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber2.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber3.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber4.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber5.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber6.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber7.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber8.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber9.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber10.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber11.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber12.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber13.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber14.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber15.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber16.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber17.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber18.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber19.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber20.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber21.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber22.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber23.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber24.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber25.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber26.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber27.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber28.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber29.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber30.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber31.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber32.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber33.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber34.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber35.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber36.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber37.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber38.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber39.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber40.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber41.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber42.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber43.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber44.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber45.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber46.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber47.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber48.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber49.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber50.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber51.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber52.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber53.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber54.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber55.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber56.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber57.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber58.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber59.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber60.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber61.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber62.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber63.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber64.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber65.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber66.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber67.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber68.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber69.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber70.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber71.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber72.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber73.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber74.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber75.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber76.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber77.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber78.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber79.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber80.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber81.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber82.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber83.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber84.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber85.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber86.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber87.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber88.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber89.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber90.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber91.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber92.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber93.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber94.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber95.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber96.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber97.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber98.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        lblnumber99.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        // All hundred fonts are set before the thread starts, so the later fill changes only the
        // text.
        lblnumber100.setFont(fuentes.fuente(fuentes.RobotoMedium, Font.BOLD, 18));
        // Deferred to the FX queue, so the window is looked up after initialize returns. By then
        // blocklist.pnlQuitarBlocklist must already be in a scene, or getScene() gives null and
        // the chained call throws. Runnables posted with runLater run in the order they were
        // posted, so this open runs before the fill and the close that the worker posts later.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                method.cargarPopupCharging(blocklist.pnlQuitarBlocklist.getScene().getWindow());
            }
        });
        // Because InstanciaUssd is an inner class, the thread holds a reference to this controller
        // and writes to its labels. start() returns at once, and initialize does not wait for the
        // query.
        ListNumbers.InstanciaUssd newinstancia = new ListNumbers.InstanciaUssd();
        newinstancia.start();
    }

    /**
     * Non-static inner Thread subclass. Each instance is bound to the ListNumbers that created it,
     * and initialize starts one per call.
     */
    class InstanciaUssd extends Thread {

        /**
         * The serial query blocks only this thread. Label updates and the popup close are handed
         * to the FX thread.
         */
        @Override
        public void run() {
            // Delegates to the shared static blocklist, so setBlocklist must have been called
            // before this thread starts. It pairs with restartHilosPrincipal in the finally block
            // at the end of run.
            bloquearHilosPrincipal();
            // The try covers the query and the posting of the fill runnable, but not the running
            // of it. A throw inside the fill happens later on the FX thread, after this finally
            // has already posted the close and resumed the main threads.
            try {
                // The raw list is read by position. Each element is shown through toString(), so a
                // null element throws there and stops the loop.
                ArrayList listaNumerosBloqueados = Ussd.returnNumberPositionBlocklist(Principal.ussd.getSerialusbport());
                // The labels belong to the shown panel, so they are filled on the FX thread.
                Platform.runLater(new Runnable() {
                    // Runs on the FX thread some time after the worker posts it.
                    // listaNumerosBloqueados can be captured because it is never reassigned, as an
                    // anonymous class requires.
                    @Override
                    public void run() {
                        // The loop follows the list size and has no upper bound. With 3 elements,
                        // lblnumber1 to lblnumber3 are filled and lblnumber4 to lblnumber100 keep
                        // whatever text they had. With 105 elements, all hundred labels are filled
                        // and the last five positions match no branch, so they are only printed.
                        for (int i = 0; i < listaNumerosBloqueados.size(); i++) {
                            // Prints the same size on every pass, so a list of n elements prints n
                            // identical lines.
                            System.out.println(listaNumerosBloqueados.size());
                            // Position i of the list is shown in label lblnumber(i+1)
                            String label="lblnumber"+i;
                            // toString() supplies the text shown, whatever element type the raw
                            // list holds.
                            String numero=listaNumerosBloqueados.get(i).toString();
                            // Debug output goes to standard output for each element, showing the
                            // stored number and the built label name.
                            System.out.println("numero almacenado:" + numero);
                            System.out.println("etiqueta label:" + label);
                            // First branch: i = 0 builds lblnumber0 and sets lblnumber1. Every
                            // pass walks the chain from the top, so position i costs up to i+1
                            // string comparisons, and position 99 costs 100.
                            if (label.equals("lblnumber0")) {
                                lblnumber1.setText(numero);
                            } else if (label.equals("lblnumber1")) {
                                lblnumber2.setText(numero);
                            } else if (label.equals("lblnumber2")) {
                                lblnumber3.setText(numero);
                            } else if (label.equals("lblnumber3")) {
                                lblnumber4.setText(numero);
                            } else if (label.equals("lblnumber4")) {
                                lblnumber5.setText(numero);
                            } else if (label.equals("lblnumber5")) {
                                lblnumber6.setText(numero);
                            } else if (label.equals("lblnumber6")) {
                                lblnumber7.setText(numero);
                            } else if (label.equals("lblnumber7")) {
                                lblnumber8.setText(numero);
                            } else if (label.equals("lblnumber8")) {
                                lblnumber9.setText(numero);
                            } else if (label.equals("lblnumber9")) {
                                lblnumber10.setText(numero);
                            } else if (label.equals("lblnumber10")) {
                                // equals is exact, which keeps lblnumber10 apart from lblnumber1.
                                // For i = 10 the built name skips the i = 1 branch and lands here,
                                // setting lblnumber11.
                                lblnumber11.setText(numero);
                            } else if (label.equals("lblnumber11")) {
                                lblnumber12.setText(numero);
                            } else if (label.equals("lblnumber12")) {
                                lblnumber13.setText(numero);
                            } else if (label.equals("lblnumber13")) {
                                lblnumber14.setText(numero);
                            } else if (label.equals("lblnumber14")) {
                                lblnumber15.setText(numero);
                            } else if (label.equals("lblnumber15")) {
                                lblnumber16.setText(numero);
                            } else if (label.equals("lblnumber16")) {
                                lblnumber17.setText(numero);
                            } else if (label.equals("lblnumber17")) {
                                lblnumber18.setText(numero);
                            } else if (label.equals("lblnumber18")) {
                                lblnumber19.setText(numero);
                            } else if (label.equals("lblnumber19")) {
                                lblnumber20.setText(numero);
                            } else if (label.equals("lblnumber20")) {
                                lblnumber21.setText(numero);
                            } else if (label.equals("lblnumber21")) {
                                lblnumber22.setText(numero);
                            } else if (label.equals("lblnumber22")) {
                                lblnumber23.setText(numero);
                            } else if (label.equals("lblnumber23")) {
                                lblnumber24.setText(numero);
                            } else if (label.equals("lblnumber24")) {
                                lblnumber25.setText(numero);
                            } else if (label.equals("lblnumber25")) {
                                lblnumber26.setText(numero);
                            } else if (label.equals("lblnumber26")) {
                                lblnumber27.setText(numero);
                            } else if (label.equals("lblnumber27")) {
                                lblnumber28.setText(numero);
                            } else if (label.equals("lblnumber28")) {
                                lblnumber29.setText(numero);
                            } else if (label.equals("lblnumber29")) {
                                lblnumber30.setText(numero);
                            } else if (label.equals("lblnumber30")) {
                                lblnumber31.setText(numero);
                            } else if (label.equals("lblnumber31")) {
                                lblnumber32.setText(numero);
                            } else if (label.equals("lblnumber32")) {
                                lblnumber33.setText(numero);
                            } else if (label.equals("lblnumber33")) {
                                lblnumber34.setText(numero);
                            } else if (label.equals("lblnumber34")) {
                                lblnumber35.setText(numero);
                            } else if (label.equals("lblnumber35")) {
                                lblnumber36.setText(numero);
                            } else if (label.equals("lblnumber36")) {
                                lblnumber37.setText(numero);
                            } else if (label.equals("lblnumber37")) {
                                lblnumber38.setText(numero);
                            } else if (label.equals("lblnumber38")) {
                                lblnumber39.setText(numero);
                            } else if (label.equals("lblnumber39")) {
                                lblnumber40.setText(numero);
                            } else if (label.equals("lblnumber40")) {
                                lblnumber41.setText(numero);
                            } else if (label.equals("lblnumber41")) {
                                lblnumber42.setText(numero);
                            } else if (label.equals("lblnumber42")) {
                                lblnumber43.setText(numero);
                            } else if (label.equals("lblnumber43")) {
                                lblnumber44.setText(numero);
                            } else if (label.equals("lblnumber44")) {
                                lblnumber45.setText(numero);
                            } else if (label.equals("lblnumber45")) {
                                lblnumber46.setText(numero);
                            } else if (label.equals("lblnumber46")) {
                                lblnumber47.setText(numero);
                            } else if (label.equals("lblnumber47")) {
                                lblnumber48.setText(numero);
                            } else if (label.equals("lblnumber48")) {
                                lblnumber49.setText(numero);
                            } else if (label.equals("lblnumber49")) {
                                // For i = 49 the built name is lblnumber49, which sets
                                // lblnumber50, the middle slot of the hundred.
                                lblnumber50.setText(numero);
                            } else if (label.equals("lblnumber50")) {
                                lblnumber51.setText(numero);
                            } else if (label.equals("lblnumber51")) {
                                lblnumber52.setText(numero);
                            } else if (label.equals("lblnumber52")) {
                                lblnumber53.setText(numero);
                            } else if (label.equals("lblnumber53")) {
                                lblnumber54.setText(numero);
                            } else if (label.equals("lblnumber54")) {
                                lblnumber55.setText(numero);
                            } else if (label.equals("lblnumber55")) {
                                lblnumber56.setText(numero);
                            } else if (label.equals("lblnumber56")) {
                                lblnumber57.setText(numero);
                            } else if (label.equals("lblnumber57")) {
                                lblnumber58.setText(numero);
                            } else if (label.equals("lblnumber58")) {
                                lblnumber59.setText(numero);
                            } else if (label.equals("lblnumber59")) {
                                lblnumber60.setText(numero);
                            } else if (label.equals("lblnumber60")) {
                                lblnumber61.setText(numero);
                            } else if (label.equals("lblnumber61")) {
                                lblnumber62.setText(numero);
                            } else if (label.equals("lblnumber62")) {
                                lblnumber63.setText(numero);
                            } else if (label.equals("lblnumber63")) {
                                lblnumber64.setText(numero);
                            } else if (label.equals("lblnumber64")) {
                                lblnumber65.setText(numero);
                            } else if (label.equals("lblnumber65")) {
                                lblnumber66.setText(numero);
                            } else if (label.equals("lblnumber66")) {
                                lblnumber67.setText(numero);
                            } else if (label.equals("lblnumber67")) {
                                lblnumber68.setText(numero);
                            } else if (label.equals("lblnumber68")) {
                                lblnumber69.setText(numero);
                            } else if (label.equals("lblnumber69")) {
                                lblnumber70.setText(numero);
                            } else if (label.equals("lblnumber70")) {
                                lblnumber71.setText(numero);
                            } else if (label.equals("lblnumber71")) {
                                lblnumber72.setText(numero);
                            } else if (label.equals("lblnumber72")) {
                                lblnumber73.setText(numero);
                            } else if (label.equals("lblnumber73")) {
                                lblnumber74.setText(numero);
                            } else if (label.equals("lblnumber74")) {
                                lblnumber75.setText(numero);
                            } else if (label.equals("lblnumber75")) {
                                lblnumber76.setText(numero);
                            } else if (label.equals("lblnumber76")) {
                                lblnumber77.setText(numero);
                            } else if (label.equals("lblnumber77")) {
                                lblnumber78.setText(numero);
                            } else if (label.equals("lblnumber78")) {
                                lblnumber79.setText(numero);
                            } else if (label.equals("lblnumber79")) {
                                lblnumber80.setText(numero);
                            } else if (label.equals("lblnumber80")) {
                                lblnumber81.setText(numero);
                            } else if (label.equals("lblnumber81")) {
                                lblnumber82.setText(numero);
                            } else if (label.equals("lblnumber82")) {
                                lblnumber83.setText(numero);
                            } else if (label.equals("lblnumber83")) {
                                lblnumber84.setText(numero);
                            } else if (label.equals("lblnumber84")) {
                                lblnumber85.setText(numero);
                            } else if (label.equals("lblnumber85")) {
                                lblnumber86.setText(numero);
                            } else if (label.equals("lblnumber86")) {
                                lblnumber87.setText(numero);
                            } else if (label.equals("lblnumber87")) {
                                lblnumber88.setText(numero);
                            } else if (label.equals("lblnumber88")) {
                                lblnumber89.setText(numero);
                            } else if (label.equals("lblnumber89")) {
                                lblnumber90.setText(numero);
                            } else if (label.equals("lblnumber90")) {
                                lblnumber91.setText(numero);
                            } else if (label.equals("lblnumber91")) {
                                lblnumber92.setText(numero);
                            } else if (label.equals("lblnumber92")) {
                                lblnumber93.setText(numero);
                            } else if (label.equals("lblnumber93")) {
                                lblnumber94.setText(numero);
                            } else if (label.equals("lblnumber94")) {
                                lblnumber95.setText(numero);
                            } else if (label.equals("lblnumber95")) {
                                lblnumber96.setText(numero);
                            } else if (label.equals("lblnumber96")) {
                                lblnumber97.setText(numero);
                            } else if (label.equals("lblnumber97")) {
                                lblnumber98.setText(numero);
                            } else if (label.equals("lblnumber98")) {
                                lblnumber99.setText(numero);
                            } else if (label.equals("lblnumber99")) {
                                // Last branch: i = 99 sets lblnumber100. No else follows, so for i
                                // = 100 the name lblnumber100 matches nothing and no label is
                                // written.
                                lblnumber100.setText(numero);
                            }
                        }
                    }
                });
            } finally {
                // The popup is closed on the FX thread, as it was opened there. The close and the
                // restart run even when the query throws, so the panel and the pause taken by
                // bloquearHilosPrincipal at the top never outlast this thread.
                Platform.runLater(new Runnable() {
                    // Posted from the finally, so it is queued whether or not the query succeeded.
                    // When the query throws, no fill runnable was posted, and this close is the
                    // only runnable queued after the open.
                    @Override
                    public void run() {
                        // In FX order this runs after the fill, so the popup closes once the
                        // labels have their text. It goes through the static method field, which
                        // is the Metodos that opened the popup unless initialize has run again in
                        // between.
                        method.closePopupcharging();
                    }
                });

                // Called on the worker thread right after the close is posted, without waiting for
                // the FX thread. The main threads can therefore resume before the labels are
                // filled. It is the last step of the finally, so it also runs when the query
                // throws, and that exception then ends this thread.
                restartHilosPrincipal();
            }
        }
    }

    /**
     * Sets the given label's text and prints +1. When the label belongs to a shown scene, this has
     * to be called on the FX thread, as the fill runnable is.
     */
    public void modificarLabel(Text label, String numero) {
        label.setText(numero);
        System.out.println("+1");
    }

}
