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

/**
 * Most static methods talk through gsmUSSD, which only run() creates. Calling them before run()
 * throws NullPointerException.
 */
public class Ussd {

    static Enumeration portList;
    static CommPortIdentifier portId;
    static Gsm gsmUSSD;
    String serialusbport;
    static NRSerialPort serial;

    public String getSerialusbport() {
        return serialusbport;
    }

    public void setSerialusbport(String serialusbport) {
        this.serialusbport = serialusbport;
    }

    public boolean isOpenPort() {
        return gsmUSSD.serialPort.isOpen();
    }

    /**
     * Opens the first jSerialComm port whose descriptive name contains "AT" through Gsm. It
     * returns "true" or "false" as a string, and "false" when no name matches.
     */
    public String run() {
        String result = "false";
        String port = "";
        String finalport = "";
        // finalport stays "" unless some descriptive name contains "AT". In that case port keeps
        // the last name listed by NRSerialPort.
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
        serial = new NRSerialPort(port, baudRate);
        serialusbport = finalport;
        System.out.println("Name serial port: " + finalport);
        System.out.println("=============================================");

        // Only a matched port is opened, and gsmUSSD is replaced only on this branch.
        if (!finalport.equals("")) {
            gsmUSSD = new Gsm();
            result = String.valueOf(gsmUSSD.initialize(finalport.toString()));
            System.out.println(result);
        } else {
            result = "false";
        }
        return result;
    }

    /**
     * Throws if run() never created gsmUSSD.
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
        Gsm gsmUSSD = new Gsm();
        System.out.println(gsmUSSD.initialize(finalport.toString()));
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
     * Each returnX method sends one code and returns the raw reply, which is "" after the roughly
     * 4 s timeout.
     */
    public static String returnHwVersion(String finalport) {
        String hwversion = gsmUSSD.executeUSSD("*#09#");
        return hwversion;
    }

    public static String returnSwVersion(String finalport) {
        String swversion = gsmUSSD.executeUSSD("*#07#");
        return swversion;
    }

    public static String returnImei(String finalport) {
        String imei = gsmUSSD.executeUSSD("*#06#");
        return imei;
    }

    public static String returnImeisv(String finalport) {
        String imeisv = gsmUSSD.executeUSSD("*#06*#");
        return imeisv;
    }

    public static String returnBattery(String finalport) {
        String bateria = gsmUSSD.executeUSSD("*#17#");
        return bateria;
    }

    /**
     * Returns "true" once a non-empty code is sent, whatever the reply, and "vacio" for an empty
     * code. A null code throws.
     */
    public static String returnFactoryReset(String finalport, String ussd) {
        if (!ussd.equals("")) {
            String factoryreset = gsmUSSD.executeUSSD(ussd);
            System.out.println("FACTORY RESET " + factoryreset);
            return "true";
        }
        String vacio = "vacio";
        return vacio;
    }

    public static String returnRssiLevel(String finalport) {
        String rssilevel = gsmUSSD.executeUSSD("*#18#");
        return rssilevel;
    }

    public static String returnNetworkMode(String finalport) {
        String networkmode = gsmUSSD.executeUSSD("*#60#");
        return networkmode;
    }

    public static String returnNetworkConnected(String finalport) {
        String networkmode = gsmUSSD.executeUSSD("*#59#");
        return networkmode;
    }

    /**
     * The caller's string is sent unchanged as the whole code.
     */
    public static String returnSelectNetworkMode(String finalport, String ussd) {
        String networkmode = gsmUSSD.executeUSSD(ussd);
        return networkmode;
    }
    
    public static String returnPLMNOperator(String finalport) {
        String operator = gsmUSSD.executeUSSD("*#7566#");
        return operator;
    }
    
    public static String returnPukProtection(String finalport) {
        String operator = gsmUSSD.executeUSSD("*#7169*2#");
        return operator;
    }
    
    public static String returnPinProtection(String finalport) {
        String operator = gsmUSSD.executeUSSD("*#7069*2#");
        return operator;
    }

    /**
     * The pin is inserted as given, so "1234" sends "*#70*1234#". The reply is also printed to
     * standard output.
     */
    public static String returnUnlockPINCode(String finalport, String pin) {
        String pincodestatus = gsmUSSD.executeUSSD("*#70*" + pin + "#");
        System.out.println("returnunlockpin" + pincodestatus);
        return pincodestatus;
    }

    public static String returnPINCodeStatus(String finalport) {
        String pincodestatus = gsmUSSD.executeUSSD("*#72*2#");
        return pincodestatus;
    }

    /**
     * The 1 after "*#72*" enables and the 0 in the next method disables. Both place the pin
     * between it and "#", so "1234" sends "*#72*1*1234#".
     */
    public static String returnActivatePIN(String finalport, String pin) {
        String pincodestatus = gsmUSSD.executeUSSD("*#72*1*" + pin + "#");
        return pincodestatus;
    }

    public static String returnDesactivatePIN(String finalport, String pin) {
        String pincodestatus = gsmUSSD.executeUSSD("*#72*0*" + pin + "#");
        return pincodestatus;
    }

    /**
     * Current and new values are joined with '*', so "1234" and "5678" send "*#73*1234*5678#".
     */
    public static String returnChangePINSincePIN(String finalport, String pin, String newpin) {
        String pincodestatus = gsmUSSD.executeUSSD("*#73*" + pin + "*" + newpin + "#");
        return pincodestatus;
    }

    public static String returnChangePINSincePUK(String finalport, String puk, String newpin) {
        String pincodestatus = gsmUSSD.executeUSSD("*#71*" + puk + "*" + newpin + "#");
        return pincodestatus;
    }

    public static String returnStatusVolumenMicro(String finalport) {
        String volumenmicro = gsmUSSD.executeUSSD("*#15#");
        return volumenmicro;
    }

    /**
     * level is inserted as given, so "3" sends "*#15*3#".
     */
    public static String returnModifiedVolumenMicro(String finalport, String level) {
        String volumenmicro = gsmUSSD.executeUSSD("*#15*" + level + "#");
        return volumenmicro;
    }

    public static String returnStatusVolumenSpeaker(String finalport) {
        String volumenspeaker = gsmUSSD.executeUSSD("*#16#");
        return volumenspeaker;
    }

    public static String returnModifiedVolumenSpeaker(String finalport, String level) {
        String volumenspeaker = gsmUSSD.executeUSSD("*#16*" + level + "#");
        return volumenspeaker;
    }

    /**
     * The status, activate and deactivate variants differ only in the 2, 1 or 0 after "*#67*". The
     * same pattern holds for the forwarding codes *#66 to *#63.
     */
    public static String returnStatusCallWaiting(String finalport) {
        String callwaiting = gsmUSSD.executeUSSD("*#67*2#");
        return callwaiting;
    }

    public static String returnActivarCallWaiting(String finalport) {
        String callwaiting = gsmUSSD.executeUSSD("*#67*1#");
        return callwaiting;
    }

    public static String returnDesactivarCallWaiting(String finalport) {
        String callwaiting = gsmUSSD.executeUSSD("*#67*0#");
        return callwaiting;
    }

    public static String returnStatusCallForwardingBusy(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#66*2#");
        return callforwarding;
    }

    public static String returnDesactivateCallForwardingBusy(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#66*0#");
        return callforwarding;
    }

    /**
     * numero follows "*#66*1*", so "12345" sends "*#66*1*12345#".
     */
    public static String returnActivateCallForwardingBusy(String finalport, String numero) {
        String callforwarding = gsmUSSD.executeUSSD("*#66*1*" + numero + "#");
        return callforwarding;
    }

    public static String returnStatusCallForwardingNotAnswer(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#65*2#");
        return callforwarding;
    }

    public static String returnDesactivateCallForwardingNotAnswer(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#65*0#");
        return callforwarding;
    }

    public static String returnActivateCallForwardingNotAnswer(String finalport, String numero) {
        String callforwarding = gsmUSSD.executeUSSD("*#65*1*" + numero + "#");
        return callforwarding;
    }

    public static String returnStatusCallForwardingOffOutCoverage(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#64*2#");
        return callforwarding;
    }

    public static String returnDesactivateCallForwardingOffOutCoverage(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#64*0#");
        return callforwarding;
    }

    public static String returnActivateCallForwardingOffOutCoverage(String finalport, String numero) {
        String callforwarding = gsmUSSD.executeUSSD("*#64*1*" + numero + "#");
        return callforwarding;
    }

    public static String returnStatusCallForwardingDivert(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#63*2#");
        return callforwarding;
    }

    public static String returnDesactivateCallForwardingDivert(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#63*0#");
        return callforwarding;
    }

    public static String returnActivateCallForwardingDivert(String finalport, String numero) {
        String callforwarding = gsmUSSD.executeUSSD("*#63*1*" + numero + "#");
        return callforwarding;
    }

    public static String returnQueryBlocklist(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#99*2#");
        return callforwarding;
    }

    public static String returnDeleteAllBlocklist(String finalport) {
        String callforwarding = gsmUSSD.executeUSSD("*#99*3#");
        return callforwarding;
    }

    /**
     * position comes before numero, so "005" and "12345" send "*#99*005*12345#".
     */
    public static String returnAddNumberBlocklist(String finalport, String numero, String position) {
        String callforwarding = gsmUSSD.executeUSSD("*#99*" + position + "*" + numero + "#");
        return callforwarding;
    }

    /**
     * Walks positions 1 to 100 with one query each and keeps every reply except "000", "FALSE" and
     * "". A silent position costs about 4 s of timeout plus a 500 ms pause. A full walk against a
     * silent modem therefore takes about 100 × 4.5 s ≈ 450 s.
     */
    public static ArrayList returnNumberPositionBlocklist(String finalport) {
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
                String callforwarding = gsmUSSD.executeUSSD("*#99*" + numero + "#");
                // The latch is never counted down, so this is a fixed 500 ms pause between
                // queries.
                latch.await(500, TimeUnit.MILLISECONDS);
                if (!callforwarding.equals("000") && !callforwarding.equals("FALSE") && !callforwarding.equals("")) {
                    listadoNumerosBloqueados.add(callforwarding);
                }
            } catch (InterruptedException ex) {
                // An interrupt is logged and ends the walk, kept set for the caller, which gets the
                // numbers read so far.
                Logger.getLogger(Ussd.class.getName()).log(Level.SEVERE, null, ex);
                Thread.currentThread().interrupt();
                break;
            }
        }
        return listadoNumerosBloqueados;
    }

    /**
     * Throws if run() never created gsmUSSD.
     */
    public static Boolean returnAvailablePort() {
        return gsmUSSD.statusSerialPort();
    }

    public static String returnQueryDateTime(String finalport) {
        String datetime = gsmUSSD.executeUSSD("*#19*2#");
        return datetime;
    }

    public static String returnInternalDateTime(String finalport) {
        String datetime = gsmUSSD.executeUSSD("*#19#");
        return datetime;
    }

    /**
     * fecha is placed between "*#19*" and "#" exactly as given.
     */
    public static String returnSetDateTime(String finalport, String fecha) {
        String datetime = gsmUSSD.executeUSSD("*#19*" + fecha + "#");
        return datetime;
    }

    public static String returnSetAutomaticDateTime(String finalport) {
        String datetime = gsmUSSD.executeUSSD("*#19*1#");
        return datetime;
    }

    /**
     * typeAlarm follows "*#114*". The activate, deactivate and query variants differ only in the
     * 1, 0 or 2 before it.
     */
    public static String returnActivateAlarmDate(String finalport, String typeAlarm) {
        String alarm = gsmUSSD.executeUSSD("*#114*1*" + typeAlarm + "#");
        return alarm;
    }

    public static String returnDesactivateAlarmDate(String finalport, String typeAlarm) {
        String alarm = gsmUSSD.executeUSSD("*#114*0*" + typeAlarm + "#");
        return alarm;
    }

    public static String returnQueryAlarmDate(String finalport, String typeAlarm) {
        String alarm = gsmUSSD.executeUSSD("*#114*2*" + typeAlarm + "#");
        return alarm;
    }

    /**
     * The value is sent as "*#114*3*<value>#". The medicine and notice variants use 4 and 5 in
     * place of 3.
     */
    public static String returnActivateAlarmDateDoctor(String finalport, String yyyymmddhhmm) {
        String alarm = gsmUSSD.executeUSSD("*#114*3*" + yyyymmddhhmm + "#");
        return alarm;
    }

    public static String returnActivateAlarmDateMedicine(String finalport, String yyyymmddhhmm) {
        String alarm = gsmUSSD.executeUSSD("*#114*4*" + yyyymmddhhmm + "#");
        return alarm;
    }

    public static String returnActivateAlarmDateNotice(String finalport, String yyyymmddhhmm) {
        String alarm = gsmUSSD.executeUSSD("*#114*5*" + yyyymmddhhmm + "#");
        return alarm;
    }

    /**
     * These use the same 1, 0 and 2 pattern as the *#114 methods, under "*#113*".
     */
    public static String returnActivateAlarmTime(String finalport, String typeAlarm) {
        String alarm = gsmUSSD.executeUSSD("*#113*1*" + typeAlarm + "#");
        return alarm;
    }

    public static String returnDesactivateAlarmTime(String finalport, String typeAlarm) {
        String alarm = gsmUSSD.executeUSSD("*#113*0*" + typeAlarm + "#");
        return alarm;
    }

    public static String returnQueryAlarmTime(String finalport, String typeAlarm) {
        String alarm = gsmUSSD.executeUSSD("*#113*2*" + typeAlarm + "#");
        return alarm;
    }

    /**
     * The value is sent as "*#113*3*<value>#". The medicine and notice variants use 4 and 5.
     */
    public static String returnActivateAlarmTimeDoctor(String finalport, String hhmm) {
        String alarm = gsmUSSD.executeUSSD("*#113*3*" + hhmm + "#");
        return alarm;
    }

    public static String returnActivateAlarmTimeMedicine(String finalport, String hhmm) {
        String alarm = gsmUSSD.executeUSSD("*#113*4*" + hhmm + "#");
        return alarm;
    }

    public static String returnActivateAlarmTimeNotice(String finalport, String hhmm) {
        String alarm = gsmUSSD.executeUSSD("*#113*5*" + hhmm + "#");
        return alarm;
    }

    /**
     * The activate, deactivate and query variants differ only in the 1, 0 or 2 after "*#90*".
     */
    public static String returnActivateHotspot(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#90*1#");
        return hotspot;
    }

    public static String returnDesactivateHotspot(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#90*0#");
        return hotspot;
    }

    public static String returnQueryHotspot(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#90*2#");
        return hotspot;
    }

    public static String returnShowWifiPwd(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#91#");
        return hotspot;
    }

    /**
     * password is inserted as given between "*#91*1*" and "#", so a '*' or '#' inside it changes
     * the code that is sent.
     */
    public static String returnActivateWifiPwd(String finalport, String password) {
        String hotspot = gsmUSSD.executeUSSD("*#91*1*" + password + "#");
        return hotspot;
    }

    public static String returnDeactivateWifiPwd(String finalport, String password) {
        String hotspot = gsmUSSD.executeUSSD("*#91*0*" + password + "#");
        return hotspot;
    }

    public static String returnQueryWifiPwd(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#91*2#");
        return hotspot;
    }

    /**
     * Current and new values are joined with '*' in that order inside "*#93*...#".
     */
    public static String returnChangeWifiPwd(String finalport, String pwddactual, String newpwd) {
        String hotspot = gsmUSSD.executeUSSD("*#93*" + pwddactual + "*" + newpwd + "#");
        return hotspot;
    }

    public static String returnAdminPassword(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#47831#");
        return hotspot;
    }

    /**
     * The activate, deactivate and query variants use the 1, 0 and 2 suffix under "*#10*". The
     * CLIR methods do the same under "*#3131*".
     */
    public static String returnActivateBlindPerson(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#10*1#");
        return hotspot;
    }

    public static String returnDeactivateBlindPerson(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#10*0#");
        return hotspot;
    }

    public static String returnQueryBlindPerson(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#10*2#");
        return hotspot;
    }

    public static String returnActivateCLIR(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#3131*1#");
        return hotspot;
    }

    public static String returnDeactivateCLIR(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#3131*0#");
        return hotspot;
    }

    public static String returnQueryCLIR(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#3131*2#");
        return hotspot;
    }

    public static String returnAttempsPIN(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#9192#");
        return hotspot;
    }

    public static String returnAttempsPUK(String finalport) {
        String hotspot = gsmUSSD.executeUSSD("*#9193#");
        return hotspot;
    }
}
