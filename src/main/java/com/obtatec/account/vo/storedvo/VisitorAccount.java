/*
 * Creates visitor accounts. The private constructor forces creation through createVisitorAccount,
 * which sets the app id, the creation time, a random nickname, a generated player id and AVAILABLE
 * status. creatPid hashes a random UUID joined with ActivityNames' unique id to make the player
 * id.
 */
package com.obtatec.account.vo.storedvo;

import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.utils.AccountValidator;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class VisitorAccount extends BaseAccount {
	
	@Override
	public void updateAccount(BaseAccount visitorAccount) {
		super.updateAccount(visitorAccount);
	}

	private VisitorAccount() {
		super.setType(AccountType.VISITOR_ACCOUNT);
	}

	public static VisitorAccount createVisitorAccount(String id) {
		VisitorAccount visitorAccount = new VisitorAccount();
		visitorAccount.setAppId(id);
		visitorAccount.setCreateTime(new Date());
		// A null last login time marks an account that has not logged in yet.
		visitorAccount.setLastLoginTime(null);
		// nextInt(89999) yields 0 to 89998, so the suffix runs from 10000 to 99998 and is always
		// five digits.
		visitorAccount.setNickName("Amigo_" + (10000 + new Random().nextInt(89999)));
		visitorAccount.setPlayerId(creatPid());
		visitorAccount.setStatus(AccountStatus.AVAILABLE);
		visitorAccount.setType(AccountType.VISITOR_ACCOUNT);
		return visitorAccount;
	}

	// MD5 of a random UUID joined with the unique id, or a random number when there is none
	public static String creatPid() {
		String pu = UUID.randomUUID().toString().replace("-", "");
		pu = pu + (ActivityNames.getUniqueId() == null ? Math.abs(new Random().nextLong()) + "" : ActivityNames.getUniqueId());
		try {
			pu = AccountValidator.md5(pu);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pu;
	}

	@Override
	public String toString() {
		return "VisitorAccount [getAppId()=" + getAppId()
				+ ", getPlayerId()=" + getPlayerId() + ", getNickName()="
				+ getNickName() + ", getCreateTime()=" + getCreateTime()
				+ ", getLastLoginTime()=" + getLastLoginTime() + ", getType()="
				+ getType() + ", getStatus()=" + getStatus()
				+ ", getClass()=" + getClass() + "]";
	}

	
}
