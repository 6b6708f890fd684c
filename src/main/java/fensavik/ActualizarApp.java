package fensavik;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

/**
 * Checks the update server and reads the published version file. Both network methods use the same
 * fixed address.
 */
public class ActualizarApp {

    /**
    * Si la respuesta es True, indica que si existe
    * connexion a Internet
    */
    
    public static boolean verificarConexion() throws IOException, MalformedURLException {
       // Only a malformed address returns false. Any other connection failure reaches the caller
       // as an IOException.
       try {
           URL url = new URL("https://updates.example/download/69682/VersionEXE.txt");
           URLConnection con = url.openConnection();
           con.connect();
       }
       catch (MalformedURLException e) {
           return false;
       }
        return true;
    }
    
    /**
    * Nos suscribimos a un fichero ubicado 
    * en nuestra web que contiene solamente la versión de nuestra 
    * aplicación, la leemos con el método obtenerContenidoURL
    * @return La versión de la aplicación en la web
    */
  
    public static String obtenerVersion() throws IOException, MalformedURLException {
	    try {
	      URL url = new URL("https://updates.example/download/69682/VersionEXE.txt");
	      URLConnection con = url.openConnection();
	      con.connect();
	      // Returns the raw file contents with no parsing, so any trailing text comes back as part
	      // of the version.
	      return obtenerContenidoURL(url);
	    }
	    catch (MalformedURLException e) {
	      return null;
	    } 
    }

    /**
    * Obtiene el contenido de una URL
    * @param url la URL a leer
    * @return El contenido alojado en la url
    */
  
    public static String obtenerContenidoURL(URL url) throws IOException, MalformedURLException {
	    try {
		      // The \Z delimiter makes the scanner return the rest of the stream as one token, so
		      // multi-line content stays together. An empty file makes next() throw
		      // NoSuchElementException. The scanner and its stream are closed on return.
		      try (Scanner s = new Scanner(url.openStream()).useDelimiter("\\Z")) {
		        String contenido = s.next();
		        return contenido;
		      }
	    }
	    catch (MalformedURLException e) {
		      return null;
	    } 
    }
    
    public static Boolean isOnlineNet() {
        boolean estado;
        try {
            estado = true;
        }
        catch (Exception e) {
            estado = false;
        }
        return estado;
    }
}
