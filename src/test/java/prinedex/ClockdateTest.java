/*
 * Opens the clock-and-date screen before each test and clears pending messages with Fx.quiet. send
 * and alarm fill the date or alarm fields, press send and return the message that follows, so each
 * assertion pairs one input with the check that rejects or accepts it. The tests walk the checks
 * from empty fields through digit count, non-digits and each range, then a valid entry that sets
 * the clock by hand, and finally the alarm list with its deactivation popup.
 */
package prinedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyvaNia.Ussd;

import fensavik.PopupButtonAceptCancel;

import garnelix.Fx;

import javafx.scene.control.RadioButton;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Clock and date: the date and time, the Set time button, and the alarms.
 */
@Order(8)
class ClockdateTest {

    @BeforeEach
    void openClockdate() {
        Fx.main();
        Fx.open("btnclockdate");
        Fx.quiet();
    }

    private static String send(String... fields) {
        // Arguments map by position onto these ids: year, month, day, hour, minutes, seconds.
        // Fewer than six arguments throw ArrayIndexOutOfBoundsException.
        String[] ids = {"txtyear", "txtmonth", "txtday", "txthour", "txtminutes", "txtseconds"};
        for (int i = 0; i < ids.length; i++) {
            Fx.type(ids[i], fields[i]);
        }
        Fx.click(Fx.node("btnsend"));
        return Fx.message();
    }

    @Test
    void setDateChecksTheFieldsThenSetsTheClockByHand() {
        // The clock label reads hh:mm:ss dd/mm/yy; pressing auto while the clock is already
        // automatic gives the already message.
        assertTrue(Fx.textOf("lblactuallydatetime").matches("\\d\\d:\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d\\d"));
        Fx.click(Fx.node("btnauto"));
        assertEquals(Fx.text("lblsetdatealready"), Fx.message());
        Fx.click(Fx.node("btnmanual"));

        // Each call changes one field of the valid set 30/01/15 10:20:30: an empty year, a
        // one-digit year, 3a and .5, then 13, 32, 25, 60 and 60 each hit their own message.
        assertEquals(Fx.text("lblsetdatewhite"), send("", "01", "15", "10", "20", "30"));
        assertEquals(Fx.text("lblsetdatetwodigits"), send("3", "01", "15", "10", "20", "30"));
        assertEquals(Fx.text("lblsetdateonlydigit"), send("3a", "01", "15", "10", "20", "30"));
        assertEquals(Fx.text("lblsetdateonlydigit"), send("30", ".5", "15", "10", "20", "30"));
        assertEquals(Fx.text("lblsetdatemonth"), send("30", "13", "15", "10", "20", "30"));
        assertEquals(Fx.text("lblsetdateday"), send("30", "01", "32", "10", "20", "30"));
        assertEquals(Fx.text("lblsetdatehour"), send("30", "01", "15", "25", "20", "30"));
        assertEquals(Fx.text("lblsetdateminute"), send("30", "01", "15", "10", "60", "30"));
        assertEquals(Fx.text("lblsetdateseconds"), send("30", "01", "15", "10", "20", "60"));
        // Hour 24 is rejected as well, so valid hours end at 23.
        assertEquals(Fx.text("lblsetdatehour"), send("30", "01", "15", "24", "20", "30"));

        assertEquals(Fx.text("lblsetdatetrue"), send("30", "01", "15", "10", "20", "30"));
        // Seconds are matched as 3 and any digit, since the clock may tick on after being set to
        // 30. Year 30, month 01 and day 15 show as 15/01/30, and the automatic query now answers
        // FALSE until auto is pressed again.
        assertTrue(Fx.textOf("lblactuallydatetime").matches("10:20:3\\d 15/01/30"));
        assertEquals("FALSE", Ussd.returnQueryDateTime(""));

        Fx.click(Fx.node("btnauto"));
        assertEquals("TRUE", Ussd.returnQueryDateTime(""));
    }

    @Test
    void setTimeGivesTheDateAndTimePanel() {
        Fx.open("btnsettime");
        Pane pane = Fx.node("pnlQuitarClockdate");
        // Set time mounts a Setdate panel as the first child of the clock-and-date pane.
        assertInstanceOf(Setdate.class, Fx.call(() -> pane.getChildren().get(0)));
        Fx.quiet();
    }

    /**
     * A null kind leaves every radio as it is; the date is eight digits, year, month and day.
     */
    private static String alarm(String kind, String date, String hour, String minutes) {
        if (kind != null) {
            RadioButton radio = Fx.node(kind);
            Fx.run(() -> radio.setSelected(true));
        }
        Fx.type("txtdate", date);
        Fx.type("txthour", hour);
        Fx.type("txtminutes", minutes);
        Fx.click(Fx.node("btnsend"));
        return Fx.message();
    }

    /** Opens the deactivation popup, chooses the kinds and presses that button. */
    private static void deactivate(String button, String... kinds) {
        // Waits for the popup window, then chooses each kind through lookups inside that popup,
        // not the main window.
        Fx.click(Fx.node("btndeactivate"));
        PopupButtonAceptCancel popup = Fx.awaitWindow(PopupButtonAceptCancel.class);
        for (String kind : kinds) {
            RadioButton radio = Fx.node(popup, kind);
            Fx.run(() -> radio.setSelected(true));
        }
        Fx.click(popup, button);
    }

    @Test
    void alarmsAreCheckedSetListedAndSwitchedOff() {
        Fx.open("btnalarm");
        assertEquals(Fx.text("lblalarmnone"), Fx.textOf("lblalarms"));
        // With no kind chosen, the kind message comes first even though hour and minutes are
        // valid.
        assertEquals(Fx.text("lblalarmkind"), alarm(null, "", "10", "30"));
        assertEquals(Fx.text("lblsetdatewhite"), alarm("radiodoctor", "", "", "30"));
        assertEquals(Fx.text("lblalarmdigits"), alarm("radiodoctor", "2026122", "10", "30"));
        assertEquals(Fx.text("lblsetdateonlydigit"), alarm("radiodoctor", "2026122a", "10", "30"));
        assertEquals(Fx.text("lblsetdatemonth"), alarm("radiodoctor", "20261324", "10", "30"));
        assertEquals(Fx.text("lblsetdateday"), alarm("radiodoctor", "20261232", "10", "30"));
        assertEquals(Fx.text("lblsetdatehour"), alarm("radiodoctor", "20261224", "24", "30"));
        assertEquals(Fx.text("lblsetdateminute"), alarm("radiodoctor", "20261224", "10", "60"));
        // 20260230 passes the month and day range checks, but 30 February does not exist, so the
        // alarm is refused.
        assertEquals(Fx.text("lblalarmfalse"), alarm("radiodoctor", "20260230", "10", "30"));

        assertEquals(Fx.text("lblalarmtrue"), alarm("radiodoctor", "20261224", "10", "30"));
        // A medicine alarm with an empty date is accepted and listed as daily.
        assertEquals(Fx.text("lblalarmtrue"), alarm("radiomedicine", "", "08", "15"));
        // The doctor alarm reads back as date, hour and minutes joined, 20261224 + 10 + 30 giving
        // 202612241030; the medicine alarm reads back only hour and minutes, 0815.
        assertEquals("202612241030", Ussd.returnQueryAlarmDate("", "3"));
        assertEquals("0815", Ussd.returnQueryAlarmTime("", "4"));
        assertEquals(Fx.text("radiodoctor") + ": 24/12/2026 10:30\n" + Fx.text("radiomedicine") + ": "
                + Fx.text("lblalarmdaily") + " 08:15\n", Fx.textOf("lblalarms"));

        // Cancelling the popup leaves the doctor alarm stored.
        deactivate("btncancelar", "radiodoctor");
        assertEquals("202612241030", Ussd.returnQueryAlarmDate("", "3"));

        // Accepting with both kinds chosen clears both alarms, and the list label returns to the
        // none text.
        deactivate("btnaceptar", "radiodoctor", "radiomedicine");
        assertEquals(Fx.text("lblalarmoff"), Fx.message());
        assertEquals("FALSE", Ussd.returnQueryAlarmDate("", "3"));
        assertEquals("FALSE", Ussd.returnQueryAlarmTime("", "4"));
        assertEquals(Fx.text("lblalarmnone"), Fx.textOf("lblalarms"));
    }
}
