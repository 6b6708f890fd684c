package cyvaNia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Runs first, against the phone's stand-in: the program's own port search opens the phone's port.
 */
@Order(1)
class UssdTest {

    @Test
    void runFindsThePhoneAndItsQueriesAnswer() {
        Ussd ussd = new Ussd();
        assertEquals("true", ussd.run());
        assertTrue(ussd.isOpenPort());
        assertTrue(Ussd.returnImei(ussd.getSerialusbport()).matches("\\d{15}"));
        assertTrue(Ussd.returnBattery(ussd.getSerialusbport()).matches("\\d{1,3}"));
        // The port is handed back, so the program started by later tests opens it alone.
        Ussd.closePorts();
    }
}
