package unnamed;

import android.graphics.Bitmap;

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
}
