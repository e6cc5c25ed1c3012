/*
 * Sends bank-card requests through the inherited request helpers: a card BIN lookup and an upgrade
 * picture upload. A single lazily created instance is used, and init runs on it once, when it is
 * first created.
 */
package bankcard;

import com.fenvetix.shoudanmax.ui.keyboard.BankBusid;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.NameValuePair;

import app.util.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class BankCardService extends BaseManager {

    public static BankCardService instance;

    /**
     * Synchronized so that concurrent first calls create and init only one instance.
     */
    public static synchronized BankCardService getInstance() {
        if (instance == null) {
            instance = new BankCardService();
            instance.init();
        }
        return instance;
    }

    public void queryBankByCard(BankBusid busid, String cardNo, HttpListener listener) {
        StringBuffer sb = new StringBuffer();
        // The card number goes into the path and again as a parameter. For example, cardNo 1234
        // gives the path common/bankcard/1234/bin.
        sb.append("common/bankcard/").append(cardNo).append("/bin");
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        // busId carries the code of the given BankBusid; CardNumberWatcher passes TRANSFER unless
        // busType is changed.
        list.add(new NameValuePair("busId", busid.code));
        list.add(new NameValuePair("cardNo", cardNo));

        request(sb.toString(), list, listener);
    }

    public void uploadFile(String filePath, HttpListener listener) {
        // The file path is sent under the part name uploadFileContent. The fixed fileType marks it
        // as an upgrade picture, and the two Chinese fields carry the same description text.
        HashMap files = TextHelper.singletonMap("uploadFileContent", filePath);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("fileType", "UPGRADE_PIC"));
        params.add(new NameValuePair("fileDesc", "升级文件上传"));
        params.add(new NameValuePair("fileAddition", "升级文件上传"));
        requestWithMethod("fileUpload/", params, files, HttpRequest.RequestMethod.POST, listener, true, true);

    }
}
