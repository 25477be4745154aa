/*
 * Chooses a BaseAccount comparator by Type and returns the first element of a list after sorting
 * it.
 */
package com.obtatec.account.utils;

import com.obtatec.account.vo.storedvo.BaseAccount;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountComparators {

	public enum Type{
		DEFAULT, LAST_LOGIN;
	}
	
	/**
	 * Both enum values yield a new AccountComparator; null is returned only when type is null.
	 */
	public static Comparator<BaseAccount> comparatorOf(Type type){
		if(type == Type.LAST_LOGIN){
			return new AccountComparator();
		}else if( type == Type.DEFAULT){
			return new AccountComparator();
		}
		return null;
	}
	
	/**
	 * Sorts the given list in place, so the caller sees the new order, then returns index 0; a
	 * null or empty list gives null without sorting.
	 */
	public static <T> T firstSorted(List<T> arrayInfo, Comparator<T> comparator) {
		T maxLevelInfo = null;
		if (null != arrayInfo && !arrayInfo.isEmpty()) {
			Collections.sort(arrayInfo, comparator);
			maxLevelInfo = arrayInfo.get(0);
		}
		return maxLevelInfo;
	}
}
