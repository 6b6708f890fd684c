/*
 * Covers the program's start in a fixed method order: no phone port, a locked SIM, the admin
 * password popup with the status bar, the main menu, and switching language. The cases share state
 * in that order. The first two run their own program instances and close them again. The third
 * starts the main window and sets Fx.started itself so that Fx.main reuses it. The last replaces
 * Settings.principal with new windows. idiom.lib is saved before all cases and written back after
 * them, since the cases delete and rewrite it.
 */
package garnelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyvaNia.Ussd;

import fensavik.PopupButtonClose;
import fensavik.PopupPasswordAdmin;

import garnolin.CallManagement;
import garnolin.Clockdate;
import garnolin.Settings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.Label;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import belvitro.Language;

/**
 * The start, the admin password, the status bar, the main menu and the language, through
 * Principal's own start.
 */
@Order(2)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

    /**
     * Content of idiom.lib before the class ran, written back by restoreIdiom.
     */
    static String idiom;

    @BeforeAll
    static void keepIdiom() throws Exception {
        idiom = Files.readString(Path.of("idiom.lib"));
    }

    @AfterAll
    static void restoreIdiom() throws Exception {
        Files.writeString(Path.of("idiom.lib"), idiom);
    }

    @Test
    @Order(1)
    void withNoPhoneTheProgramEnds() throws Exception {
        // Class path entries naming javafx- go on the module path and the rest on the class path,
        // so the child java process loads JavaFX as modules.
        List<String> modules = new ArrayList<>();
        List<String> classes = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            (entry.contains("javafx-") ? modules : classes).add(entry);
        }
        // An empty /sys/class/tty: no port of the phone is listed.
        Process program = new ProcessBuilder("unshare", "-m", "sh", "-c",
                "mount -t tmpfs none /sys/class/tty && exec \"$0\" \"$@\"",
                System.getProperty("java.home") + "/bin/java", "--module-path", String.join(File.pathSeparator, modules),
                "--add-modules", "javafx.controls,javafx.fxml", "-cp", String.join(File.pathSeparator, classes),
                "garnelix.Principal").redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start();
        // The program must end on its own within 60 seconds with status 0; a false from waitFor
        // fails here instead of blocking.
        assertTrue(program.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, program.exitValue());
    }

    @Test
    @Order(2)
    void aLockedSimShowsTheUnlockMessageAndAcceptingEndsTheProgram() {
        // A port is opened only to lock the SIM: the PIN lock goes on with 1234, then three wrong
        // unlock tries with 0000 leave it needing the PUK used at the end of this case.
        new Ussd().run();
        Ussd.returnActivatePIN("", "1234");
        for (int i = 0; i < 3; i++) {
            Ussd.returnUnlockPINCode("", "0000");
        }
        // The port is handed back so the program started next can open it.
        Ussd.closePorts();

        Fx.startPrincipal();
        PopupButtonClose popup = Fx.awaitWindow(PopupButtonClose.class);
        Label info = Fx.node(popup, "lblinfo");
        Fx.waitFor("the unlock message", () -> Fx.text("lbldesbloquea").equals(info.getText()));
        // Waits until the label's height reaches its preferred height for its width, so the whole
        // message is laid out before the click.
        Fx.waitFor("the height the whole message needs", () -> info.getHeight() >= info.prefHeight(info.getWidth()));
        // While blockExit is set, System.exit records its status in Fx.exitStatus and throws,
        // which Fx.click passes on as an AssertionError; it is cleared right after so later exits
        // are not caught.
        Fx.blockExit = true;
        try {
            Fx.click(popup, "btnaceptar");
        } catch (AssertionError exitRefused) {
            // System.exit was called and refused by the test's security manager.
        }
        Fx.blockExit = false;
        assertEquals(0, Fx.exitStatus);

        // The PUK sets the PIN back to 1234 and the lock is switched off, so later cases start
        // with an unlocked SIM; closeAll also clears Fx.started.
        assertEquals("TRUE", Ussd.returnChangePINSincePUK("", "12345678", "1234"));
        assertEquals("FALSE", Ussd.returnDesactivatePIN("", "1234"));
        Fx.closeAll();
        Ussd.closePorts();
    }

    @Test
    @Order(3)
    void theAdminPasswordIsCheckedThenTheStatusBarIsFilled() throws Exception {
        // Without idiom.lib the program starts in English, with all its panels.
        Files.delete(Path.of("idiom.lib"));
        Fx.startPrincipal();
        PopupPasswordAdmin popup = Fx.awaitWindow(PopupPasswordAdmin.class);
        // idiom.lib is written back as soon as the password popup shows, so later starts read the
        // saved language again.
        Files.writeString(Path.of("idiom.lib"), idiom);
        Principal principal = Settings.principal;
        // The popup and Settings must point to the same Principal that this start created.
        assertEquals(PopupPasswordAdmin.principal, principal);
        assertEquals(Fx.text("lblsettings"), Fx.call(principal.lblsettings::getText));
        // Before login the Phone pane already holds the Language panel, and the status bar shows
        // the USB and charging icons.
        assertInstanceOf(Language.class, Fx.call(() -> ((Pane) Fx.node("pnlQuitarSettingsPhone")).getChildren().get(0)));
        assertTrue(Fx.call(principal.imgusb::isVisible));
        assertTrue(Fx.call(() -> principal.imgbattery.getImage().getUrl()).endsWith("baseline_battery_charging_full_white_18dp.png"));

        // The counter stays at 5 for blank, bad-character and overlong input, and drops to 4 only
        // for a well-formed wrong password.
        tryPassword(popup, "", "lblwhiteadminpassword", "5");
        tryPassword(popup, "a-b", "lblonlydigitsletters", "5");
        tryPassword(popup, "abcdefghij1234567", "lbladminmaxdigits", "5");
        tryPassword(popup, "wrong1", "lblerroradminpassword", "4");

        Fx.login("admin1234");
        // Login counts as done when the popup has closed and the battery label reads 87%, the same
        // sign that Fx.main waits for.
        Fx.waitFor("the status bar", () -> Fx.window(PopupPasswordAdmin.class) == null
                && "87%".equals(principal.lblporcentajebattery.getText()));
        // coverageLevel is one of the monitoring threads and must be running after login.
        assertTrue(Principal.coverageLevel.isAlive());
        assertEquals("vodafone ES", Fx.call(principal.lbloperador::getText));
        assertTrue(Fx.call(() -> principal.imgcoverage.getImage().getUrl()).endsWith("signal_icon.png"));
        assertFalse(Fx.call(principal.imghotspot::isVisible));
        // Set by hand so that Fx.main reuses this window instead of starting another; quiet then
        // stops the threads.
        Fx.started = true;
        Fx.quiet();
    }

    /**
     * Types the password, accepts, checks the message popup's text, then waits for lblunitattemps
     * to show the expected count.
     */
    private void tryPassword(PopupPasswordAdmin popup, String password, String message, String triesLeft) {
        Fx.type(popup, "txtadminpassword", password);
        Fx.click(popup, "btnaceptar");
        assertEquals(Fx.text(message), Fx.message());
        Label tries = Fx.node(popup, "lblunitattemps");
        Fx.waitFor("the tries left", () -> triesLeft.equals(tries.getText()));
    }

    @Test
    @Order(4)
    void theMainMenuSwapsTheCentrePanel() {
        Principal principal = Fx.main();
        // Fx.open waits for the loading popup to close after each click before the panel is
        // checked.
        Fx.open("btncallmanagement");
        assertInstanceOf(CallManagement.class, Fx.call(() -> principal.pnlQuitar.getChildren().get(0)));
        // The chosen button must be filled with #196870 and the other two with #323232.
        assertColours(principal.btncallmanagement, principal.btnsettings, principal.btnclockdate);

        Fx.open("btnclockdate");
        assertInstanceOf(Clockdate.class, Fx.call(() -> principal.pnlQuitar.getChildren().get(0)));
        assertColours(principal.btnclockdate, principal.btnsettings, principal.btncallmanagement);
        // The monitoring threads are stopped again through Fx.quiet before Settings is opened.
        Fx.quiet();

        Fx.open("btnsettings");
        assertInstanceOf(Settings.class, Fx.call(() -> principal.pnlQuitar.getChildren().get(0)));
        assertColours(principal.btnsettings, principal.btncallmanagement, principal.btnclockdate);
        Pane phone = Fx.node("pnlQuitarSettingsPhone");
        assertInstanceOf(Language.class, Fx.call(() -> phone.getChildren().get(0)));
    }

    /**
     * Only the first background fill of each box is compared.
     */
    private void assertColours(HBox chosen, HBox... others) {
        assertEquals(Color.web("#196870"), Fx.call(() -> ((BackgroundFill) chosen.getBackground().getFills().get(0)).getFill()));
        for (HBox other : others) {
            assertEquals(Color.web("#323232"), Fx.call(() -> ((BackgroundFill) other.getBackground().getFills().get(0)).getFill()));
        }
    }

    @Test
    @Order(5)
    void choosingALanguageReopensTheMainWindowInIt() throws Exception {
        // Choosing Spanish puts a new Principal in Settings.principal, so the old one is held here
        // and the wait compares references.
        Principal before = Fx.main();
        Fx.open("btnsettings");
        Fx.click(Fx.node("btnspanish"));
        String spanish = ResourceBundle.getBundle("fensavik.spanish").getString("lblsettings");
        Fx.waitFor("the Spanish window", () -> Settings.principal != before && spanish.equals(Settings.principal.lblsettings.getText()));
        // idiom.lib holds just the language word.
        assertEquals("spanish", Files.readString(Path.of("idiom.lib")));
        assertFalse(Fx.call(() -> before.pnlQuitar.getScene().getWindow().isShowing()));
        Fx.quiet();
        // After the swap the new window keeps the port open and the phone still answers.
        assertTrue(Principal.ussd.isOpenPort());
        assertEquals("87", Ussd.returnBattery(""));

        // Switching back leaves both the file and the window in English for the classes that
        // follow.
        Fx.click(Fx.node("btnenglish"));
        Fx.waitFor("the English window", () -> Fx.text("lblsettings").equals(Settings.principal.lblsettings.getText()));
        assertEquals("english", Files.readString(Path.of("idiom.lib")));
        Fx.quiet();
    }
}
