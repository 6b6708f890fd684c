/*
 * Stores one port name statically, so all instances share that value.
 */
package cyvaNia;

public class Puerto {
    public static String serialport;

    public String getSerialport() {
        return serialport;
    }

    public void setSerialport(String serialport) {
        Puerto.serialport = serialport;
    }
    
}
