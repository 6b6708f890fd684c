package cyvaNia;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Wraps one jSerialComm port. Replies arrive on the listener thread and reach executeUSSD through
 * the result field, which is volatile so the polling thread sees each piece.
 */
public class Gsm {
    
    public SerialPort serialPort;
    private Logger logger;
    private volatile String result = "";
    
    public void closePorts() {
        serialPort.closePort();
    }
    
    public Boolean statusSerialPort()
    {
        return serialPort.isOpen();
    }

    /**
     * Returns false without touching serialPort when port is empty, and a null port throws. The
     * line settings and data listener are installed only after a successful open.
     */
    public boolean initialize(String port) {
        if(!port.equals("")){
            logger = Logger.getLogger("SP1");
            logger.info("Application start");
            serialPort = SerialPort.getCommPort(port);
            // Semi-blocking reads return after at most 100 ms, even with nothing received.
            serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 100, 0);
            if (serialPort.openPort()) {      
                serialPort.setBaudRate(256000);
                serialPort.setNumDataBits(8);
                serialPort.setParity(SerialPort.NO_PARITY);
                serialPort.setNumStopBits(SerialPort.ONE_STOP_BIT);
                logger.info("Port \"" + serialPort.getSystemPortName() + "\" was opened");
                serialPort.addDataListener(new SerialPortDataListener () {
                    @Override
                    public int getListeningEvents () {
                        return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
                    }
                    @Override
                    public void serialEvent (SerialPortEvent event){
                        logger.info("receiving data");
                        // A reply can come in several events, so each one adds its bytes to result.
                        byte[] msg = new byte[serialPort.bytesAvailable()];
                        serialPort.readBytes(msg, msg.length);
                        String res = new String(msg);
                        result = result + res;
                    }
                });
                return true;
            } else {
                logger.warning("Failed to open port \"" + serialPort.getSystemPortName() + "\", application stopped.");
                return false;
            }
        }else{
            return false;
        }
        
    }
    
    /**
     * Sends the code followed by CRLF, so "*#06#" goes out as "*#06#\r\n". It then waits for the
     * listener to fill result, and returns it once 100 ms pass with no more of the reply.
     */
    public String executeUSSD(String ussd) {
        CountDownLatch latch = new CountDownLatch(1);
        String cmd = ussd + ("\r\n");        
        result = "";
        serialPort.writeBytes(cmd.getBytes(), cmd.getBytes().length);
        int veces = 0;
        String str="";
        // Poll for the reply every 100 ms, giving up after 40 tries. The reply can come in several
        // pieces, so it is taken once a poll finds it unchanged.
        while(result.equals("") || !str.equals(result)){
            str = result;
            veces++;
            try {
                // The latch is never counted down, so each await is a plain 100 ms sleep.
                latch.await(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt is kept for the caller, which stops waiting for this reply.
                Thread.currentThread().interrupt();
                return result;
            }
            // After 40 waits (about 4 s) result is still "", so callers see "" on timeout.
            if(veces == 40 && result.equals("")){
                return result;
            }
        }
        return str;
    }
}
