/*
 * Stand-in for the GSP update server behind GnHttpRequester (the setting gsp.server points at it), on
 * standin.LocalServer. It answers checkUpgrade.do from the versions file "versions.properties" in its folder
 * (lines "product = version apk-file [release note]"): a newer version than the one asked for gets its JSON,
 * otherwise the answer is empty. It serves the apk files named there at /apk/<file> and keeps the operator logs
 * posted to sendOperatorLog.
 */
package standin.gsp;

import com.obtatec.gsp.util.GnCommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import standin.LocalServer;

public class GspUpdateServer extends LocalServer {
    private final File folder;
    public final List<String> operatorLogs = Collections.synchronizedList(new ArrayList<String>());

    public GspUpdateServer(File folder) {
        this.folder = folder;
    }

    @Override
    protected Reply serve(Call call) throws Exception {
        Properties versions = new Properties();
        try (InputStream in = new FileInputStream(new File(folder, "versions.properties"))) {
            versions.load(in);
        }
        if (call.path.equals("/checkUpgrade.do")) {
            String product = call.param("product", "");
            String entry = versions.getProperty(product);
            if (entry == null) {
                return Reply.json("");
            }
            String[] fields = entry.trim().split("\\s+", 3);
            if (GnCommonUtil.compareVersion(fields[0], call.param("version", "0")) <= 0) {
                return Reply.json("");
            }
            File apk = new File(folder, fields[1]);
            JSONObject model = new JSONObject().put("path", baseUrl() + "/apk/" + fields[1]).put("size", apk.length());
            return Reply.json(new JSONObject().put("productName", product).put("version", fields[0])
                    .put("displayVersion", fields[0]).put("releaseNote", fields.length > 2 ? fields[2] : "")
                    .put("models", new JSONArray().put(model)).toString());
        }
        if (call.path.startsWith("/apk/")) {
            String name = call.path.substring("/apk/".length());
            for (String entry : versions.stringPropertyNames()) {
                String[] fields = versions.getProperty(entry).trim().split("\\s+", 3);
                if (fields.length > 1 && fields[1].equals(name)) {
                    return Reply.bytes(Files.readAllBytes(new File(folder, name).toPath()),
                            "application/vnd.android.package-archive");
                }
            }
            return null;
        }
        if (call.path.equals("/sendOperatorLog")) {
            operatorLogs.add(call.param("logValue", ""));
            return Reply.json("{}");
        }
        return null;
    }
}
