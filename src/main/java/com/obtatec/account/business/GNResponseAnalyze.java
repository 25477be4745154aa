/*
 * Sorts a response map, given through setResponse, into one of four ResponseTpye outcomes by
 * checking its "content" and "Content-Type" entries. analyzeResponseType reads whatever map was
 * last set, so setResponse must be called first; otherwise the map is null and the result is
 * responseIsEmpty.
 */
package com.obtatec.account.business;

import com.obtatec.account.utils.ContentUtils;
import com.obtatec.account.utils.LogUtils;

import java.util.Map;

public abstract class GNResponseAnalyze {
	private Map<String, String> response;

	public ResponseTpye analyzeResponseType() {
		ResponseTpye responseTpye;
		// A null map and a non-null map without a "content" key both end as responseIsEmpty. The
		// content-type check runs before the "r" check, so a wrong type wins even when the content
		// holds "r".
		if (response == null || response.containsKey("content")) {
			String responseResult = "";
			try {
				if (response != null) {
					responseResult = response.get("content");
				}
			} catch (Exception e) {
				LogUtils.e(e);
			}
			if (response == null) {
				responseTpye = ResponseTpye.responseIsEmpty;
			} else if(ContentUtils.isWrongContentType(response.get("Content-Type"))){
				responseTpye = ResponseTpye.responseContentTypeIsWrong;
			} else {
				if (ContentUtils.hasKey(responseResult, "r")) {
					responseTpye = ResponseTpye.ResponseHasR;
				} else {
					responseTpye = ResponseTpye.ResponseSuccess;
				}
			}
		} else {
			responseTpye = ResponseTpye.responseIsEmpty;
		}
		return responseTpye;
	}

	public void setResponse(Map<String, String> response) {
		this.response = response;
	}

	public enum ResponseTpye {
		ResponseHasR, ResponseSuccess, responseIsEmpty, responseContentTypeIsWrong;
	}
	

}
