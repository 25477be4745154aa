package com.velroto.superyellowpage.db.biz;

import java.util.List;

/**
 * The keywords whose messages are intercepted.
 */
public interface InterceptDaoBiz {
    List<String> getInterceptKeywords();

    long insert(String keyword);

    boolean delete(String keyword);
}
