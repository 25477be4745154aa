package com.velroto.superyellowpage.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

/**
 * Byte helpers of the offline .dat files.
 */
public final class BytesUtil {

    private BytesUtil() {
    }

    /** Unsigned lexicographic order, the order mobiloc.dat's keys are sorted in. */
    public static int compare(byte[] a, byte[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int diff = (a[i] & 0xff) - (b[i] & 0xff);
            if (diff != 0) {
                return diff;
            }
        }
        return a.length - b.length;
    }

    /** The unsigned big-endian number in bytes [start, end). */
    public static int byteArray2int(byte[] bytes, int start, int end) {
        int value = 0;
        for (int i = start; i < end; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /** The UTF-8 text of gzip data; a cut or damaged trailer after the data is ignored. */
    public static String decompress(byte[] gzipBytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipBytes))) {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (EOFException | ZipException e) {
            if (out.size() == 0) {
                throw e;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
