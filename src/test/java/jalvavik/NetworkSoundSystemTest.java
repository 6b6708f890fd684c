/*
 * Opens Settings afresh before each test and checks the Network, Sound and System panels against
 * values read back through Ussd. Each test either opens a menu entry and reads a label, or changes
 * a setting and then compares the message, the value Ussd returns and the colours of the buttons.
 * All reads of nodes go through Fx.call, and the volume tests run Fx.idle between an action and
 * the Ussd read.
 */
package jalvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyvaNia.Ussd;

import garnelix.Fx;

import javafx.event.Event;
import javafx.scene.control.Slider;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Settings: Network, Sound and System panels against the phone's values.
 */
@Order(5)
class NetworkSoundSystemTest {

    @BeforeEach
    void openSettings() {
        Fx.main();
        Fx.open("btnsettings");
    }

    /**
     * Takes the first background fill of the HBox and casts it to Color; a button whose first fill
     * is not a Color would fail the cast. The selected mode is expected in #196870 and the others
     * in black.
     */
    private static Color colour(String id) {
        HBox button = Fx.node(id);
        return Fx.call(() -> (Color) ((BackgroundFill) button.getBackground().getFills().get(0)).getFill());
    }

    /** The text of a value that the panel in that pane shows under the same id as its menu entry. */
    private static String shown(String pane, String id) {
        // The lookup is given the pane as well as the id, since the menu entry carries the same id
        // as the value.
        javafx.scene.text.Text value = Fx.node(Fx.node(pane), id);
        return Fx.call(value::getText);
    }

    @Test
    void networkTypeShowsAndSetsTheMode() {
        Fx.open("btnnetwork");
        assertEquals(Color.web("#196870"), colour("btnautomatic"));

        Fx.click(Fx.node("btn3g"));
        assertEquals(Fx.text("lblnetwork3g"), Fx.message());
        // Choosing 3G stores network mode 2; choosing automatic stores 0.
        assertEquals("2", Ussd.returnNetworkMode(""));
        assertEquals(Color.web("#196870"), colour("btn3g"));
        assertEquals(Color.web("#000000"), colour("btnautomatic"));

        Fx.click(Fx.node("btnautomatic"));
        assertEquals(Fx.text("lblnetworkautomatic"), Fx.message());
        assertEquals("0", Ussd.returnNetworkMode(""));
    }

    @Test
    void networkSearchPlmnAndRssiShowThePhonesValues() {
        Fx.open("btnnetwork", "btnnetworksearch");
        assertEquals("4G", Fx.textOf("lblnetworkconnected"));
        Fx.open("btnplmn");
        assertEquals("21401", shown("pnlQuitarSettingsNetwork", "lblplmn"));
        Fx.open("btnrssilevel");
        assertEquals("25", shown("pnlQuitarSettingsNetwork", "lblrssilevel"));
    }

    @Test
    void speakerVolumeStepsAndSlidesWithinZeroToTen() {
        Fx.open("btnsound", "btnspeakervolume");
        assertEquals("7", Fx.textOf("lblvalorslider"));
        Fx.click(Fx.node("lblmas"));
        Fx.idle();
        // Each press moves the level by one: 7 up to 8, then back down to 7.
        assertEquals("8", Ussd.returnStatusVolumenSpeaker(""));
        Fx.click(Fx.node("lblmenos"));
        Fx.idle();
        assertEquals("7", Ussd.returnStatusVolumenSpeaker(""));

        Slider slider = Fx.node("slider");
        Fx.run(() -> {
            slider.setValue(3);
            // The value is set and then a primary-button release is fired on the slider, both in
            // one Fx.run; the test then expects level 3 in Ussd and in the label.
            Event.fireEvent(slider, new MouseEvent(MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, false, false, false, true, false, false, null));
        });
        Fx.idle();
        assertEquals("3", Ussd.returnStatusVolumenSpeaker(""));
        assertEquals("3", Fx.textOf("lblvalorslider"));

        // The level is put at 10 through Ussd, and pressing plus once more still leaves 10, the
        // top of the zero-to-ten range.
        Ussd.returnModifiedVolumenSpeaker("", "10");
        Fx.open("btnspeakervolume", "lblmas");
        assertEquals("10", Ussd.returnStatusVolumenSpeaker(""));
    }

    @Test
    void microphoneVolumeShowsAndRaisesTheLevel() {
        Fx.open("btnsound");
        // The Sound panel opens with the slider at 5, and one press of plus stores 6 as the
        // microphone level.
        assertEquals("5", Fx.textOf("lblvalorslider"));
        Fx.open("lblmas");
        assertEquals("6", Ussd.returnStatusVolumenMicro(""));
    }

    @Test
    void systemShowsVersionsAndImeis() {
        Fx.open("btnsystem");
        assertEquals("V4.1.07", shown("pnlQuitarSettingsSystem", "lblsw"));
        Fx.open("btnhw");
        assertEquals("HW2.0", shown("pnlQuitarSettingsSystem", "lblhw"));
        Fx.open("btnimei");
        // The IMEI and IMEISV are checked only by length, 15 and 16 digits, not by value.
        assertTrue(shown("pnlQuitarSettingsSystem", "lblimei").matches("\\d{15}"));
        Fx.open("btnimeisv");
        assertTrue(shown("pnlQuitarSettingsSystem", "lblimeisv").matches("\\d{16}"));
    }
}
