/*
 * Simple tag record built empty, from a name and color, or from a DTEtiqueta's getters for id,
 * fsId, name, color and state; the name-and-color form leaves id and state at 0 and fsId null.
 */
package app.recognition;

import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

public final class Tag {
    public String color;

    public Tag(String str, String str2) {
        this.name = str;
        this.color = str2;
    }

    public Tag(DTEtiqueta dTEtiqueta) {
        this.id = dTEtiqueta.getEtiquetaId();
        this.fsId = dTEtiqueta.getEtiquetaFSId();
        this.name = dTEtiqueta.getEtiquetaNombre();
        this.color = dTEtiqueta.getEtiquetaColor();
        this.state = dTEtiqueta.getEtiquetaEstado();
    }

    public Tag() {
    }

    public String fsId;
    public int id = 0;
    public String name;
    public int state = 0;
}
