/*
 * Feeds hand-written server answers to each JSON parser and checks the model fields it fills. The
 * q helper lets the answers be written with single quotes. A non-zero status is handled
 * differently from parser to parser. Some return null or -1, SearchEntityParser keeps the status
 * in its entity, and AuthenticationAccountParser returns an object without the auth_id.
 * PkgInfoParser also compares the answer against a local PkgInfo set before parsing.
 */
package com.velroto.superyellowpage.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velroto.superyellowpage.modelbean.City;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.modelbean.HomeEntity;
import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.SearchBean;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelsNumber;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The server's answers as the yellow-page code reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParsersTest {

    /**
     * Every single quote becomes a double quote, so no string in these tests can hold an
     * apostrophe inside a value.
     */
    private static String q(String json) {
        return json.replace('\'', '"');
    }

    @Test
    public void accountAnswersCarryStatusAndOnlySuccessCarriesTheRest() throws Exception {
        // The string status "0" becomes the int 0. Status 3 leaves auth_id null even though the
        // field is present. MarkResultParser returns the status string itself, and empty input
        // gives null.
        assertEquals(0, new RegisterAccountParser().parseJSON(q("{'status':'0','timestamp':5,'sig':'s'}")).getStatus());
        assertEquals("a1", new AuthenticationAccountParser().parseJSON(q("{'status':'0','auth_id':'a1'}")).getAuthId());
        assertNull(new AuthenticationAccountParser().parseJSON(q("{'status':'3','auth_id':'a1'}")).getAuthId());
        assertNotNull(new LogoutParser().parseJSON(q("{'status':'0','timestamp':5}")));
        assertEquals("2", new MarkResultParser().parseJSON(q("{'status':'2'}")));
        assertNull(new RegisterAccountParser().parseJSON(""));
    }

    @Test
    public void homeListAndSuggestionAnswers() throws Exception {
        // Both categories land in allCatList, but only 101, with hot 1, lands in hotCatList;
        // clickable 1 becomes true.
        HomeEntity home = new HomeEntityParser().parseJSON(q("{'status':'0','services':[{'id':'1','title':'t','link':'l'}],"
                + "'category':[{'id':'101','name':'a','hot':1},{'id':'102','name':'b','hot':0}],'localsvcs':[],'promotions':"
                + "[{'title':'p','images':['http://i/1'],'link_type':'html','clickable':1}]}"));
        assertEquals(2, home.allCatList.size());
        assertEquals("101", home.hotCatList.get(0).getId());
        assertEquals(1, home.hotCatList.size());
        assertEquals("l", home.serviceList.get(0).getLink());
        assertTrue(home.promotionList.get(0).isClickable());

        // nums.shop 7 becomes merchantTotalNum and ent is not added. A 'tuan' entry in svcs sets
        // tuan to 1, and the numeric price 30 is read as the string "30".
        SearchEntity list = new SearchEntityParser().parseJSON(q("{'status':'0','nums':{'shop':7,'ent':2},"
                + "'itms':[{'id':'s1','name':'n','cat_id':['4','101'],'tels':[{'tel_num':'010','tel_des':'d'}],"
                + "'svcs':['tuan'],'extend':{'score':4.5,'price':30}}],'dispgrp':[{'id':'101','name':'g'}],"
                + "'customs':[{'title':'c','sutitle':'sub','act':{'action':'VIEW'}}]}"));
        assertEquals(7, list.merchantTotalNum);
        ShopItem shop = list.merchantList.get(0);
        assertArrayEquals(new String[] {"4", "101"}, shop.getCatIds());
        assertEquals("010", shop.getTels()[0].getTelNum());
        assertEquals(1, shop.getTuan());
        assertEquals("30", shop.getPrice());
        assertEquals("g", list.dispgrpList.get(0).getName());
        assertEquals("VIEW", list.customList.get(0).getActionMenu().getAction());
        // A non-zero status still yields an entity, carrying status 5.
        assertEquals(5, new SearchEntityParser().parseJSON(q("{'status':'5','itms':[]}")).status);

        // Each tel's tel_type and tel_rank are read as ints.
        SearchBean bean = new SearchBeanParser().parseJSON(q("{'start':0,'end':1,'itms':[{'id':'s1','cat_id':[4],"
                + "'tels':[{'tel_des':'d','tel_num':'010','tel_type':2,'tel_rank':7}],'act':{},'svcs':[]}]}"));
        TelsNumber tel = bean.getItems().get(0).getTels().get(0);
        assertEquals(2, tel.getTel_type());
        assertEquals(7, tel.getTel_rank());

        // Suggestions keep their array order, and status 1 gives null.
        assertEquals(Arrays.asList("x1", "x2"), new SuggestionParser()
                .parseJSON(q("{'status':'0','keyword':'x','suggestions':['x1','x2']}")).getSuggestionList());
        assertNull(new SuggestionParser().parseJSON(q("{'status':'1'}")));
    }

    @Test
    public void cityAndPackageAnswers() throws Exception {
        // The sort key is the upper-cased first letter of pys, so bj gives B. A pys starting with
        // a non-letter gives "#", and an empty array gives null. ProvinceParser keeps both entries
        // even though the second has no name.
        List<City> cities = new CityParser().parseJSON(q("[{'id':1,'name':'北京','areacode':'10','pys':'bj'},{'id':2,'pys':'9x'}]"));
        assertEquals("10", cities.get(0).getAreaCode());
        assertEquals("B", cities.get(0).getSortKey());
        assertEquals("#", cities.get(1).getSortKey());
        assertNull(new CityParser().parseJSON("[]"));
        assertEquals(2, new ProvinceParser().parseJSON(q("[{'id':1,'name':'a'},{'id':2}]")).size());

        // One answer carries both the whole offline package section and a per-city list, and each
        // parser below reads its own part.
        String answer = q("{'status':'0','offline':{'pkg_ver':3,'pkg_size':9,'pkg_url':'u'},'cities':[{'id':5,'name':'n','ver':2,'size':1,'pkg':'c5'}]}");
        // pkg_ver comes back as the version, and a non-zero status gives -1.
        assertEquals(3, (int) new OfflineVersionParser().parseJSON(answer));
        assertEquals(-1, (int) new OfflineVersionParser().parseJSON(q("{'status':'1'}")));
        // The parser reads the local PkgInfo when parsing, so changes made after setPkg count.
        // With local version 2 below 3, the offline pkg_url u is returned, and with equal versions
        // the result is null. With local id 5 at version 1, city 5 at version 2 is newer, so its
        // pkg c5 is returned.
        PkgInfoParser parser = new PkgInfoParser();
        PkgInfo local = new PkgInfo();
        local.setVer(2);
        parser.setPkg(local);
        assertEquals("u", parser.parseJSON(answer).getPkgUrl());
        local.setVer(3);
        assertNull("same version is no update", parser.parseJSON(answer));
        local.setId(5);
        local.setVer(1);
        assertEquals("c5", parser.parseJSON(answer).getPkgUrl());
    }

    @Test
    public void recognitionAddressAndCustomServiceAnswers() throws Exception {
        // The main tel, other_tels and the flag count of 40 are kept; status 1 gives null, and the
        // list parser keeps the results in order.
        RecognitionTelephone rt = new RecognitionEntityParser().parseJSON(q("{'status':'0','id':'s1','name':'n',"
                + "'tel':{'tel_num':'95555','tel_type':2},'other_tels':[{'tel_num':'95556'}],'flag':{'type':'3','num':40}}"));
        assertEquals("95555", rt.getTel().getTelNum());
        assertEquals("95556", rt.getOtherTels()[0].getTelNum());
        assertEquals(40, rt.getFlag().getNum());
        assertNull(new RecognitionEntityParser().parseJSON(q("{'status':'1'}")));
        assertEquals("n2", new RecognitionListEntityParser().parseJSON(q("{'status':'0','results':[{'name':'n1'},{'name':'n2'}]}"))
                .get(1).getName());

        // The raw answer is kept verbatim in responseJson, and pkg.url becomes the PkgInfo's
        // pkgUrl.
        String location = q("{'status':'0','city':'北京','city_id':'1','pkg':{'ver':2,'url':'http://p'}}");
        VelrotoLocation address = new AddressParser().parseJSON(location);
        assertEquals("北京", address.getCityName());
        assertEquals("http://p", address.getPkgInfo().getPkgUrl());
        assertEquals(location, address.getResponseJson());

        // The text after ||| is the shop id and is copied onto each custom menu entry. reservation
        // 1 becomes true, soldOut stays false when absent, and review_id is read from dianping.
        CustomService service = new CustomServiceParser().parseJSON(q("{'status':'0','customs':{'menus':[{'title':'m'}],"
                + "'groupons':[{'id':'g1','title':'t','reservation':1}],'dianping':{'review_id':8,'review_rating':45}}}|||s9"));
        assertEquals("s9", service.getCustomList().get(0).getShopId());
        assertTrue(service.getGrouponList().get(0).isReservation());
        assertFalse(service.getGrouponList().get(0).isSoldOut());
        assertEquals(8, service.getComments().getReview_id());
    }
}
