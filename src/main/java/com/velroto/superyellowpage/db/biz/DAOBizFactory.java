/*
 * Lazily creates one shared instance of each DAO business object and hands the same instance to
 * every later caller. Each create method uses double-checked locking on the DAOBizFactory class
 * monitor together with a volatile field, so concurrent first calls build only one object. The
 * Context argument is used only by the call that actually constructs the instance; later calls
 * ignore it and return the cached object. No method resets a field, so an instance lives as long
 * as the class.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.Context;

/**
 * 获得各种DAO层对象
 */
public class DAOBizFactory {
    /**
     * Volatile is required by the double-checked locking below: it guarantees that a thread seeing
     * a non-null reference also sees the fully constructed object. Each field stays null until its
     * create method first runs.
     */
    private static volatile InterceptDaoBiz interceptDaoBiz;
    private static volatile CustomDaoBiz customDaoBiz;
    private static volatile TagCatDaoBiz tagCatDaoBiz;
    private static volatile RecognizeDaoBiz recognizeDaoBiz;
    private static volatile DianPingDaoBiz dianPingDaoBiz;
    private static volatile MemoryImageDaoBiz memoryImageDaoBiz;
    private static volatile GrouponDaoBiz grouponDaoBiz;
    private static volatile TelephoneDaoBiz telephoneDaoBiz;
    private static volatile TagDaoBiz tagDaoBiz;

    /**
     * The outer null check skips locking once the instance exists; the inner check, made while
     * holding the class lock, stops two threads that both saw null from each creating an instance.
     * All create methods share this one lock, so first-time creation of different objects is
     * serialized too.
     */
    public static GrouponDaoBiz createGrouponDaoBiz(Context context) {
        if (grouponDaoBiz == null) {
            synchronized (DAOBizFactory.class) {
                if (grouponDaoBiz == null) {
                    grouponDaoBiz = new GrouponDaoBizImpl(context);
                }
            }
        }
        return grouponDaoBiz;
    }

    public static MemoryImageDaoBiz createMemoryImageDaoBiz(Context context) {
        if (memoryImageDaoBiz == null) {
            synchronized (DAOBizFactory.class) {
                if (memoryImageDaoBiz == null) {
                    memoryImageDaoBiz = new MemoryImageDaoBizImpl(context);
                }
            }
        }
        return memoryImageDaoBiz;
    }

    public static CustomDaoBiz createCustomDaoBiz(Context context) {
        if (customDaoBiz == null) {
            synchronized (DAOBizFactory.class) {
                if (customDaoBiz == null) {
                    customDaoBiz = new CustomDaoBizImpl(context);
                }
            }
        }
        return customDaoBiz;
    }

    public static RecognizeDaoBiz createRecognizeDaoBiz(Context context) {
        if (recognizeDaoBiz == null) {
            synchronized (DAOBizFactory.class) {
                if (recognizeDaoBiz == null) {
                    recognizeDaoBiz = new RecognizeDaoBizImpl(context);
                }
            }
        }
        return recognizeDaoBiz;
    }

    public static TelephoneDaoBiz createTelephoneDaoBiz(Context context) {
        if (telephoneDaoBiz == null) {
            synchronized (DAOBizFactory.class) {
                if (telephoneDaoBiz == null) {
                    telephoneDaoBiz = new TelephoneDaoBizImpl(context);
                }
            }
        }
        return telephoneDaoBiz;
    }


    /**
     * Builds and caches a TagDaoBizImpl in the tagDaoBiz field and returns it typed as TagDaoBiz.
     */
    public static TagDaoBiz createMarkDaoBiz(Context context) {
        if (tagDaoBiz == null) {
            synchronized (DAOBizFactory.class) {
                if (tagDaoBiz == null) {
                    tagDaoBiz = new TagDaoBizImpl(context);
                }
            }
        }
        return tagDaoBiz;
    }

    /**
     * Builds and caches a TagCatDaoBizImpl in the tagCatDaoBiz field and returns it typed as
     * TagCatDaoBiz.
     */
    public static TagCatDaoBiz createTagDaoBiz(Context context) {
        if (tagCatDaoBiz == null) {
            synchronized (DAOBizFactory.class) {
                if (tagCatDaoBiz == null) {
                    tagCatDaoBiz = new TagCatDaoBizImpl(context);
                }
            }
        }
        return tagCatDaoBiz;
    }

    public static DianPingDaoBiz createDianPingDaoBiz(Context context) {
        if (dianPingDaoBiz == null) {
            synchronized (DAOBizFactory.class) {
                if (dianPingDaoBiz == null) {
                    dianPingDaoBiz = new DianPingDaoBizImpl(context);
                }
            }
        }
        return dianPingDaoBiz;
    }

    public static InterceptDaoBiz createInterceptDaoBiz(Context context) {
        if (interceptDaoBiz == null) {
            synchronized (DAOBizFactory.class) {
                if (interceptDaoBiz == null) {
                    interceptDaoBiz = new InterceptDaoBizImpl(context);
                }
            }
        }
        return interceptDaoBiz;
    }

}
