package com.velroto.superyellowpage;

import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.Tag;
import com.velroto.superyellowpage.modelbean.TagTelephone;

import java.util.List;

/**
 * 本地缓存管理接口
 */
public interface CacheManageApi {
	List<RecognitionTelephone> getAllRecognitionTelephones();

	List<TagTelephone> getAllTagTelephones();

	boolean cancelTagTelephoneNumber(String telephoneNumber);

	List<Tag> getAllTags();

	boolean isNumberTagged(String telephoneNumber);

	Tag getNumberTag(String telephoneNumber);

	List<String> getInterceptKeywords();

	long insertInterceptKey(String key);

	boolean deleteInterceptKey(String key);

	byte[] getShopLogo(String telephoneNumber, String downLoadUrl);
}
