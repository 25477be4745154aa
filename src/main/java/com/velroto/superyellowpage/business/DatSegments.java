package com.velroto.superyellowpage.business;

import com.velroto.superyellowpage.utils.BytesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the segments of an offline index file (d0_ic.dat, d0_id.dat, d0_it.dat) the way
 * CategoryDatDecoder does: each segment is a 6-byte prefix and gzip data without its header, and
 * ends where a non-zero byte follows two zero bytes. The header segment maps keys to the offset
 * of their entry after the header; an entry lists (offset, length) pairs of records in the data
 * file, each a 2-byte prefix and headerless gzip data.
 */
final class DatSegments {
    private static final byte[] GZIP_HEADER = {31, -117, 8, 0, 0, 0, 0, 0, 0, 3};

    private final String indexPath;
    private final String dataPath;
    private final JSONObject header;
    private final int headerLength;

    DatSegments(String dir, String indexFileName, String dataFileName) throws IOException, JSONException {
        indexPath = dir + indexFileName;
        dataPath = dir + dataFileName;
        byte[] block = read(indexPath, 0, 4096);
        headerLength = end(block);
        header = new JSONObject(inflate(block, 6, headerLength));
    }

    JSONObject header() {
        return header;
    }

    /** The record positions listed under key: offset, length, offset, length, ... */
    String entry(String key) throws IOException, JSONException {
        byte[] block = read(indexPath, headerLength + header.getInt(key), 4096);
        return inflate(block, 6, end(block));
    }

    /** The JSON text of the record at offset. */
    String record(int offset, int length) throws IOException {
        return inflate(read(dataPath, offset, length), 2, length);
    }

    private static byte[] read(String path, long offset, int length) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.seek(offset);
            byte[] block = new byte[(int) Math.min(length, file.length() - offset)];
            file.readFully(block);
            return block;
        }
    }

    private static int end(byte[] block) throws IOException {
        for (int i = 2; i < block.length; i++) {
            if (block[i] != 0 && block[i - 1] == 0 && block[i - 2] == 0) {
                return i;
            }
        }
        throw new IOException("no segment end within " + block.length + " bytes");
    }

    private static String inflate(byte[] block, int prefixLength, int end) throws IOException {
        byte[] gzip = new byte[GZIP_HEADER.length + end - prefixLength];
        System.arraycopy(GZIP_HEADER, 0, gzip, 0, GZIP_HEADER.length);
        System.arraycopy(block, prefixLength, gzip, GZIP_HEADER.length, end - prefixLength);
        return BytesUtil.decompress(gzip);
    }
}
