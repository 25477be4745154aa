/*
 * Forwards each local-cache query to a DAO object obtained from DAOBizFactory on every call, using
 * the held context. Only getShopLogo adds logic: it reads a logo from the image cache, or
 * downloads it and caches it on a miss.
 */
package com.velroto.superyellowpage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.pelnerix.android.common.net.NetUtil;
import com.velroto.superyellowpage.CacheManageApi;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.modelbean.MemoryImageBean;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.Tag;
import com.velroto.superyellowpage.modelbean.TagTelephone;

import java.util.List;

/**
 * 本地缓存管理Api实现类
 */
public class CacheManageApiImpl implements CacheManageApi {
	/**
	 * Kept exactly as passed in, not converted to the application context.
	 */
	private Context context;
	
	public CacheManageApiImpl(Context context) {
		this.context = context;
	}
	
	@Override
	public List<RecognitionTelephone> getAllRecognitionTelephones() {
		return DAOBizFactory.createRecognizeDaoBiz(context).getAllRecognitionTelephones();
	}
	
	@Override
	public List<TagTelephone> getAllTagTelephones() {
		return DAOBizFactory.createMarkDaoBiz(context).getAll();
	}
	
	@Override
	public boolean cancelTagTelephoneNumber(String telephoneNumber) {
		return DAOBizFactory.createMarkDaoBiz(context).delete(telephoneNumber);
	}

	@Override
	public List<Tag> getAllTags() {
		return DAOBizFactory.createTagDaoBiz(context).getAll();
	}
	
	@Override
	public boolean isNumberTagged(String telephoneNumber) {
		return DAOBizFactory.createMarkDaoBiz(context).find(telephoneNumber);
	}
	
	@Override
	public Tag getNumberTag(String telephoneNumber) {
		return DAOBizFactory.createMarkDaoBiz(context).getTagByNumber(telephoneNumber);
	}

	@Override
	public List<String> getInterceptKeywords() {
		return DAOBizFactory.createInterceptDaoBiz(context).getInterceptKeywords();
	}

	@Override
	public long insertInterceptKey(String key) {
		return DAOBizFactory.createInterceptDaoBiz(context).insert(key);
	}

	@Override
	public boolean deleteInterceptKey(String key) {
		return DAOBizFactory.createInterceptDaoBiz(context).delete(key);
	}
	
	/**
	 * A cached row with a logo returns it. A cached row without a logo returns null and does not
	 * download. With no row and a non-empty URL, the bytes are downloaded and stored only if the
	 * download returned something. With no row and an empty URL, the result is null.
	 */
	@Override
	public byte[] getShopLogo(String telephoneNumber, String downLoadUrl) {
		MemoryImageBean memoryImageBean = DAOBizFactory.createMemoryImageDaoBiz(context).query(telephoneNumber);
		if (null != memoryImageBean) {
			if (null != memoryImageBean.getLogo_binary()) {
				return memoryImageBean.getLogo_binary();
			}
		} else {
			if (!TextUtils.isEmpty(downLoadUrl)) {
				// The bytes are returned directly, so the download finishes on the calling thread
				// before this method returns.
				byte[] imageBytes = NetUtil.downloadBytes(downLoadUrl);
				if (null != imageBytes) {
					DAOBizFactory.createMemoryImageDaoBiz(context).insert(telephoneNumber, null, imageBytes);
				}
				return imageBytes;
			}
		}
		return null;
	}

}
