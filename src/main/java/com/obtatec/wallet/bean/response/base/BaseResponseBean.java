/*
 * Holds the header shared by server answers and reads its code, description and token through
 * null-guarded getters. A bean whose header was set to null therefore answers null instead of
 * throwing, and hasSuccess compares the code with the success value.
 */
package com.obtatec.wallet.bean.response.base;

import java.io.Serializable;

/**
 * Common part of every server answer: the header with the response code, its description and an
 * optional new access token. "00000" is success.
 */
public class BaseResponseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts non-null, so a freshly built bean reads as not successful with null fields. setHeader
     * may still replace it with null, which the getters below allow for.
     */
    private ResponseHeader header = new ResponseHeader();

    public ResponseHeader getHeader() {
        return header;
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    /**
     * A null header or null code gives false because the constant is the receiver of equals; a
     * padded code such as " 00000" also counts as failure.
     */
    public boolean hasSuccess() {
        return "00000".equals(getRspCode());
    }

    public String getRspCode() {
        return header == null ? null : header.getRsp_code();
    }

    public String getRspDesc() {
        return header == null ? null : header.getRsp_desc();
    }

    public String getAccessToken() {
        return header == null ? null : header.getAccess_token();
    }

    public static class ResponseHeader implements Serializable {
        private static final long serialVersionUID = 1L;
        private String rsp_code;
        private String rsp_desc;
        private String access_token;

        public String getRsp_code() {
            return rsp_code;
        }

        public void setRsp_code(String rsp_code) {
            this.rsp_code = rsp_code;
        }

        public String getRsp_desc() {
            return rsp_desc;
        }

        public void setRsp_desc(String rsp_desc) {
            this.rsp_desc = rsp_desc;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
