/*
 * Exercises the Security panels of Settings: the PIN lock, setting a new PIN with the PUK, and
 * changing the PIN, checking each message popup and the phone's PIN status through Ussd. Each case
 * starts on Settings, Security of the shared main window. Afterwards the PIN lock is switched off
 * with 1234, so the next case begins unlocked.
 */
package ixbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyvaNia.Ussd;

import garnelix.Fx;

import javafx.scene.Node;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Settings, Security: the PIN lock, a new PIN with the PUK and a PIN change, with their messages.
 */
@Order(4)
class SecurityTest {

    @BeforeEach
    void openSecurity() {
        Fx.main();
        Fx.open("btnsettings", "btnsecurity");
    }

    @AfterEach
    void pinLockOff() {
        // Runs after a failing case too, so a lock left on does not carry into later cases.
        Ussd.returnDesactivatePIN("", "1234");
    }

    /**
     * Types into the field, sends, and returns the message popup's text after accepting it.
     */
    private static String send(String field, String pin) {
        Fx.type(field, pin);
        Fx.click(Fx.node("btnsend"));
        return Fx.message();
    }

    private static boolean visible(String id) {
        Node node = Fx.node(id);
        return Fx.call(node::isVisible);
    }

    @Test
    void thePinLockTurnsOnAndOffWithTheRightPin() {
        assertTrue(visible("btndeactivate"));
        assertFalse(visible("btnactivate"));
        // Letters and a dot both give the digits-only message, while a wrong all-digit PIN gives
        // the activate error.
        assertEquals(Fx.text("lblpinonlydigits"), send("txtinsert", "12a"));
        assertEquals(Fx.text("lblpinonlydigits"), send("txtinsert", "1.5"));
        assertEquals(Fx.text("lblpinactivateerror"), send("txtinsert", "0000"));

        // Success is checked through the button that shows and the phone's PIN status, not through
        // a message.
        Fx.type("txtinsert", "1234");
        Fx.click(Fx.node("btnsend"));
        assertTrue(visible("btnactivate"));
        assertEquals("TRUE", Ussd.returnPINCodeStatus(""));

        assertEquals(Fx.text("lblpindeactivateerror"), send("txtinsert", "0000"));
        Fx.type("txtinsert", "1234");
        Fx.click(Fx.node("btnsend"));
        assertTrue(visible("btndeactivate"));
        assertEquals("FALSE", Ussd.returnPINCodeStatus(""));
    }

    private static String sendThree(String first, String newPin, String repeated) {
        // The PUK panel has txtinsertpuk and the change panel txtinsertcurrentpin, so whichever is
        // present takes the first value.
        String firstField = Fx.node("txtinsertpuk") != null ? "txtinsertpuk" : "txtinsertcurrentpin";
        Fx.type(firstField, first);
        Fx.type("txtinsertnewpin", newPin);
        Fx.type("txtrepeatnewpin", repeated);
        Fx.click(Fx.node("btnsend"));
        String message = Fx.message();
        // Waits for the loading popup to close so the next send starts on a settled panel.
        Fx.idle();
        return message;
    }

    @Test
    void thePukSetsANewPinWhileThePinLockIsOn() {
        Fx.open("btnpuk");
        // While the lock is off, even the right PUK with matching PINs gives lblpinmustblock.
        assertEquals(Fx.text("lblpinmustblock"), sendThree("12345678", "4321", "4321"));

        Ussd.returnActivatePIN("", "1234");
        assertEquals(Fx.text("lblpukrepeatpin"), sendThree("12345678", "4321", "4322"));
        assertEquals(Fx.text("lblpukwhite"), sendThree("", "4321", "4321"));
        assertEquals(Fx.text("lblpukerror"), sendThree("11111111", "4321", "4321"));
        assertEquals(Fx.text("lblpuksucess"), sendThree("12345678", "4321", "4321"));
        // Changing 4321 back to 1234 succeeds only if the PUK really set 4321, and it leaves 1234
        // for pinLockOff.
        assertEquals("TRUE", Ussd.returnChangePINSincePIN("", "4321", "1234"));
    }

    @Test
    void theCurrentPinChangesThePinWhileThePinLockIsOn() {
        Fx.open("btnchangepin");
        // With the lock off, the right current PIN is refused with lblpinactivateformodify.
        assertEquals(Fx.text("lblpinactivateformodify"), sendThree("1234", "4321", "4321"));

        Ussd.returnActivatePIN("", "1234");
        assertEquals(Fx.text("lblpukrepeatpin"), sendThree("1234", "4321", "4322"));
        assertEquals(Fx.text("lblpukwhite"), sendThree("1234", "", "4321"));
        assertEquals(Fx.text("lblpukerror"), sendThree("0000", "4321", "4321"));
        assertEquals(Fx.text("lblpuksucess"), sendThree("1234", "4321", "4321"));
        // As with the PUK, the PIN is set back to 1234 so pinLockOff can switch the lock off.
        assertEquals("TRUE", Ussd.returnChangePINSincePIN("", "4321", "1234"));
    }
}
