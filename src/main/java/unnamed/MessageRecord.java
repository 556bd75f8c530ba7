package unnamed;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A scheduled message as stored and as shown in its notification.
 */
public class MessageRecord {
    public int id;
    public String titulo;
    public String mensagem;
    public String bigText;
    public Bitmap largeIcon;
    public byte[] largeIconBytes;
    public String requestCode;
    public String requestIntentText;
    public String dataHora;
    public String lida;
    public String payload;
    public String isTip;
    public String primaryUrl;
    public String secondaryUrl;

    public MessageRecord() {
    }

    /**
     * The scheduled message as the server sends it. A key that is absent or JSON null leaves its
     * field null; id and lida are never read from JSON.
     */
    public MessageRecord(JSONObject jo) throws JSONException {
        if (!jo.isNull("titulo")) titulo = jo.getString("titulo");
        if (!jo.isNull("mensagem")) mensagem = jo.getString("mensagem");
        if (!jo.isNull("bigText")) bigText = jo.getString("bigText");
        if (!jo.isNull("requestCode")) requestCode = jo.getString("requestCode");
        if (!jo.isNull("requestIntentText")) requestIntentText = jo.getString("requestIntentText");
        if (!jo.isNull("dataHora")) dataHora = jo.getString("dataHora");
        if (!jo.isNull("payload")) payload = jo.getString("payload");
        if (!jo.isNull("isTip")) isTip = jo.getString("isTip");
        if (!jo.isNull("primaryUrl")) primaryUrl = jo.getString("primaryUrl");
        if (!jo.isNull("secondaryUrl")) secondaryUrl = jo.getString("secondaryUrl");
    }
}
