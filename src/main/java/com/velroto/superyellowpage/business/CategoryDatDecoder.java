/*
 * Looks up shop entries for a category in two offline files: an index file whose compressed header
 * is a JSON object mapping category ids to offsets, and a data file holding one compressed JSON
 * record per shop. A city change runs loadIcDataFileHeader, which fills the static CATEGORY_JSON
 * and headerLength. readIcIndexFile then goes through parseItemFromData to a compressed array of
 * (offset, length) pairs, and each pair becomes a ShopItem via parseSearchItemFromData and
 * parseSearchItem. Because both static fields are shared, every instance sees the last header
 * loaded, and paths must be set before readIcIndexFile or readDataFile.
 */
package com.velroto.superyellowpage.business;

import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.utils.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDatDecoder {

    private static final String TAG = CategoryDatDecoder.class.getSimpleName();

    /**
     * -1 means no city loaded yet, so any other city id passed to setDataDirPath or decodeDataById
     * counts as a change and loads the header.
     */
    private int cityId = -1;
    private String dirPath;
    private String icFileName;
    private String datFileName;
    /**
     * Decompressed index header, shared by all instances; it stays null until a header loads, and
     * becomes null again when loading catches an IOException.
     */
    private static String CATEGORY_JSON;
    /**
     * Byte count of the index file's header block, found by the boundary scan in
     * loadIcDataFileHeader; parseItemFromData adds it to every category offset, so offsets in
     * CATEGORY_JSON count from the end of the header.
     */
    private static int headerLength;

    /**
     * @param cityId 当前城市Id
     * @param icFileName 索引文件
     * @param datFileName 内容文件
     */
    public void setDataDirPath(String cityId, String dirPath, String icFileName, String datFileName) {
        // Compares against the string form of the current id, so passing "12" while city 12 is
        // loaded does nothing; a null id also takes the else branch, and a non-numeric new id
        // makes Integer.parseInt throw NumberFormatException.
        if (cityId != null && !cityId.equals(String.valueOf(this.cityId))) {
            this.dirPath = dirPath;
            this.icFileName = icFileName;
            this.datFileName = datFileName;
            this.cityId = Integer.parseInt(cityId);
            LogUtil2.d(TAG,"new OfflineCategoryDecoder instance");
            // Reloading here keeps the static header and headerLength in step with the paths just
            // stored.
            CATEGORY_JSON = loadIcDataFileHeader(dirPath, icFileName);
        } else {
            LogUtil2.d(TAG,"OfflineCategoryDecoder not change city:" + cityId);
        }
    }

    public List<ShopItem> decodeDataById(int cityId, String dirPath, String icFileName, String datFileName, String categoryId) {
        // Unlike setDataDirPath, the id is compared as an int, and when the city is unchanged the
        // stored paths and cached header are kept even if different paths are passed in.
        if (cityId != this.cityId) {
            this.dirPath = dirPath;
            this.icFileName = icFileName;
            this.datFileName = datFileName;
            this.cityId = cityId;
            LogUtil2.d(TAG,"new OfflineCategoryDecoder instance");
            CATEGORY_JSON = loadIcDataFileHeader(dirPath, icFileName);
        }
        LogUtil2.i(TAG,"decodeDataById cityId="+cityId  + "***" + "categoryId=" + categoryId);

        return readIcIndexFile(categoryId);
    }

    /** 读取索引头文件
     */
    public String loadIcDataHeader(String dirPath, String icFileName) {
        LogUtil2.d(TAG,"dirPath=" + dirPath + ",icFileName=" + icFileName);
        return loadIcDataFileHeader(dirPath, icFileName);
    }

    /** 根据索引文件读取信息(具体信息被压缩)
     */
    private String loadIcDataFileHeader(String dirPath, String icFileName) {
        String icData = null;
        LogUtil2.d(TAG,"dirPath=" + dirPath + ",icFileName=" + icFileName);

        File file = new File(dirPath + icFileName);
        // A missing index file escapes as an unchecked exception, whereas read errors below are
        // caught and give null.
        if (!file.exists())
            throw new RuntimeException("file not exists " + dirPath + icFileName);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            FileInputStream input = new FileInputStream(file);
            byte[] tempBuffer = new byte[4096];
            // Only one read of up to 4096 bytes is made, so the header block must lie within the
            // bytes this read returns.
            int len = input.read(tempBuffer, 0, 4096);
            if (len != -1)
                output.write(tempBuffer, 0, len);
            input.close();
            byte[] dataBuffer = output.toByteArray();
            output.flush();
            output.close();

            int offset = 0;
            // The header ends at the first non-zero byte preceded by two zero bytes; the OR is
            // zero only when both earlier bytes are zero, so bytes 0, 0, 7 at indexes 98, 99, 100
            // give offset 100.
            for (int i = 0; i < 4096; i++) {
                if (dataBuffer[i] != 0) {
                    if (i > 1) {
                        if ((dataBuffer[i - 2] | dataBuffer[i - 1]) == 0) {
                            offset = i;
                            break;
                        }
                    }
                }

            }
            // Stored statically so later seeks in parseItemFromData land past this header.
            headerLength = offset;
            byte[] gbuffer = new byte[offset + 4];
            // The same fixed ten-byte prefix is written before every block this class passes to
            // BytesUtil.decompress; the copy that follows starts at file byte 6.
            gbuffer[0] = 31;
            gbuffer[1] = -117;
            gbuffer[2] = 8;
            gbuffer[3] = 0;
            gbuffer[4] = 0;
            gbuffer[5] = 0;
            gbuffer[6] = 0;
            gbuffer[7] = 0;
            gbuffer[8] = 0;
            gbuffer[9] = 3;
            // With offset 100 the buffer is 104 bytes: the prefix fills 0..9 and file bytes 6..99
            // land at 10..103.
            for (int i = 6; i < offset; i++) {
                gbuffer[i + 4] = dataBuffer[i];
            }
            icData = BytesUtil.decompress(gbuffer);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return icData;
    }

    /**
     * @param categoryId 根据Id解析
     */
    public List<ShopItem> readIcIndexFile(String categoryId) {

        File file = new File(dirPath+ icFileName);
        if (!file.exists())
            throw new RuntimeException("file not exists " + file.getAbsolutePath());

        try {
            if(CATEGORY_JSON == null){
                LogUtil2.d(TAG, "decompress " + icFileName+" header failed");
            }else{
            	LogUtil2.d(TAG, "CATEGORY_JSON = " + CATEGORY_JSON);
                return parseItemFromData(categoryId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<ShopItem> parseItemFromData(String categoryId) {
        try {
            JSONObject obj = new JSONObject(CATEGORY_JSON);

            // getInt throws JSONException when the category id is not a key of the header, which
            // ends in a null result.
            int offset = obj.getInt(categoryId);
            
            File file = new File(dirPath + icFileName);
            if (!file.exists())
                throw new RuntimeException("file not exists " + dirPath + icFileName);

            RandomAccessFile raf = new RandomAccessFile(file, "r");
            
            // Category offsets count from the end of the index header, e.g. offset 500 with
            // headerLength 104 seeks to byte 604.
            raf.seek(offset + headerLength);
            byte[] tempBuffer = new byte[4096];

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // One read of up to 4096 bytes; the category block's boundary must fall within it.
            int len = raf.read(tempBuffer, 0, 4096);
            if (len != -1)
                output.write(tempBuffer, 0, len);

            raf.close();
            output.flush();
            byte[] dataBuffer = output.toByteArray();
            output.close();
            int offset1 = 0;
            // Same two-zero boundary search as for the header, here finding where this category's
            // block ends; offset1 stays 0 if no boundary is found.
            for (int i = 0; i < dataBuffer.length; i++) {
                if (dataBuffer[i] != 0) {
                    if (i > 1) {
                        if ((dataBuffer[i - 2] | dataBuffer[i - 1]) == 0) {
                            offset1 = i;
                            break;
                        }
                    }
                }

            }

            // Rebuilt as in loadIcDataFileHeader: prefix at 0..9, then file bytes 6..offset1-1
            // copied to 10..offset1+3.
            byte[] gbuffer = new byte[offset1 + 4];
            gbuffer[0] = 31;
            gbuffer[1] = -117;
            gbuffer[2] = 8;
            gbuffer[3] = 0;
            gbuffer[4] = 0;
            gbuffer[5] = 0;
            gbuffer[6] = 0;
            gbuffer[7] = 0;
            gbuffer[8] = 0;
            gbuffer[9] = 3;
            for (int i = 6; i < offset1; i++) {
                gbuffer[i + 4] = dataBuffer[i];
            }
            String categoryJSON = BytesUtil.decompress(gbuffer);
            // The decompressed text is a JSON array of ints that parseSearchItemFromJson reads as
            // (offset, length) pairs into the data file.
            return parseSearchItemFromJson(categoryJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for null or malformed input, otherwise a list, possibly empty, of each record
     * that parsed.
     */
    private List<ShopItem> parseSearchItemFromJson(String categoryJSON) {
        if(categoryJSON != null){
            JSONArray jsonArray = null;
           
            try {
                jsonArray = new JSONArray(categoryJSON);
                if(jsonArray != null){
                    int[] offset = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        offset[i] = jsonArray.getInt(i);
                    }
                    List<ShopItem> mList = new ArrayList<ShopItem>();
                    // Ints are taken in pairs, e.g. [0, 120, 120, 95] gives a record at offset 0
                    // with length 120 and one at 120 with length 95; an odd trailing int is
                    // ignored.
                    for(int i=0;i<offset.length/2;i++){
                        ShopItem si = parseSearchItemFromData(offset[2*i], offset[2*i + 1]);
                        // A record that fails to parse is logged and skipped instead of aborting
                        // the whole list.
                        if(si != null){
                            LogUtil2.e(si.toString());
                            mList.add(si);
                        }else{
                            LogUtil2.e("si is null");
                        }
                    }
                    return mList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike the index blocks, the record's length comes from the index pair rather than a
     * zero-byte scan.
     */
    private ShopItem parseSearchItemFromData(int offset, int length) {
        File file = new File(dirPath + datFileName);
        if (!file.exists())
            throw new RuntimeException("file not exists " + dirPath + datFileName);
        RandomAccessFile raf;
        try {
            raf = new RandomAccessFile(file, "r");
            raf.seek(offset);
            byte[] tempBuffer = new byte[4096];

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Only one read of up to 4096 bytes is made, and the copy below reads dataBuffer up to
            // index length - 1.
            int len = raf.read(tempBuffer, 0, 4096);
            if (len != -1)
                output.write(tempBuffer, 0, len);

            raf.close();
            output.flush();
            byte[] dataBuffer = output.toByteArray();
            output.close();
            // Here the prefix is followed by file bytes from index 2: with length 50 the buffer is
            // 58 bytes and bytes 2..49 land at 10..57.
            byte[] gbuffer = new byte[length + 8];
            gbuffer[0] = 31;
            gbuffer[1] = -117;
            gbuffer[2] = 8;
            gbuffer[3] = 0;
            gbuffer[4] = 0;
            gbuffer[5] = 0;
            gbuffer[6] = 0;
            gbuffer[7] = 0;
            gbuffer[8] = 0;
            gbuffer[9] = 3;
            for (int i = 2; i < length; i++) {
                gbuffer[i + 8] = dataBuffer[i];
            }
            String searchItemJSON = BytesUtil.decompress(gbuffer);
            // The record's data-file offset is passed through and stored on the resulting
            // ShopItem.
            return parseSearchItem(searchItemJSON, offset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * id and name are required, so a record missing either, like any JSON error, yields null;
     * logo, cat_id and tel are optional.
     */
    static ShopItem parseSearchItem(String searchItemJSON, int offset) {
    	LogUtil2.i(TAG, "parseSearchItem:" + searchItemJSON);
        ShopItem ssi = new ShopItem();
        try {
            JSONObject jsonObject = new JSONObject(searchItemJSON);
            ssi.setId(jsonObject.getString("id"));
            ssi.setName(jsonObject.getString("name"));
            if(jsonObject.has("logo")){
                ssi.setLogo(jsonObject.getString("logo"));
            }
            if(jsonObject.has("cat_id")){
                JSONArray jArray = jsonObject.getJSONArray("cat_id");
                String[] id = new String[jArray.length()];
                for(int i= 0 ; i< jArray.length();i++){
                    id[i] = jArray.getString(i);
                }
                ssi.setCatIds(id);
            }
            if(jsonObject.has("tel")){
                JSONArray jArray = jsonObject.getJSONArray("tel");
                List<TelephoneNum> list = new ArrayList<TelephoneNum>();
                for(int i= 0 ; i< jArray.length();i++){
                    JSONObject object = jArray.getJSONObject(i);
                    LogUtil2.e("tel_type = " + object.getInt("tel_type"));
                    // Phone entries with tel_type 9 are left out of the item's tels.
                    if(object.getInt("tel_type") != 9){
                    	LogUtil2.e("          tel_type = " + object.getInt("tel_type"));
                    	
                        TelephoneNum item = new TelephoneNum();
                        item.setTelDesc(object.getString("tel_des"));
                        item.setTelNum(object.getString("tel_num"));
                        item.setTelType(object.getInt("tel_type"));
                        
                        
                        list.add(item);
                    }
                }
                // If tel is present but every entry has type 9, the item gets an empty array
                // rather than none.
                TelephoneNum[] items = list.toArray(new TelephoneNum[list.size()]);
                ssi.setTels(items);
            }
            ssi.setOffset(offset);
        } catch (JSONException e) {
            e.printStackTrace();
            ssi = null;
        }
        return ssi;
    }

    /**
     * Returns the decompressed JSON text of the data-file record at offset without building a
     * ShopItem; no length is given, so the record's end is found by the zero-byte scan.
     */
    public String readDataFile(int offset) {
        File file = new File(dirPath + datFileName);
        if (!file.exists())
            throw new RuntimeException("file not exists " + dirPath + datFileName);
        RandomAccessFile raf;
        try {
            raf = new RandomAccessFile(file, "r");
            raf.seek(offset);
            byte[] tempBuffer = new byte[4096];

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int len = raf.read(tempBuffer, 0, 4096);
            if (len != -1)
                output.write(tempBuffer, 0, len);

            raf.close();
            output.flush();
            byte[] dataBuffer = output.toByteArray();
            output.close();
            int offset2 = 0;
            // The scan is bounded by len, the count of bytes actually read.
            for (int i = 0; i < len; i++) {
                if (dataBuffer[i] != 0) {
                    if (i > 1) {
                        if ((dataBuffer[i - 2] | dataBuffer[i - 1]) == 0) {
                            offset2 = i;
                            break;
                        }
                    }
                }
            }

            // Eight extra bytes as in parseSearchItemFromData: with offset2 50, bytes 2..49 land
            // at 10..57 of a 58-byte buffer.
            byte[] gbuffer = new byte[offset2 + 8];
            gbuffer[0] = 31;
            gbuffer[1] = -117;
            gbuffer[2] = 8;
            gbuffer[3] = 0;
            gbuffer[4] = 0;
            gbuffer[5] = 0;
            gbuffer[6] = 0;
            gbuffer[7] = 0;
            gbuffer[8] = 0;
            gbuffer[9] = 3;
            for (int i = 2; i < offset2; i++) {
                gbuffer[i + 8] = dataBuffer[i];
            }

            String searchItemJSON = BytesUtil.decompress(gbuffer);
            return searchItemJSON;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
