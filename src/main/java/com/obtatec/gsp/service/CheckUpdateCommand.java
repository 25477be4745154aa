/*
 * Asks the update server whether a newer build of the package com.obtatec.gsp exists and passes
 * the answer back on the UI thread. It looks up that package's entry in the shared static map
 * sNeedCheckComponentMap. It builds a checkUpgrade.do request from the common parameters plus the
 * entry's settings and sends it with the platform's HTTP requester. The outcome goes to
 * CheckUpdateResultRunnable unless the listener has cancelled.
 */
package com.obtatec.gsp.service;

import com.obtatec.gsp.GnException;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.Map;

class CheckUpdateCommand implements GnCommand {
    final CheckUpdateInstallListener owner;

    CheckUpdateCommand(CheckUpdateInstallListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String result = "";
        GnException gnException = null;
        Exception exception = null;
        try {
            GnComponentConfigData config = null;
            // Takes the first entry whose packageName matches, so map order decides if several
            // match; a null entry value throws here and ends as the network message.
            for (Map.Entry<Integer, GnComponentConfigData> entry : GnCommplatformImplForBase.sNeedCheckComponentMap
                    .entrySet()) {
                if ("com.obtatec.gsp".equals(entry.getValue().packageName)) {
                    config = entry.getValue();
                    break;
                }
            }

            // No matching entry gives a GnException whose message reaches onError unchanged.
            if (GnCommonUtil.isNull(config)) {
                throw new GnException("无法读assets取配置文件");
            }

            String product = config.product;
            // The installed version of that package is sent as the current version.
            String version = GnCommonUtil.getVersionName(owner.activity, config.packageName);

            Map<String, String> parameter = owner.base.getCommonParameters(owner.activity);
            parameter.put("taskTag", "checkUpgrade.do");
            parameter.put("product", product);
            parameter.put("version", version);

            // rom, model and platform act as flags: when set, the device's own value is sent, not
            // the config value, while md5 sends the config value itself and test is sent only when
            // true.
            if (!GnCommonUtil.isNull(config.rom)) {
                parameter.put("rom", GnCommonUtil.getRomVersion()); // rom版本信息
            }
            if (!GnCommonUtil.isNull(config.model)) {
                parameter.put("model", GnCommonUtil.getModel()); // 机型
            }
            if (!GnCommonUtil.isNull(config.platform)) {
                parameter.put("platform", GnCommonUtil.getPlatform()); // 平台
            }
            if (!GnCommonUtil.isNull(config.md5)) {
                parameter.put("md5", String.valueOf(config.md5));
            }
            if (config.test) {
                parameter.put("test", String.valueOf(config.test));
            }

            // Only the content of the reply is kept as the result text.
            result = owner.base.mGnHttpRequester.sendGet(owner.activity, parameter).content;
        } catch (GnException e) {
            gnException = e;
            GnCommonUtil.printStackTrace(gnException);
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
            exception = new Exception("网络异常，无法连接下载服务器");
        } finally {
            // The finally block posts one result unless the listener has cancelled; a GnException
            // wins over the other exception, and with neither the reply text decides.
            if (!owner.gnCheckUpdateListener.isCancel())
                owner.activity.runOnUiThread(new CheckUpdateResultRunnable(this,
                        GnCommonUtil.isNotNull(gnException) ? gnException : exception, result));
        }
    }
}
