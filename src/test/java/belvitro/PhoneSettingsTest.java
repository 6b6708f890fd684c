/*
 * Drives the Phone section of Settings through the shared main window and checks both what its
 * panels show and what the phone then reports through Ussd. Before each case Fx.main starts the
 * program or reuses it with its monitoring threads stopped, and Settings then Phone are opened, so
 * every test begins on the Phone panel.
 */
package belvitro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyvaNia.Ussd;

import garnelix.Fx;
import garnelix.Principal;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Settings, Phone: battery, restore device and blind people, clicked through the main window.
 */
@Order(3)
class PhoneSettingsTest {

    /**
     * Only the file name is compared, with endsWith, so the resource location in front of it does
     * not matter.
     */
    static final String CHECKED = "baseline_radio_button_checked_white_18dp.png";

    @BeforeEach
    void openPhoneSettings() {
        Fx.main();
        Fx.open("btnsettings", "btnphone");
    }

    @Test
    void batteryShowsThePhonesPercentage() {
        Fx.open("btnbattery");
        assertEquals("87%", Fx.textOf("lblporcentaje"));
    }

    @Test
    void theFactoryResetCodeRestoresTheDefaults() {
        // The speaker volume is set to "2" on the port first, so reading "7" afterwards can only
        // come from the reset.
        Ussd.returnModifiedVolumenSpeaker("", "2");
        Fx.open("btnrestoredevice");
        Fx.type("txtinsertthecode", "*#7780#");
        Fx.click(Fx.node("btnsend"));
        // The volume is queried only once Principal.factoryreset reads "true", within the
        // Fx.waitFor limit.
        Fx.waitFor("the factory reset", () -> "true".equals(Principal.factoryreset));
        assertEquals("7", Ussd.returnStatusVolumenSpeaker(""));
    }

    @Test
    void blindPersonModeTurnsOnAndOffAlone() {
        Fx.open("btnblindpeople");
        // On opening, the deactivate choice carries the checked image.
        assertTrue(Fx.image("btndeactivate").endsWith(CHECKED));

        Fx.click(Fx.node("btnactivate"));
        assertEquals(Fx.text("lblblindpeopleok"), Fx.message());
        assertTrue(Fx.image("btnactivate").endsWith(CHECKED));
        // Activating is expected to leave call waiting off on the phone as well.
        assertEquals("TRUE", Ussd.returnQueryBlindPerson(""));
        assertEquals("FALSE", Ussd.returnStatusCallWaiting(""));

        Fx.click(Fx.node("btndeactivate"));
        // The deactivate path reports with the lblblindpeopleerror text, and the phone must then
        // answer FALSE.
        assertEquals(Fx.text("lblblindpeopleerror"), Fx.message());
        assertTrue(Fx.image("btndeactivate").endsWith(CHECKED));
        assertEquals("FALSE", Ussd.returnQueryBlindPerson(""));
    }
}
