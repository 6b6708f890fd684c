/*
 * Finds a serial port whose jSerialComm description contains "AT" and opens it through one shared
 * Gsm. Most methods here are static and each sends one star-hash code through that Gsm, then
 * returns the raw reply. run() has to succeed first: until it assigns gsmUSSD, calls that use it
 * throw NullPointerException. Parameters go into the codes as given, with no check on length or
 * format. sendUSSD stands apart and opens and closes a port of its own.
 */
package cyvaNia;

import com.fazecast.jSerialComm.SerialPort;

import gnu.io.CommPortIdentifier;
import gnu.io.NRSerialPort;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Ussd {

    static Enumeration portList;
    static CommPortIdentifier portId;
    /**
     * Shared by every instance and by the static queries. Each matched run() replaces it, so the
     * latest run() decides which port they talk to.
     */
    static Gsm gsmUSSD;
    /**
     * Set by run() to the matched port name, or "" when no description contained "AT".
     */
    String serialusbport;
    static NRSerialPort serial;

    public String getSerialusbport() {
        return serialusbport;
    }

    public void setSerialusbport(String serialusbport) {
        this.serialusbport = serialusbport;
    }

    /**
     * Reads the shared gsmUSSD, not this instance's port name, and throws if run() has not
     * assigned it yet.
     */
    public boolean isOpenPort() {
        return gsmUSSD.serialPort.isOpen();
    }

    /**
     * Returns a String, not a boolean: "true" when a matching port opened, and "false" when none
     * matched or opening failed.
     */
    public String run() {
        String result = "false";
        String port = "";
        String finalport = "";
        // The inner scan does not use s, so every outer pass finds the same match, and break
        // leaves only the inner loop. If any port's description contains "AT", port and finalport
        // both end as its name. Otherwise port ends as the last NRSerialPort name and finalport
        // stays "".
        for (String s : NRSerialPort.getAvailableSerialPorts()) {
            port = s;
            SerialPort[] ports = SerialPort.getCommPorts();
            for (SerialPort port1 : ports) {
                if (port1.getDescriptivePortName().contains("AT")) {
                    port = port1.getSystemPortName();
                    finalport = port1.getSystemPortName();
                    break;
                }
            }
        }

        int baudRate = 256000;
        // Built with port even when finalport is empty; run() only stores it in serial and does
        // not open it.
        serial = new NRSerialPort(port, baudRate);
        serialusbport = finalport;
        System.out.println("Name serial port: " + finalport);
        System.out.println("=============================================");

        // Without a match gsmUSSD is left untouched, so an earlier connection survives a failed
        // run(), and a first failed run() leaves it null.
        if (!finalport.equals("")) {
            gsmUSSD = new Gsm();
            // String.valueOf turns initialize's boolean into "true" or "false"; initialize gives
            // false when the port cannot be opened.
            result = String.valueOf(gsmUSSD.initialize(finalport));
            System.out.println(result);
        } else {
            result = "false";
        }
        return result;
    }

    /**
     * gsmUSSD stays assigned after closing, so returnAvailablePort and isOpenPort then report
     * false instead of throwing.
     */
    public static void closePorts() {
        gsmUSSD.closePorts();
        System.out.println("puertos cerrados");
    }

    /**
     * Opens its own local Gsm instead of the shared gsmUSSD. It sends a fixed list of eight codes,
     * prints each reply and closes the port again. Every code can wait about 4 s, so a silent modem
     * holds this for roughly 32 s.
     */
    public static void sendUSSD(String finalport, String ussd) {
        // This local variable hides the static field, so the shared gsmUSSD and its port are left
        // as they were.
        Gsm gsmUSSD = new Gsm();
        // The initialize result is only printed; the eight codes are sent whether it was true or
        // false.
        System.out.println(gsmUSSD.initialize(finalport));
        System.out.println(gsmUSSD.executeUSSD("*#07#"));
        System.out.println(gsmUSSD.executeUSSD("*#09#"));
        System.out.println(gsmUSSD.executeUSSD("*#06#"));
        System.out.println(gsmUSSD.executeUSSD("*#06*#"));
        System.out.println(gsmUSSD.executeUSSD("*#18#"));
        System.out.println(gsmUSSD.executeUSSD("*#17#"));
        System.out.println(gsmUSSD.executeUSSD("*#16#"));
        System.out.println(gsmUSSD.executeUSSD("*#15#"));
        gsmUSSD.closePorts();
    }

    /**
     * Like most methods below, this sends one fixed or assembled code through the shared gsmUSSD.
     * It passes back whatever executeUSSD collected, which is "" when nothing arrived within its
     * 40 polls.
     */
    public static String returnHwVersion(String finalport) {
        return gsmUSSD.executeUSSD("*#09#");
    }

    public static String returnSwVersion(String finalport) {
        return gsmUSSD.executeUSSD("*#07#");
    }

    public static String returnImei(String finalport) {
        return gsmUSSD.executeUSSD("*#06#");
    }

    public static String returnImeisv(String finalport) {
        return gsmUSSD.executeUSSD("*#06*#");
    }

    public static String returnBattery(String finalport) {
        return gsmUSSD.executeUSSD("*#17#");
    }

    /**
     * Sends the caller's code as given and only prints the reply, so any non-empty code gets
     * "true" whatever the modem answered. An empty code sends nothing and gives "vacio".
     */
    public static String returnFactoryReset(String finalport, String ussd) {
        if (!ussd.equals("")) {
            String factoryreset = gsmUSSD.executeUSSD(ussd);
            System.out.println("FACTORY RESET " + factoryreset);
            return "true";
        }
        return "vacio";
    }

    public static String returnRssiLevel(String finalport) {
        return gsmUSSD.executeUSSD("*#18#");
    }

    public static String returnNetworkMode(String finalport) {
        return gsmUSSD.executeUSSD("*#60#");
    }

    public static String returnNetworkConnected(String finalport) {
        return gsmUSSD.executeUSSD("*#59#");
    }

    /**
     * Sends ussd verbatim, so the caller supplies the whole code; executeUSSD adds only CRLF.
     */
    public static String returnSelectNetworkMode(String finalport, String ussd) {
        return gsmUSSD.executeUSSD(ussd);
    }
    
    public static String returnPLMNOperator(String finalport) {
        return gsmUSSD.executeUSSD("*#7566#");
    }
    
    public static String returnPukProtection(String finalport) {
        return gsmUSSD.executeUSSD("*#7169*2#");
    }
    
    public static String returnPinProtection(String finalport) {
        return gsmUSSD.executeUSSD("*#7069*2#");
    }

    public static String returnUnlockPINCode(String finalport, String pin) {
        // The PIN is inserted as given: "1234" goes out as "*#70*1234#" plus CRLF. The reply is
        // printed before it is returned.
        String pincodestatus = gsmUSSD.executeUSSD("*#70*" + pin + "#");
        System.out.println("returnunlockpin" + pincodestatus);
        return pincodestatus;
    }

    public static String returnPINCodeStatus(String finalport) {
        return gsmUSSD.executeUSSD("*#72*2#");
    }

    /**
     * Same *#72* family as returnPINCodeStatus, with 1 in the second field and the PIN third;
     * returnDesactivatePIN puts 0 there instead.
     */
    public static String returnActivatePIN(String finalport, String pin) {
        return gsmUSSD.executeUSSD("*#72*1*" + pin + "#");
    }

    public static String returnDesactivatePIN(String finalport, String pin) {
        return gsmUSSD.executeUSSD("*#72*0*" + pin + "#");
    }

    /**
     * Old and new PIN fill two fields: "1234" and "5678" become "*#73*1234*5678#".
     */
    public static String returnChangePINSincePIN(String finalport, String pin, String newpin) {
        return gsmUSSD.executeUSSD("*#73*" + pin + "*" + newpin + "#");
    }

    public static String returnChangePINSincePUK(String finalport, String puk, String newpin) {
        return gsmUSSD.executeUSSD("*#71*" + puk + "*" + newpin + "#");
    }

    public static String returnStatusVolumenMicro(String finalport) {
        return gsmUSSD.executeUSSD("*#15#");
    }

    /**
     * level is not checked, so "3" becomes "*#15*3#" and any other text is sent just the same.
     */
    public static String returnModifiedVolumenMicro(String finalport, String level) {
        return gsmUSSD.executeUSSD("*#15*" + level + "#");
    }

    public static String returnStatusVolumenSpeaker(String finalport) {
        return gsmUSSD.executeUSSD("*#16#");
    }

    public static String returnModifiedVolumenSpeaker(String finalport, String level) {
        return gsmUSSD.executeUSSD("*#16*" + level + "#");
    }

    /**
     * In the call-waiting and call-forwarding groups, the method names pair a trailing 2 with
     * status, 1 with activate and 0 with deactivate.
     */
    public static String returnStatusCallWaiting(String finalport) {
        return gsmUSSD.executeUSSD("*#67*2#");
    }

    public static String returnActivarCallWaiting(String finalport) {
        return gsmUSSD.executeUSSD("*#67*1#");
    }

    public static String returnDesactivarCallWaiting(String finalport) {
        return gsmUSSD.executeUSSD("*#67*0#");
    }

    public static String returnStatusCallForwardingBusy(String finalport) {
        return gsmUSSD.executeUSSD("*#66*2#");
    }

    public static String returnDesactivateCallForwardingBusy(String finalport) {
        return gsmUSSD.executeUSSD("*#66*0#");
    }

    /**
     * The forward number goes in a third field: "12345" becomes "*#66*1*12345#".
     */
    public static String returnActivateCallForwardingBusy(String finalport, String numero) {
        return gsmUSSD.executeUSSD("*#66*1*" + numero + "#");
    }

    public static String returnStatusCallForwardingNotAnswer(String finalport) {
        return gsmUSSD.executeUSSD("*#65*2#");
    }

    public static String returnDesactivateCallForwardingNotAnswer(String finalport) {
        return gsmUSSD.executeUSSD("*#65*0#");
    }

    public static String returnActivateCallForwardingNotAnswer(String finalport, String numero) {
        return gsmUSSD.executeUSSD("*#65*1*" + numero + "#");
    }

    /**
     * The four call-forwarding groups differ only in their prefix: *#66*, *#65*, *#64* or *#63*.
     */
    public static String returnStatusCallForwardingOffOutCoverage(String finalport) {
        return gsmUSSD.executeUSSD("*#64*2#");
    }

    public static String returnDesactivateCallForwardingOffOutCoverage(String finalport) {
        return gsmUSSD.executeUSSD("*#64*0#");
    }

    public static String returnActivateCallForwardingOffOutCoverage(String finalport, String numero) {
        return gsmUSSD.executeUSSD("*#64*1*" + numero + "#");
    }

    public static String returnStatusCallForwardingDivert(String finalport) {
        return gsmUSSD.executeUSSD("*#63*2#");
    }

    public static String returnDesactivateCallForwardingDivert(String finalport) {
        return gsmUSSD.executeUSSD("*#63*0#");
    }

    public static String returnActivateCallForwardingDivert(String finalport, String numero) {
        return gsmUSSD.executeUSSD("*#63*1*" + numero + "#");
    }

    public static String returnQueryBlocklist(String finalport) {
        return gsmUSSD.executeUSSD("*#99*2#");
    }

    public static String returnDeleteAllBlocklist(String finalport) {
        return gsmUSSD.executeUSSD("*#99*3#");
    }

    /**
     * Position comes before the number, so position "005" and number "12345" give
     * "*#99*005*12345#". Position is not padded here, unlike the three-digit form the walk below
     * uses.
     */
    public static String returnAddNumberBlocklist(String finalport, String numero, String position) {
        return gsmUSSD.executeUSSD("*#99*" + position + "*" + numero + "#");
    }

    /**
     * Walks positions 1 to 100 with one query each and keeps every reply except "000", "FALSE" and
     * "". A silent position costs about 4 s of timeout plus a 500 ms pause. A full walk against a
     * silent modem therefore takes about 100 × 4.5 s ≈ 450 s.
     */
    public static ArrayList returnNumberPositionBlocklist(String finalport) {
        // Nothing counts this latch down, so each await below always runs its full 500 ms and acts
        // as a pause.
        CountDownLatch latch = new CountDownLatch(1);
        ArrayList<String> listadoNumerosBloqueados = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            try {
                // Positions are queried as three-digit, zero-padded numbers
                String numero = "";
                // For example, 7 becomes "007", 42 becomes "042" and 100 stays "100".
                if (i > 0 && i < 10) {
                    numero = "00" + String.valueOf(i);
                } else if (i >= 10 && i < 100) {
                    numero = "0" + String.valueOf(i);
                } else {
                    numero = String.valueOf(i);
                }
                // Asks for one position, for example "*#99*007#" when i is 7.
                String numeroBloqueado = gsmUSSD.executeUSSD("*#99*" + numero + "#");
                latch.await(500, TimeUnit.MILLISECONDS);
                // Only replies exactly equal to "000", "FALSE" or "" are dropped. Anything else is
                // kept, including replies with extra spaces or line endings.
                if (!numeroBloqueado.equals("000") && !numeroBloqueado.equals("FALSE") && !numeroBloqueado.equals("")) {
                    listadoNumerosBloqueados.add(numeroBloqueado);
                }
            } catch (InterruptedException ex) {
                // An interrupt is logged and ends the walk, kept set for the caller, which gets the
                // numbers read so far.
                Logger.getLogger(Ussd.class.getName()).log(Level.SEVERE, null, ex);
                Thread.currentThread().interrupt();
                break;
            }
        }
        // The list keeps position order and can be empty; it is returned as a raw ArrayList
        // although it holds only Strings.
        return listadoNumerosBloqueados;
    }

    /**
     * Boolean form of the shared port's isOpen; it still throws before run() has assigned gsmUSSD.
     */
    public static Boolean returnAvailablePort() {
        return gsmUSSD.statusSerialPort();
    }

    public static String returnQueryDateTime(String finalport) {
        return gsmUSSD.executeUSSD("*#19*2#");
    }

    public static String returnInternalDateTime(String finalport) {
        return gsmUSSD.executeUSSD("*#19#");
    }

    /**
     * fecha is sent unchecked between *#19* and #, so its format is up to the caller.
     */
    public static String returnSetDateTime(String finalport, String fecha) {
        return gsmUSSD.executeUSSD("*#19*" + fecha + "#");
    }

    public static String returnSetAutomaticDateTime(String finalport) {
        return gsmUSSD.executeUSSD("*#19*1#");
    }

    /**
     * Date alarms use *#114* with 1, 0 or 2 before typeAlarm; the time alarms further down repeat
     * this layout under *#113*.
     */
    public static String returnActivateAlarmDate(String finalport, String typeAlarm) {
        return gsmUSSD.executeUSSD("*#114*1*" + typeAlarm + "#");
    }

    public static String returnDesactivateAlarmDate(String finalport, String typeAlarm) {
        return gsmUSSD.executeUSSD("*#114*0*" + typeAlarm + "#");
    }

    public static String returnQueryAlarmDate(String finalport, String typeAlarm) {
        return gsmUSSD.executeUSSD("*#114*2*" + typeAlarm + "#");
    }

    /**
     * The yyyymmddhhmm text is not validated; fields 3, 4 and 5 carry the doctor, medicine and
     * notice variants.
     */
    public static String returnActivateAlarmDateDoctor(String finalport, String yyyymmddhhmm) {
        return gsmUSSD.executeUSSD("*#114*3*" + yyyymmddhhmm + "#");
    }

    public static String returnActivateAlarmDateMedicine(String finalport, String yyyymmddhhmm) {
        return gsmUSSD.executeUSSD("*#114*4*" + yyyymmddhhmm + "#");
    }

    public static String returnActivateAlarmDateNotice(String finalport, String yyyymmddhhmm) {
        return gsmUSSD.executeUSSD("*#114*5*" + yyyymmddhhmm + "#");
    }

    public static String returnActivateAlarmTime(String finalport, String typeAlarm) {
        return gsmUSSD.executeUSSD("*#113*1*" + typeAlarm + "#");
    }

    public static String returnDesactivateAlarmTime(String finalport, String typeAlarm) {
        return gsmUSSD.executeUSSD("*#113*0*" + typeAlarm + "#");
    }

    public static String returnQueryAlarmTime(String finalport, String typeAlarm) {
        return gsmUSSD.executeUSSD("*#113*2*" + typeAlarm + "#");
    }

    /**
     * Time variants take an hhmm string in the same 3, 4 and 5 slots as the date ones.
     */
    public static String returnActivateAlarmTimeDoctor(String finalport, String hhmm) {
        return gsmUSSD.executeUSSD("*#113*3*" + hhmm + "#");
    }

    public static String returnActivateAlarmTimeMedicine(String finalport, String hhmm) {
        return gsmUSSD.executeUSSD("*#113*4*" + hhmm + "#");
    }

    public static String returnActivateAlarmTimeNotice(String finalport, String hhmm) {
        return gsmUSSD.executeUSSD("*#113*5*" + hhmm + "#");
    }

    /**
     * Hotspot, blind-person and CLIR codes follow the same 1, 0 and 2 pattern under *#90*, *#10*
     * and *#3131*.
     */
    public static String returnActivateHotspot(String finalport) {
        return gsmUSSD.executeUSSD("*#90*1#");
    }

    public static String returnDesactivateHotspot(String finalport) {
        return gsmUSSD.executeUSSD("*#90*0#");
    }

    public static String returnQueryHotspot(String finalport) {
        return gsmUSSD.executeUSSD("*#90*2#");
    }

    public static String returnShowWifiPwd(String finalport) {
        return gsmUSSD.executeUSSD("*#91#");
    }

    /**
     * The password goes into the code unchanged: "abc" becomes "*#91*1*abc#".
     */
    public static String returnActivateWifiPwd(String finalport, String password) {
        return gsmUSSD.executeUSSD("*#91*1*" + password + "#");
    }

    public static String returnDeactivateWifiPwd(String finalport, String password) {
        return gsmUSSD.executeUSSD("*#91*0*" + password + "#");
    }

    public static String returnQueryWifiPwd(String finalport) {
        return gsmUSSD.executeUSSD("*#91*2#");
    }

    /**
     * Current password comes first, then the new one, under *#93*.
     */
    public static String returnChangeWifiPwd(String finalport, String pwddactual, String newpwd) {
        return gsmUSSD.executeUSSD("*#93*" + pwddactual + "*" + newpwd + "#");
    }

    public static String returnAdminPassword(String finalport) {
        return gsmUSSD.executeUSSD("*#47831#");
    }

    public static String returnActivateBlindPerson(String finalport) {
        return gsmUSSD.executeUSSD("*#10*1#");
    }

    public static String returnDeactivateBlindPerson(String finalport) {
        return gsmUSSD.executeUSSD("*#10*0#");
    }

    public static String returnQueryBlindPerson(String finalport) {
        return gsmUSSD.executeUSSD("*#10*2#");
    }

    public static String returnActivateCLIR(String finalport) {
        return gsmUSSD.executeUSSD("*#3131*1#");
    }

    public static String returnDeactivateCLIR(String finalport) {
        return gsmUSSD.executeUSSD("*#3131*0#");
    }

    public static String returnQueryCLIR(String finalport) {
        return gsmUSSD.executeUSSD("*#3131*2#");
    }

    /**
     * Fixed code with no parameters; the PUK variant below differs only in its last digit.
     */
    public static String returnAttempsPIN(String finalport) {
        return gsmUSSD.executeUSSD("*#9192#");
    }

    public static String returnAttempsPUK(String finalport) {
        return gsmUSSD.executeUSSD("*#9193#");
    }
}
