package fensavik;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads one language's key/value pairs into itself when constructed. The displayed language name
 * chooses the file.
 */
public class Idioma extends Properties{//Properties -->Clase que se utiliza para el manejo de ficheros de textos 

    private static final long serialVersionUID = 1L;
    
    public Idioma(String idioma) {
        
        switch(idioma){
            case "Español":
                getProperties("español.properties");
                break;
            case "Inglés":
                getProperties("ingles.properties");
                break;
            case "Italiano":
                getProperties("italiano.properties");
                break;
            // Any unrecognised name falls back to the Italian file, the same as "Italiano".
            default:
                getProperties("italiano.properties");
                break;
        }
    }
    
    //MÉTODO QUE CARGA EL FICHERO DE PROPIEDADES 
    private void getProperties(String idioma){
        //El método load viene heredado de la clase (Properties) y se utiliza para cargar el fichero de propiedades.
        try {
            // The name is resolved relative to this class's package on the classpath.
            load(getClass().getResourceAsStream( idioma ) );// ruta relativa. Ruta absoluta --> (ficheros internos) "ruta/ruta/fichero" //(ficheros externos)"file:///fichero" 
        } catch (IOException ex) {
            Logger.getLogger(Idioma.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
