package com.velroto.superyellowpage.business;

import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.modelbean.ShopItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Finds shops by keyword in an offline package: the keyword index (d0_id.dat) is keyed by the
 * words and numbers of the shops, its entries point to records of the data file (d0.dat).
 */
public class SearchDatDecoder {

    private static final String TAG = SearchDatDecoder.class.getSimpleName();

    /**
     * The shops under every index key that contains the keyword (case ignored), each once, in key
     * order; null when the files cannot be read.
     */
    public List<ShopItem> decodeDataByKeyword(int type, String dirPath, String idxFileName, String datFileName,
            String keyword) {
        try {
            DatSegments segments = new DatSegments(dirPath, idxFileName, datFileName);
            String wanted = keyword.toLowerCase();
            List<ShopItem> shops = new ArrayList<ShopItem>();
            Set<Integer> seen = new HashSet<Integer>();
            for (Iterator<String> keys = segments.header().keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.toLowerCase().contains(wanted)) {
                    continue;
                }
                JSONArray positions = new JSONArray(segments.entry(key));
                for (int i = 0; i + 1 < positions.length(); i += 2) {
                    int offset = positions.getInt(i);
                    if (seen.add(offset)) {
                        ShopItem shop = CategoryDatDecoder.parseSearchItem(
                                segments.record(offset, positions.getInt(i + 1)), offset);
                        if (shop != null) {
                            shops.add(shop);
                        }
                    }
                }
            }
            LogUtil2.i(TAG, "keyword " + keyword + ": " + shops.size() + " shops");
            return shops;
        } catch (IOException | JSONException e) {
            LogUtil2.error(TAG, e);
            return null;
        }
    }
}
