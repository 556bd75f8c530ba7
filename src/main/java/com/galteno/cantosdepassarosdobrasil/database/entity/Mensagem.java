/*
 * Holds one message record. One constructor fills it field by field from a JSON object, and the
 * no-argument one leaves it empty for other code to fill.
 */
package com.galteno.cantosdepassarosdobrasil.database.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Mensagem implements Serializable {

    public static final String TIPO_INTENT_DIALOG    =   "dialog";

    public static final String TIPO_INTENT_GOOGLE_PLAY    =   "google_play";

    public static final String TIPO_INTENT_HTTP      =   "http";

    /**
     * id, imageBytes and lida are never read from JSON; lida starts as "N" under both
     * constructors.
     */
    public int id;
    public String titulo;

    public int imageWidth;
    public int imageHeight;

    public String mensagem;
    public String nomeImagem;
    public String strLink;
    public String dataHora;
    public String textoLink;
    public String tipoIntent;
    public byte[] imageBytes;
    public String isTip;
    public String lida = "N";

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so either case leaves
     * the field at its default.
     */
    public Mensagem(JSONObject jo) throws JSONException {
        if(!jo.isNull("titulo"))     titulo          = jo.getString("titulo");
        if(!jo.isNull("mensagem"))   mensagem        = jo.getString("mensagem");
        if(!jo.isNull("nomeImagem")) nomeImagem      = jo.getString("nomeImagem");
        if(!jo.isNull("strLink"))    strLink         = jo.getString("strLink");
        if(!jo.isNull("dataHora"))   dataHora        = jo.getString("dataHora");
        if(!jo.isNull("textoLink"))  textoLink       = jo.getString("textoLink");
        if(!jo.isNull("tipoIntent")) tipoIntent      = jo.getString("tipoIntent");
        if(!jo.isNull("imageSize"))  setImageSize(jo.getString("imageSize"));
        if(!jo.isNull("isTip"))      isTip           = jo.getString("isTip");

    }

    public Mensagem(){}

    /**
     * Expects "width,height": for example, "640,480" sets width 640 and height 480. Without a
     * comma, index 1 throws ArrayIndexOutOfBoundsException, and a non-numeric or space-padded part
     * throws NumberFormatException. Parts after the second are ignored.
     */
    public void setImageSize(String imageSize) {
        String[] splitSize = imageSize.split(",");
        this.imageWidth = Integer.parseInt(splitSize[0]);
        this.imageHeight = Integer.parseInt(splitSize[1]);
    }
}
