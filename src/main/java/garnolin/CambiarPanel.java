package garnolin;

import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

public class CambiarPanel {

    private Pane contenedor1;
    private Pane contenido1;
    /*
        Quita el contenido actual del panel contenedor y muestra el nuevo contenido
        anclado a los cuatro bordes del contenedor
    */

    public CambiarPanel(Pane contenedor, Pane contenido) {
        this.contenedor1 = contenedor;
        this.contenido1 = contenido;
        // The container is emptied first so it holds only the new content. The zero anchors
        // stretch the content only when the container is an AnchorPane.
        this.contenedor1.getChildren().clear();
        AnchorPane.setLeftAnchor(contenido, 0.0);
        AnchorPane.setRightAnchor(contenido, 0.0);
        AnchorPane.setTopAnchor(contenido, 0.0);
        AnchorPane.setBottomAnchor(contenido, 0.0);
        this.contenedor1.getChildren().add(this.contenido1);
    }

}
