/*
 * Links byte-array transforms into a chain. process runs transform on this link's data, stores the
 * output in the next link's data field, continues there and returns the last link's output.
 * Example: links A then B turn data d into B.transform(A.transform(d)).
 */
package app.sync;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

abstract public class TransformChain {
    public TransformChain next = null;
    public byte[] data = null;

    public TransformChain() {}

    public TransformChain(TransformChain next) {
        this.next = next;
    }

    /**
     * The base setData does nothing; process sets the next link's data field directly, not through
     * this method.
     */
    public void setData(byte[] data){};

    public abstract byte[] transform(byte[] in) throws CertificateException,
            NoSuchAlgorithmException, IOException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException;

    public final byte[] process() throws CertificateException,
            NoSuchAlgorithmException, IOException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException {
        byte[] out = transform(data);
        if (next != null) {
            next.data = out;
            out = next.process();
        }
        return out;
    }
}
