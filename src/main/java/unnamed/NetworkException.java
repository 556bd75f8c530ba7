/*
 * IO failure that carries an error code and a kind value. fromIOException picks the code from the
 * exception: 2002 for a socket timeout, 1004 for other interrupted IO, 2007 when the message
 * matches the cleartext-not-permitted pattern (returned as zz0 with a help message), and 2001
 * otherwise.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkException extends f60 {
    public final int kind;


    public NetworkException(IOException ioException, int errorCode, int kind)
    {
        // Code 2000 becomes 2001 only when kind is 1; e.g. code 2000 with kind 2 stays 2000.
        super(errorCode == 2000 && kind == 1 ? 2001 : errorCode, ioException);
        this.kind = kind;
    }

    public static NetworkException fromIOException(IOException ioException, int kind) {
        String message = ioException.getMessage();

        int errorCode = 2001;
        // SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
        // first or timeouts would get 1004.
        if (ioException instanceof SocketTimeoutException) {
            errorCode = 2002;
        } else if (ioException instanceof InterruptedIOException) {
            errorCode = 1004;
        } else if (message != null && hr5.G(message).matches("cleartext.*not permitted.*")) {
            errorCode = 2007;
        }
        if (errorCode == 2007) {
            return new zz0(2007, ioException, "Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted");
        }
        return new NetworkException(ioException, errorCode, kind);
    }

    public NetworkException() {
        super(2008);
        this.kind = 1;
    }

    public NetworkException(int errorCode, IOException ioException, String message) {
        // Here 2000 always becomes 2001, since this constructor fixes kind at 1.
        super(message, ioException, errorCode == 2000 ? 2001 : errorCode);
        this.kind = 1;
    }
}
