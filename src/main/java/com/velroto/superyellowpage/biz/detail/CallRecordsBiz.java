/*
 * Contract for reading call records for a hashed number within a province.
 */
package com.velroto.superyellowpage.biz.detail;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.req.CallRecordsReq;

public interface CallRecordsBiz
{
    CallRecordsReq readCallRecords(EventListener notify, String number_md5, String provinceCode); 
}
