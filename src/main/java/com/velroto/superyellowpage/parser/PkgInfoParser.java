/*
 * Decides whether an offline data package needs updating by comparing a caller-supplied PkgInfo
 * with the versions in the server response. setPkg must be called before parseJSON, because the
 * comparison reads that field. Id 0 is checked against the nationwide offline block, and any other
 * id is looked up in the cities array. A new PkgInfo describing the newer package is returned only
 * when the server version is strictly higher; otherwise the result is null.
 */
package com.velroto.superyellowpage.parser;

import android.text.TextUtils;

import com.pelnerix.android.common.parser.BaseParser;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.modelbean.PkgInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线包更新信息解析<br>
 */
public class PkgInfoParser extends BaseParser<PkgInfo> {

    /**
     * The local package to compare against; it is set through setPkg and only read by parseJSON.
     */
    private PkgInfo pkg;

    public void setPkg(PkgInfo pkg) {
        this.pkg = pkg;
    }

    @Override
    public PkgInfo parseJSON(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject obj = new JSONObject(json);
        String status = obj.getString("status");
        if ((status != null) && status.equals("0")) {
            if (pkg.getId() == 0) {
                if (obj.has("offline")) {
                    JSONObject offline = obj.getJSONObject("offline");
                    if (offline != null) {
                        // Only a strictly greater server version counts as an update. Local
                        // version 3 with pkg_ver 4 returns a package with id 0 named 全国, while
                        // equal versions only log and fall through to null.
                        if (pkg.getVer() < offline.getInt("pkg_ver")) {
                            LogUtil2.I("parser",
                                    "有更新 old ver = " + pkg.getVer() + " new ver = " + offline.getInt("pkg_ver"));
                            PkgInfo pkg = new PkgInfo();
                            pkg.setId(0);
                            pkg.setName("全国");
                            pkg.setVer(offline.getInt("pkg_ver"));
                            pkg.setPkgSize(offline.getInt("pkg_size"));
                            pkg.setPkgUrl(offline.getString("pkg_url"));
                            return pkg;
                        } else {
                            LogUtil2.I("parser", "无更新 old ver = " + pkg.getVer() + " new ver = "
                                    + offline.getInt("pkg_ver"));
                        }
                    }

                }
            } else if (obj.has("cities")) {
                JSONArray cities = obj.getJSONArray("cities");
                for (int i = 0; (cities != null) && (i < cities.length()); i++) {
                    JSONObject city = cities.getJSONObject(i);
                    // The loop looks for the first city whose id matches. Once it is found, the
                    // loop breaks whether or not that city is newer, so a later entry with the
                    // same id is never considered.
                    if ((city != null) && (pkg.getId() == city.getInt("id"))) {
                        if (pkg.getVer() < city.getInt("ver")) {
                            PkgInfo pkg = new PkgInfo();
                            pkg.setId(city.getInt("id"));
                            pkg.setName(city.getString("name"));
                            pkg.setVer(city.getInt("ver"));
                            pkg.setPkgSize(city.getInt("size"));
                            pkg.setPkgUrl(city.getString("pkg"));
                            return pkg;
                        }
                        break;
                    }
                }

            }
        }

        return null;
    }

}
