/*
 * Unpacks the offline package asset into the app's files directory before each test, then reads it
 * with four decoders used directly. These are the category index, the mobile-number location
 * table, the keyword index and the telephone-number index. The three shop decoders take the
 * unpacked directory, an index file name and the shared d0.dat data file, so all expected names
 * and ids come from that one asset.
 */
package com.velroto.superyellowpage.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.velroto.superyellowpage.modelbean.MobileLocation;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The offline package shipped in the assets, unpacked and read by the decoders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfflineDecodersTest {
    /**
     * Ends in a slash so that a file name can follow it directly.
     */
    private String dir;

    @Before
    public void unpackShippedPackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File root = new File(context.getFilesDir(), "velroto/YOUR");
        // Walks the zip entries in stream order; directory entries are only created, and file
        // entries are copied with transferTo.
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("0_YOUR_1.zip"))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent directories are made for every file, because a file entry may come
                // before, or without, an entry for its directory.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    zip.transferTo(out);
                }
            }
        }
        dir = root.getPath() + "/";
    }

    /**
     * Keeps shop names in list order, so the assertions check the decoders' order as well as their
     * content.
     */
    private static List<String> names(List<ShopItem> shops) {
        List<String> names = new ArrayList<String>();
        for (ShopItem shop : shops) {
            names.add(shop.getName());
        }
        return names;
    }

    @Test
    public void categoryIndexListsTheShopsOfACategory() {
        CategoryDatDecoder decoder = new CategoryDatDecoder();
        // Category 101 yields two shops in index order, and the second belongs to categories 4 and
        // 101. Its fax line (type 9) is dropped, which leaves two numbers. An id absent from the
        // index gives null, not an empty list.
        List<ShopItem> food = decoder.decodeDataById(0, dir, "d0_ic.dat", "d0.dat", "101");
        assertEquals(List.of("城南披萨", "老街饺子馆"), names(food));
        assertArrayEquals(new String[] {"4", "101"}, food.get(1).getCatIds());
        assertEquals("the fax line (type 9) is left out", 2, food.get(1).getTels().length);
        assertEquals(List.of("速达快递", "顺捷物流"), names(decoder.decodeDataById(0, dir, "d0_ic.dat", "d0.dat", "102")));
        assertNull("unknown category", decoder.decodeDataById(0, dir, "d0_ic.dat", "d0.dat", "999"));
    }

    @Test
    public void mobilocFindsProvinceCityAndOperatorByEightThenSevenDigits() {
        // The eight-digit prefix is tried before the seven-digit one, and a leading +86 is
        // accepted. A number that matches neither prefix returns null. A number shorter than eight
        // digits throws StringIndexOutOfBoundsException instead of returning null.
        MobilocDatDecoder decoder = new MobilocDatDecoder(dir, "mobiloc.dat");
        MobileLocation eight = decoder.searchTelLocationByNumber("13912345678");
        assertEquals(2, eight.getProvinceId());
        assertEquals(2, eight.getCityId());
        assertEquals(1, eight.getMobileOperatorType());
        MobileLocation seven = decoder.searchTelLocationByNumber("+8618612340000");
        assertEquals(3, seven.getCityId());
        assertEquals(2, seven.getMobileOperatorType());
        assertNull(decoder.searchTelLocationByNumber("15000000000"));
        try {
            decoder.searchTelLocationByNumber("1380013");
            throw new AssertionError("a number shorter than 8 digits throws");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void keywordAndNumberIndexesFindShops() {
        // The keyword index matches names and numbers alike: a word shared by two shops returns
        // both, a number returns its one shop, an unmatched word gives an empty list, and a
        // missing index file gives null.
        SearchDatDecoder search = new SearchDatDecoder();
        assertEquals(List.of("速达快递", "顺捷物流"), names(search.decodeDataByKeyword(0, dir, "d0_id.dat", "d0.dat", "快递")));
        assertEquals(List.of("城南披萨"), names(search.decodeDataByKeyword(0, dir, "d0_id.dat", "d0.dat", "披萨")));
        assertEquals(List.of("顺捷物流"), names(search.decodeDataByKeyword(0, dir, "d0_id.dat", "d0.dat", "95550400")));
        assertEquals(0, search.decodeDataByKeyword(0, dir, "d0_id.dat", "d0.dat", "火锅").size());
        assertNull(search.decodeDataByKeyword(0, dir, "missing_id.dat", "d0.dat", "快递"));

        // Dashes are removed from the queried number, so 010-6555-0203 matches 01065550203. The
        // matched number comes back as tel, and the shop's other number comes back in otherTels.
        // An unknown number yields null.
        TelNumberDatDecoder numbers = new TelNumberDatDecoder();
        RecognitionTelephone rt = numbers.decodeDatByTelNum("010-6555-0203", 0, dir, "d0_it.dat", "d0.dat");
        assertEquals("s2", rt.getId());
        assertEquals("01065550203", rt.getTel().getTelNum());
        assertEquals("01065550202", rt.getOtherTels()[0].getTelNum());
        assertNull(numbers.decodeDatByTelNum("01099999999", 0, dir, "d0_it.dat", "d0.dat"));
    }
}
