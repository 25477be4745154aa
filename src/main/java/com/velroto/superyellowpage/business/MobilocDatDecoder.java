/*
 * Finds the province, city and operator for a phone number in a file of fixed 13-byte records
 * keyed by a hash, which must be ordered by key as BytesUtil.compare orders them for the binary
 * search to hold. The constructor records the path and counts records once.
 * searchTelLocationByNumber hashes the number's first 8 digits, searches, and on a miss retries
 * with the first 7. The 8-byte buffer is instance state reused by every search, first for keys and
 * then for location bytes.
 */
package com.velroto.superyellowpage.business;

import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.modelbean.MobileLocation;
import com.velroto.superyellowpage.utils.BytesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MobilocDatDecoder {

    private static final String TAG = MobilocDatDecoder.class.getSimpleName();

    /**
     * Record size in bytes; arrLen and every seek offset are derived from it.
     */
    private static final int UNIT_LEN = 13;

    /**
     * Number of whole records, file length divided by 13; e.g. a 1300-byte file gives 100, and a
     * trailing partial record is ignored.
     */
    private int arrLen;
    private byte[] buffer;

    private String dirPath;
    private String locFileName;

    public MobilocDatDecoder(String dirPath, String locFileName) {
        this.buffer = new byte[8];
        setDataPath(dirPath, locFileName);
    }

    /**
     * 设置数据路径信息
     */
    public void setDataPath(String dirPath, String locFileName) {
        // Only the first call takes effect; later calls with other paths are logged and ignored,
        // so the decoder stays bound to its first file.
        if (this.dirPath == null) {
            this.dirPath = dirPath;
            this.locFileName = locFileName;
            LogUtil2.d(TAG, "new OfflineMobilocDecoder instance " + dirPath);
            initBinarySearch();
        } else
            LogUtil2.d(TAG, "repeat OfflineMobilocDecoder init");
    }

    private void initBinarySearch() {
        File file = new File(dirPath + locFileName);
        // Called from the constructor, so a missing file makes construction throw.
        if (!file.exists())
            throw new RuntimeException("file not exists " + dirPath + locFileName);

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            this.arrLen = (int) (raf.length() / UNIT_LEN);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns null when neither the 8-digit nor the 7-digit prefix matches.
     */
    public MobileLocation searchTelLocationByNumber(String number) {

        MobileLocation mobileLocation = null;

        // 先检索前8位hash
        mobileLocation = binarySearchMobileLocation(number, 8);
        if (null == mobileLocation) {
            // 在检索前7位hash
            mobileLocation = binarySearchMobileLocation(number, 7);
        }
        return mobileLocation;
    }

    protected MobileLocation binarySearchMobileLocation(String telNumber, int hashlen) {
    	LogUtil2.i(TAG, "binarySearchMobileLocation telNum=" + telNumber + "**hash len=" + hashlen);
        // A number shorter than hashlen after stripping "+86" makes substring in hash throw
        // StringIndexOutOfBoundsException.
        byte[] hashphone = hash(telNumber, hashlen);
        // read file
        File file = new File(dirPath + locFileName);

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            int low = 0;
            int high = arrLen;
            int index = -1;
            int mid = -1;
            while (low <= high) {
                // The unsigned shift halves the sum without turning negative if the int addition
                // overflows.
                mid = (low + high) >>> 1;

                // Record mid starts at byte mid * 13, e.g. mid 100 seeks to 1300, and the read
                // fills the 8-byte buffer with that record's key.
                raf.seek(mid * UNIT_LEN);
                raf.read(buffer);

                int cmp = BytesUtil.compare(buffer, hashphone);
                // A negative cmp means the record's key orders below the wanted hash, so the
                // search moves to the upper half.
                if (cmp < 0) {
                    low = mid + 1;
                } else if (cmp > 0) {
                    high = mid - 1;
                } else {
                    index = mid;
                    break;
                }
            }
            if (-1 != index) {
            	LogUtil2.d(TAG, "find it,index=" + index);
                // each record is an 8-byte hash followed by 5 bytes of location data
                raf.seek(index * UNIT_LEN + 8);
                // Overwrites the first 5 bytes of the shared buffer; ranges 0-2, 2-4 and 4-5 are
                // then converted to province, city and operator.
                raf.read(buffer, 0, 5);
                MobileLocation ml = new MobileLocation();
                ml.setProvinceId(BytesUtil.byteArray2int(buffer, 0, 2));
                ml.setCityId(BytesUtil.byteArray2int(buffer, 2, 4));
                ml.setMobileOperatorType(BytesUtil.byteArray2int(buffer, 4, 5));
                return ml;
            } else {
                return null;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Last 8 bytes of the MD5 of the first len digits of the number, without a "+86" prefix.
     */
    private static byte[] hash(String telNum, int len) {
        String telNumber = telNum;
        // Only a leading "+86" triggers the strip, but replace then removes every occurrence in
        // the string.
        if (telNumber.startsWith("+86"))
            telNumber = telNumber.replace("+86", "");
        String phoneNumPiece = telNumber.substring(0, len);
        
        LogUtil2.i(TAG, "hash prefix=" + phoneNumPiece);
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(phoneNumPiece.getBytes());

            byte[] value = digest.digest();
            byte[] hash = new byte[8];
            // MD5 yields 16 bytes, so i runs 8..15 and writes hash[0..7], e.g. value[8] becomes
            // hash[0].
            for (int i = value.length - 8; i < value.length; i++) {
                hash[i - value.length + 8] = value[i];
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
