/*
 * Makes one synchronous binder call for the proxies. It writes the interface token and then each
 * argument in order, calls transact with flags 0, and rethrows any exception the remote sent. It
 * then decodes the reply by result type. Both parcels are recycled in finally, after the reply has
 * been decoded.
 */
package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 代理一侧的一次调用：写入接口标识和参数(String或Integer)，按结果类型读取应答
 */
final class AidlTransaction {
    /**
     * Reply decoders. NONE, like any other unlisted value, reads nothing after the exception
     * check.
     */
    static final int NONE = 0, STRING = 1, INT = 2, MAP = 3, BITMAP = 4;

    static Object call(IBinder remote, String descriptor, int code, int resultType, Object... args)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (Object arg : args) {
                if (arg instanceof Integer) {
                    data.writeInt((Integer) arg);
                } else {
                    data.writeString((String) arg);
                }
            }
            remote.transact(code, data, reply, 0);
            // Must be the first read from the reply; it throws if the remote wrote an exception
            // instead of a result.
            reply.readException();
            switch (resultType) {
            case STRING:
                return reply.readString();
            case INT:
                return reply.readInt();
            case MAP:
                return reply.readHashMap(AidlTransaction.class.getClassLoader());
            case BITMAP:
                // A leading int marks whether a bitmap follows; 0 means the remote wrote none.
                return reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
            default:
                return null;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
