/*
 * Holds settings shared by request beans: whether a token is needed, user and access tokens, a
 * conversion flag, and three lists of field names. The constructor fills two of these lists with
 * the names of this class's own bookkeeping fields plus "cache". The getters hand out the live
 * lists, so callers can add names to them in place. toString builds a dump of fields by reflection
 * over the runtime class.
 */
package com.obtatec.wallet.bean.request.base;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseRequestParamter extends WalletRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> ignoreConversionParameterFlag = new ArrayList<String>();

    private List<String> ignoreParameterFlag           = new ArrayList<String>();

    private List<String> forceParameterFlag            = new ArrayList<String>();

    private boolean      conversionParameterFlag;
    private boolean      needToken;
    private String       userToken;
    private String       accessToken;

    public BaseRequestParamter(String requestUrl) {
        super(requestUrl);
        // The two lists differ by one name: only ignoreConversionParameterFlag also contains
        // "forceParameterFlag".
        ignoreParameterFlag.add("conversionParameterFlag");
        ignoreParameterFlag.add("needToken");
        ignoreParameterFlag.add("ignoreConversionParameterFlag");
        ignoreParameterFlag.add("ignoreParameterFlag");
        ignoreParameterFlag.add("cache");

        ignoreConversionParameterFlag.add("conversionParameterFlag");
        ignoreConversionParameterFlag.add("needToken");
        ignoreConversionParameterFlag.add("ignoreConversionParameterFlag");
        ignoreConversionParameterFlag.add("ignoreParameterFlag");
        ignoreConversionParameterFlag.add("forceParameterFlag");
        ignoreConversionParameterFlag.add("cache");
    }

    public boolean isNeedToken() {
        return needToken;
    }

    public void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Prints each field as "{name:value}" with no separator, for example
        // "{needToken:false}{userToken:null}". getDeclaredFields on getClass() covers only the
        // runtime class, so on a subclass the fields declared here are not printed. Static fields
        // are included as well.
        StringBuffer sb = new StringBuffer();
        try {
            Field[] field = this.getClass().getDeclaredFields();
            for (int i = 0; i < field.length; i++) {
                Field f = field[i];
                f.setAccessible(true);
                sb.append("{").append(f.getName()).append(":");
                // Primitives are read with their typed getters. Byte, short and all reference
                // types fall through to f.get, and a null value is appended as "null".
                if (f.getType() == int.class) {
                    sb.append(f.getInt(this));
                } else if (f.getType() == long.class) {
                    sb.append(f.getLong(this));
                } else if (f.getType() == boolean.class) {
                    sb.append(f.getBoolean(this));
                } else if (f.getType() == char.class) {
                    sb.append(f.getChar(this));
                } else if (f.getType() == double.class) {
                    sb.append(f.getDouble(this));
                } else if (f.getType() == float.class) {
                    sb.append(f.getFloat(this));
                } else {
                    sb.append(f.get(this));
                }
                sb.append("}");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public List<String> getIgnoreConversionParameterFlag() {
        return ignoreConversionParameterFlag;
    }

    public List<String> getIgnoreParameterFlag() {
        return ignoreParameterFlag;
    }

    public boolean isConversionParameterFlag() {
        return conversionParameterFlag;
    }

    public void setConversionParameterFlag(boolean conversionParameterFlag) {
        this.conversionParameterFlag = conversionParameterFlag;
    }

    public List<String> getForceParameterFlag() {
        return forceParameterFlag;
    }

    /**
     * Replaces the list outright, so names a caller had added to the old list are not carried
     * over.
     */
    public void setForceParameterFlag(List<String> forceParameterFlag) {
        this.forceParameterFlag = forceParameterFlag;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
