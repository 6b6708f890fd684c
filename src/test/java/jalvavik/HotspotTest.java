/*
 * Drives the hotspot screen of the main window through the Fx helper and checks each step both on
 * screen and in the values Ussd reports. Opening the portable-hotspot entry turns the hotspot on,
 * mounts the set-up panel and shows the hotspot image; opening it again turns it off and mounts a
 * Clear panel. Each round of send is followed by the messages it should produce, in order, then
 * Fx.quiet before the next round.
 */
package jalvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jfoenix.controls.JFXComboBox;

import cyvaNia.Ussd;

import garnelix.Fx;
import garnelix.Principal;

import javafx.scene.control.RadioButton;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import prividex.Clear;
import prividex.Setupportablehotspot;

/**
 * Settings, Hotspot: the switch, and the Wi-Fi password and security of the set-up panel.
 */
@Order(6)
class HotspotTest {

    /**
     * Returns whatever is mounted as the first child of the settings pane, so the test can tell
     * which panel class is in place.
     */
    private static Object panel() {
        Pane pane = Fx.node("pnlQuitarSettingsPhone");
        return Fx.call(() -> pane.getChildren().get(0));
    }

    /**
     * The combo box is cast from Fx.node without a check, hence the suppression. The security key
     * is turned into its shown text with Fx.text so the selection matches an item, and the combo
     * and radio are set in one Fx.run before the fields are typed.
     */
    @SuppressWarnings("unchecked")
    private static void send(String security, boolean changePassword, String current, String next) {
        JFXComboBox<String> combo = Fx.node("cmbsecurity");
        RadioButton radio = Fx.node("radiomodifypwd");
        Fx.run(() -> {
            combo.getSelectionModel().select(Fx.text(security));
            radio.setSelected(changePassword);
        });
        Fx.type("txtpasswordactual", current);
        Fx.type("txtpasswordnew", next);
        Fx.click(Fx.node("btnsend"));
    }

    @Test
    void theSwitchAndTheWifiSettingsWork() {
        Principal principal = Fx.main();
        Fx.open("btnsettings", "btnhotspot");
        // The set-up button stays hidden until the hotspot is switched on.
        assertFalse(Fx.call(Fx.node("btnsetupportablehotspot")::isVisible));

        Fx.open("btnportablehotspot");
        assertInstanceOf(Setupportablehotspot.class, panel());
        assertTrue(Fx.call(principal.imghotspot::isVisible));
        assertEquals("TRUE", Ussd.returnQueryHotspot(""));
        assertEquals("wifi12345", Fx.call(() -> ((javafx.scene.control.TextField) Fx.node("txtpassword")).getText()));
        assertEquals(Fx.text("comboboxclose"), Fx.call(() -> ((JFXComboBox<?>) Fx.node("cmbsecurity")).getValue()));

        // A correct current password gives two messages, password first and security second, and
        // the stored Wi-Fi password becomes newpass99.
        send("comboboxclose", true, "wifi12345", "newpass99");
        assertEquals(Fx.text("lblsetupportablehotspotpasswordtrue"), Fx.message());
        assertEquals(Fx.text("lblsetupportablehotspotsecuritytrue"), Fx.message());
        assertEquals("newpass99", Ussd.returnShowWifiPwd(""));
        Fx.quiet();

        // A wrong current password gives the password error, yet the security message for open
        // still follows; the stored password stays newpass99.
        send("comboboxopen", true, "wrong", "other1");
        assertEquals(Fx.text("lblsetupportablehotspotpassworderror"), Fx.message());
        assertEquals(Fx.text("lblsetupportablehotspotsecurityopen"), Fx.message());
        assertEquals("FALSE", Ussd.returnQueryWifiPwd(""));
        assertEquals("newpass99", Ussd.returnShowWifiPwd(""));
        Fx.quiet();

        // A reply other than the awaited one gives the error message.
        Fx.type("txtpassword", "");
        // Here the change-password radio is off and the main password field is empty.
        send("comboboxclose", false, "", "");
        assertEquals(Fx.text("lblsetupportablehotspotpassworderror"), Fx.message());
        Fx.quiet();
        // With a password of wrong99 and open security, the error message is expected and the Ussd
        // password query still answers FALSE.
        Fx.type("txtpassword", "wrong99");
        send("comboboxopen", false, "", "");
        assertEquals(Fx.text("lblsetupportablehotspotpassworderror"), Fx.message());
        assertEquals("FALSE", Ussd.returnQueryWifiPwd(""));
        Fx.quiet();

        Fx.open("btnportablehotspot");
        assertInstanceOf(Clear.class, panel());
        assertFalse(Fx.call(principal.imghotspot::isVisible));
        assertEquals("FALSE", Ussd.returnQueryHotspot(""));
    }
}
