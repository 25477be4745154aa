/*
 * Stand-in for the phone's secure-element wallet service (another app on the phone, not part of the wallet): it
 * serves IWalletService and ICardService by AIDL from the small card list it holds, with the CPLC data of its chip
 * and a default card that cardSwitch moves. Declared in the manifest with the actions the wallet binds.
 */
package standin.wallet;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elterix.walletservice.ICardService;
import com.elterix.walletservice.IWalletService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SecureElement {
    public static final String CPLC = "4790507347904114006041610082000000000000000000000000000000000000";
    private static final String[][] CARDS = {
            {"A0000003330101060103030000010000", "中国银行信用卡", "5", "6226400123456789", "120.00"},
            {"A0000006320101050113510000000000", "城市一卡通", "5", "3100000012345678", "35.50"},
            {"A0000003330101020001050000020000", "招商银行借记卡", "0", "6214830100001234", "0"}};
    private static volatile String defaultAid = CARDS[0][0];

    private SecureElement() {
    }

    /** The card list as the wallet reads it (a CardsListBean). */
    static String cardsJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] card : CARDS) {
            list.put(new JSONObject().put("cardAid", card[0]).put("cardName", card[1]).put("installStatus", card[2])
                    .put("defaultCard", card[0].equals(defaultAid))
                    .put("cardDetail", new JSONObject().put("cardNumber", card[3]).put("balance", card[4])));
        }
        return new JSONObject().put("cardList", list).toString();
    }

    /** Makes an opened card the default one: 0, or -1 for a card that is not there or not opened. */
    static int switchTo(String aid) {
        for (String[] card : CARDS) {
            if (card[0].equals(aid) && "5".equals(card[2])) {
                defaultAid = aid;
                return 0;
            }
        }
        return -1;
    }

    public static String defaultAid() {
        return defaultAid;
    }

    /** Answers into element 0 of the buffer: 0, or -1 without one. */
    static int fill(String[] response, String value) {
        if (response == null || response.length == 0) {
            return -1;
        }
        response[0] = value;
        return 0;
    }

    public static class WalletService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return new IWalletService.Stub() {
                @Override
                public int cardsListQuery(String[] response) {
                    try {
                        return fill(response, cardsJson());
                    } catch (JSONException e) {
                        return -2;
                    }
                }

                @Override
                public int cplcDataQuery(String[] response) {
                    return fill(response, CPLC);
                }

                @Override
                public int cardSwitch(String cardId) {
                    return switchTo(cardId);
                }

                @Override
                public int cardDownload(String cardId) {
                    return -1;
                }

                @Override
                public int cardPerso(String cardId) {
                    return -1;
                }

                @Override
                public int cardLoadPerso(String cardId, String request) {
                    return -1;
                }

                @Override
                public int cardTopupPrep(String cardId, String request, String[] response) {
                    return -1;
                }

                @Override
                public int cardTopupFinish(String cardId, String request) {
                    return -1;
                }

                @Override
                public int cardQuery(String cardId, String request, String[] response) {
                    return -1;
                }

                @Override
                public int topupQuery(String cardId, int start, int count, String[] response) {
                    return -1;
                }

                @Override
                public int versionMaintain(String request, String[] response) {
                    return fill(response, "1.0");
                }
            };
        }
    }

    public static class CardService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return new ICardService.Stub() {
                @Override
                public int isDefaultCard(String cardId) {
                    return cardId != null && cardId.equals(defaultAid) ? 1 : 0;
                }

                @Override
                public int cardSwitch(String cardId) {
                    return switchTo(cardId);
                }

                @Override
                public int versionMaintain(String request, String[] response) {
                    return fill(response, "1.0");
                }
            };
        }
    }
}
