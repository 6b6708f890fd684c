/*
 * Opens call management before each test and checks each service on screen and through its Ussd
 * status. forward and onAndOff run the same activate, check and deactivate sequence for a service,
 * taking a Supplier for the status so one helper serves several services. save and add type into
 * the number fields, press save and return the message. Statuses are compared as strings: the
 * number for an active forwarding, TRUE for a switch that is on, FALSE when off.
 */
package taltalor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cyvaNia.Ussd;

import garnelix.Fx;

import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Call management: the four forwardings, call waiting, CLIR and the block list.
 */
@Order(7)
class CallManagementTest {

    @BeforeEach
    void openCallManagement() {
        Fx.main();
        Fx.open("btncallmanagement");
    }

    /**
     * The message is read before Fx.idle runs, then returned.
     */
    private static String save(String number) {
        Fx.type("txtinsertnumber", number);
        Fx.click(Fx.node("btnsave"));
        String message = Fx.message();
        Fx.idle();
        return message;
    }

    /** Activates the forwarding of the panel behind that button with a number, then deactivates it. */
    private static void forward(String button, Supplier<String> status) {
        Fx.open(button);
        Fx.click(Fx.node("btnactivate"));
        // 1.5 is refused as not digits, while +600111222 is accepted; the label keeps the plus,
        // but the status reads 600111222 without it.
        assertEquals(Fx.text("lblcallforwardingtoastdigit"), save("1.5"));
        assertEquals(Fx.text("lblcallforwardingtoastact"), save("+600111222"));
        assertEquals("+600111222", Fx.textOf("lblnumberforward"));
        assertEquals("600111222", status.get());

        // Reopening the panel still shows the forwarded number before it is deactivated.
        Fx.open(button);
        assertEquals("+600111222", Fx.textOf("lblnumberforward"));
        Fx.click(Fx.node("btndeactivate"));
        assertEquals(Fx.text("lblcallforwardingtoastdesact"), Fx.message());
        assertEquals("FALSE", status.get());
    }

    @Test
    void callForwardingChecksTheNumberThenTurnsOnAndOff() {
        // The empty and letter checks run on the panel shown when call management opens, before
        // forward opens the call forwarding entry.
        Fx.click(Fx.node("btnactivate"));
        assertEquals(Fx.text("lblcallforwardingtoastwhite"), save(""));
        assertEquals(Fx.text("lblcallforwardingtoastdigit"), save("12a"));
        forward("btncallforwarding", () -> Ussd.returnStatusCallForwardingDivert(""));
    }

    @Test
    void forwardingWhenOffOrOutOfCoverage() {
        forward("btncallforwardingofforoutofcoverage", () -> Ussd.returnStatusCallForwardingOffOutCoverage(""));
    }

    @Test
    void forwardingWhenNoAnswer() {
        forward("btncallforwardingwhennoanswer", () -> Ussd.returnStatusCallForwardingNotAnswer(""));
    }

    @Test
    void forwardingWhenBusy() {
        forward("btncallforwardingwhenbusy", () -> Ussd.returnStatusCallForwardingBusy(""));
    }

    /** Turns the switch of the panel behind that button on and off. */
    private static void onAndOff(String button, String on, String off, Supplier<String> status) {
        // on and off are text keys, turned into the expected messages with Fx.text.
        Fx.open(button);
        Fx.click(Fx.node("btnactivate"));
        assertEquals(Fx.text(on), Fx.message());
        assertEquals("TRUE", status.get());
        Fx.click(Fx.node("btndeactivate"));
        assertEquals(Fx.text(off), Fx.message());
        assertEquals("FALSE", status.get());
    }

    @Test
    void callWaitingTurnsOnAndOff() {
        onAndOff("btnactivatecallwaitingservice", "lblactivatecallwaitingservicetoastActOk",
                "lblactivatecallwaitingservicetoastDesactOk", () -> Ussd.returnStatusCallWaiting(""));
    }

    @Test
    void clirTurnsOnAndOff() {
        onAndOff("btnclir", "lblcliractivated", "lblclirdeactivated", () -> Ussd.returnQueryCLIR(""));
    }

    private static String add(String number, String position) {
        Fx.type("txtinsertnumber", number);
        Fx.type("txtinsertposition", position);
        Fx.click(Fx.node("btnsave"));
        return Fx.message();
    }

    @Test
    void theBlockListAddsListsAndDeletesNumbers() {
        Fx.open("btnblocklist");
        // The counter label reads the count, a space, then the label text, for example 0 and the
        // text.
        assertEquals("0 " + Fx.text("lbl100numbers"), Fx.textOf("lbl100numbers"));
        // Refused in turn: an empty number, letters in the number, a position of 1.5, and
        // positions 101 and 12345678901 as out of range. Positions 100 and 1 are both accepted, so
        // the counter reaches 2.
        assertEquals(Fx.text("lblblocklistwhite"), add("", "5"));
        assertEquals(Fx.text("lblblocklistdigit"), add("12a", "5"));
        assertEquals(Fx.text("lblblocklistdigit"), add("600111222", "1.5"));
        assertEquals(Fx.text("lblblocklistpositionfield"), add("600111222", "101"));
        assertEquals(Fx.text("lblblocklistpositionfield"), add("600111222", "12345678901"));
        assertEquals(Fx.text("lblblocklistsuccess"), add("600111222", "100"));
        assertEquals(Fx.text("lblblocklistsuccess"), add("699000111", "1"));
        assertEquals("2 " + Fx.text("lbl100numbers"), Fx.textOf("lbl100numbers"));

        // The list is in position order: 699000111 at position 1 shows first, 600111222 at
        // position 100 second.
        Fx.click(Fx.node("btnblockednumbers"));
        Fx.idle();
        assertEquals("699000111", Fx.textOf("lblnumber1"));
        assertEquals("600111222", Fx.textOf("lblnumber2"));
        Fx.quiet();

        // Saving on the delete panel removes every blocked number, and the counter and the Ussd
        // count both return to 0.
        Fx.open("btndeleteblockednumbers");
        Fx.click(Fx.node("btnsave"));
        assertEquals(Fx.text("lblblocklistdeletesuccess"), Fx.message());
        assertEquals("0 " + Fx.text("lbl100numbers"), Fx.textOf("lbl100numbers"));
        assertEquals("0", Ussd.returnQueryBlocklist(""));
    }
}
