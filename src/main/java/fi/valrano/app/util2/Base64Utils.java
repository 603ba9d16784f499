/*
 * Routes Base64 encoding and decoding through a swappable Codec. An AndroidCodec is created lazily
 * on first use, so the static methods delegate to android.util.Base64 unless another codec was
 * assigned first.
 */
package fi.valrano.app.util2;

import android.util.Base64;

/**
 * Wrapper for the Android Base64 codec.
 */
public abstract class Base64Utils
{
    /**
     * Public so another Codec can be installed before first use; when left null, getCodec fills
     * it.
     */
    public static Codec codec;

    public static byte[] decode(String b64, int flags)
    {
        return getCodec().decode(b64, flags);
    }

    public static String encode(byte[] data, int flags)
    {
        return getCodec().encode(data, flags);
    }

    public static Codec getCodec()
    {
        // The lock makes concurrent first calls create a single default codec instead of racing to
        // assign two.
        synchronized(Base64Utils.class)
        {
            if (codec == null)
                codec = new AndroidCodec();
        }

        return codec;
    }

    public static class AndroidCodec implements Codec
    {
        @Override
        public String encode(final byte[] data, int flags)
        {
            return Base64.encodeToString(data, flags);
        }

        @Override
        public byte[] decode(String b64, int flags)
        {
            return Base64.decode(b64, flags);
        }
    }

    public interface Codec
    {
        public String encode(final byte[] data, int flags);
        public byte[] decode(String b64, int flags);
    }
}
