package com.velroto.superyellowpage;

import android.content.Context;

import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;

import java.util.List;

/**
 * 离线包接口: 版本, 解压, 解码与下载
 */
public interface PkgDecoderApi {
	int getCurrentOfflineFileVersion();

	boolean initOfflineFile();

	List<RecognitionTelephone> decodeDataAll();

	RecognitionTelephone decodeDataByTelnum(int type, String telNum);

	RecognitionTelephone decodeDataByTelnum(int type, String fileRootDir, String itFileName, String datFileName, String telNumber);

	PkgInfo checkPkgUpdate(Context context);

	void downloadPkg(Context context, PkgInfo pkg);

	void downloadPkg(Context context, PkgInfo pkg, int flag);

	void downloadPkg(Context context, PkgInfo pkg, String appKey, String uid, String sig);

	void downloadFile(Context context, PkgInfo pkg, String saveDir, String fileName);

	void downloadFile(Context context, PkgInfo pkg, String saveDir, String fileName, int flag);
}
