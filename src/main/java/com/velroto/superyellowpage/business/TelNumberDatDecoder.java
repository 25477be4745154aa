package com.velroto.superyellowpage.business;

import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the shop of a phone number in an offline package: the number index (d0_it.dat, or
 * d_bkwd_it.dat of the download cache) is keyed by trimmed numbers, its entries point to the
 * shop's record in the data file.
 */
public class TelNumberDatDecoder {

    private static final String TAG = TelNumberDatDecoder.class.getSimpleName();

    /**
     * The shop that owns the number, the number as its main line and its other lines beside it;
     * null when the number is not in the index or the files cannot be read.
     */
    public RecognitionTelephone decodeDatByTelNum(String telNum, int type, String dirPath, String itFileName,
            String datFileName) {
        String number = Utils.trimTelNum(telNum);
        try {
            DatSegments segments = new DatSegments(dirPath, itFileName, datFileName);
            if (number == null || !segments.header().has(number)) {
                return null;
            }
            JSONArray position = new JSONArray(segments.entry(number));
            ShopItem shop = CategoryDatDecoder.parseSearchItem(
                    segments.record(position.getInt(0), position.getInt(1)), position.getInt(0));
            if (shop == null) {
                return null;
            }
            RecognitionTelephone rt = new RecognitionTelephone();
            rt.setId(shop.getId());
            rt.setName(shop.getName());
            rt.setLogo(shop.getLogo());
            List<TelephoneNum> others = new ArrayList<TelephoneNum>();
            for (TelephoneNum tel : shop.getTels() == null ? new TelephoneNum[0] : shop.getTels()) {
                if (rt.getTel() == null && number.equals(Utils.trimTelNum(tel.getTelNum()))) {
                    rt.setTel(tel);
                } else {
                    others.add(tel);
                }
            }
            if (rt.getTel() == null) {
                TelephoneNum tel = new TelephoneNum();
                tel.setTelNum(number);
                rt.setTel(tel);
            }
            rt.setOtherTels(others.toArray(new TelephoneNum[0]));
            return rt;
        } catch (IOException | JSONException e) {
            LogUtil2.error(TAG, e);
            return null;
        }
    }
}
