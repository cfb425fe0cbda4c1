/*
 * Tag record that Java serialization and Firestore mapping can both handle, holding id, name,
 * color, state, movement count and a Firestore id, each behind a getter and setter. Each of the
 * three filled constructors sets a different subset and leaves the rest at Java defaults. The
 * movement count is reachable under two getter names and two setter names.
 */
package com.pelvabex.sylara.TiposDatos;

import androidx.annotation.Keep;

import com.google.firebase.firestore.PropertyName;

import java.io.Serializable;

@Keep
public class DTEtiqueta implements Serializable {

    @PropertyName("etiquetaEstado")
    private int EtiquetaEstado;
    @PropertyName("etiquetaId")
    private int EtiquetaId;
    @PropertyName("etiquetaNombre")
    private String EtiquetaNombre;
    @PropertyName("etiquetaColor")
    private String EtiquetaColor;
    @PropertyName("etiquetaCantMov")
    private int EtiquetaCantMov;
    @PropertyName("etiquetaFSId")
    private String EtiquetaFSId;

    /**
     * Firestore's object mapping needs this public no-argument constructor to build instances from
     * documents.
     */
    public DTEtiqueta() {

    }

    /**
     * Leaves estado at 0 and FSId null; the next constructor instead sets FSId and leaves the
     * count at 0.
     */
    public DTEtiqueta(int id, String categoria, String color, int cantidadformovimientos) {
        EtiquetaId = id;
        EtiquetaNombre = categoria;
        EtiquetaColor = color;
        EtiquetaCantMov = cantidadformovimientos;
    }

    public DTEtiqueta(int id, String categoria, String color, String FSId) {
        EtiquetaId = id;
        EtiquetaNombre = categoria;
        EtiquetaColor = color;
        EtiquetaFSId = FSId;
    }

    /**
     * Name-only tag with color "category1". For example, new DTEtiqueta("X") has id 0, count 0,
     * estado 0 and FSId null.
     */
    public DTEtiqueta(String categoria) {
        EtiquetaNombre = categoria;
        EtiquetaColor = "category1";
    }

    public int getEtiquetaCantMov() {
        return EtiquetaCantMov;
    }

    /**
     * Reads the same field as getEtiquetaCantMov, so after setEtiquetaCantMovimientos(5) both
     * getters return 5.
     */
    public int getEtiquetaCantMovimientos() {
        return EtiquetaCantMov;
    }

    public String getEtiquetaColor() {
        return EtiquetaColor;
    }

    public int getEtiquetaEstado() {
        return EtiquetaEstado;
    }

    public String getEtiquetaFSId() {
        return EtiquetaFSId;
    }

    public int getEtiquetaId() {
        return EtiquetaId;
    }

    public String getEtiquetaNombre() {
        return EtiquetaNombre;
    }

    public void setEtiquetaCantMov(int etiquetaCantMov) {
        EtiquetaCantMov = etiquetaCantMov;
    }

    public void setEtiquetaCantMovimientos(int etiquetaCantMovimientos) {
        EtiquetaCantMov = etiquetaCantMovimientos;
    }

    public void setEtiquetaColor(String etiquetaColor) {
        EtiquetaColor = etiquetaColor;
    }

    public void setEtiquetaEstado(int etiquetaEstado) {
        EtiquetaEstado = etiquetaEstado;
    }

    public void setEtiquetaFSId(String etiquetaFSId) {
        EtiquetaFSId = etiquetaFSId;
    }

    public void setEtiquetaId(int etiquetaId) {
        EtiquetaId = etiquetaId;
    }

    public void setEtiquetaNombre(String etiquetaNombre) {
        EtiquetaNombre = etiquetaNombre;
    }
}
