/*
 * Runs the app-upgrade flow around an IGnAppUpgrade component taken from FactoryAppUpgrade. A
 * Status field acts as a state machine: checkUpgrade moves PENDING to CHECKING and queues a
 * version check, and startDownloadApk moves to DOWNLOADING and queues the download with its start,
 * progress and check tasks. All tasks go to one static single-thread executor, and the download's
 * Future is kept in a static field that later checks consult. SharedPreferences hold the "do not
 * show" flag, the last seen version and a timestamp, which needUpgrade combines to decide whether
 * to prompt. Status codes reach the UI as empty messages through StatusHandler.
 */
package com.obtatec.wallet.upgradeplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;

import com.obtatec.appupgrade.common.FactoryAppUpgrade;
import com.obtatec.appupgrade.common.IGnAppUpgrade;
import com.obtatec.appupgrade.common.utils.Utils;
import com.obtatec.wallet.R;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.upgradeplus.util.Tracker;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UpgradeManager {

    final static Object lock = new Object();

    ProgressDialog promptDialog;
    ProgressDialog progressDialog; // 进度窗口
    Activity mActivity; // 升级组件所在activity
    IGnAppUpgrade gnAppUpgrade;
    private SharedPreferences mPreferences;
    private boolean forceMode = false;
    private UpgradeCallback callback;
    public boolean autoCheck;
    private boolean isAuto = true; // 标记是否是自动模式
    /**
     * Volatile so a write from one thread is seen by others; checkUpgrade and startDownloadApk
     * change it while holding the instance monitor, but setStatus does not.
     */
    volatile Status status = Status.PENDING;
    private Tracker tracker;
    private UpgradeListener upgradeListener;
    private StatusHandler statusHandler;
    /**
     * Static and single-threaded, so tasks from every instance run one at a time in submission
     * order, each starting only after the previous one returns.
     */
    private final static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Static and volatile so the download started by one instance is seen by the next one's
     * isDownloadRunning; resetFuture clears it.
     */
    public volatile static Future<?> downloadFuture;
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.检查新版本
         */
        CHECKING,
        /**
         * Indicates that the downlaod is running.下载安装
         */
        DOWNLOADING,

        /**
         * Indicates that the task has downlaoded apk.下载完成不提示
         */
        DOWNLOAD_COMPLETE,
        /**
         * 安装
         */
        INSTALLING,
        /**
         * Indicates that the task has installed.已经安装 Status.INSTALLING
         */
        FINISHED,
    }
    Handler mBaseHandler;
    /** The activity's progress dialog is up while the start waits for this check. */
    public boolean progressShowing;

    /**
     * The constructor's flag is stored in autoCheck, not in isAuto, which stays true until
     * setAutoMode is called.
     */
    public UpgradeManager(AbsBaseActivity baseActivity, Handler baseHandler, boolean isAuto) {
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName());
        // Destroys the factory's current component first, so the getGnAppUpgrade call below hands
        // back one that is then freshly initialised.
        onDestroy(); // 先销毁已有的升级实例
        this.mActivity = baseActivity;
        this.mBaseHandler = baseHandler;

        // 获取升级组件实例
        gnAppUpgrade = FactoryAppUpgrade.getGnAppUpgrade();
        upgradeListener = new UpgradeListener(this);
        // 准备数据
        mPreferences = baseActivity.getSharedPreferences(
                "upgrade_preferences",
                AbsBaseActivity.MODE_PRIVATE);
        // Registers the listener with the component; this has to happen before any check or
        // download runnable is requested from it.
        gnAppUpgrade.initial(upgradeListener, baseActivity, baseActivity.getPackageName());
        gnAppUpgrade.setIncUpgradeEnabled(false);
        tracker = new Tracker(baseActivity);
        promptDialog = DialogFactory.createPromptDialog(baseActivity);
        progressDialog = DialogFactory.createProgressDialog(baseActivity);
        statusHandler = new StatusHandler(baseActivity, this);
        tracker.init();
        this.autoCheck = isAuto;
    }

    public void setStatus(Status s) {
        status = s;
    }

    public static void resetFuture() {
        downloadFuture = null;
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "set future is null");
    }

    public boolean isAutoMode() {
        return isAuto;
    }

    public void setAutoMode(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public UpgradeCallback getCallback() {
        return callback;
    }

    public void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns null when the runnable is null or the executor is shut down. A null return here also
     * leaves downloadFuture null.
     */
    public Future<?> submitTask(Runnable runnable) {
        Future<?> future = null;
        if (runnable == null) {
            LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "Warning: runnable is null");
        } else if (executor == null || executor.isShutdown()) {
            LogUtil.d("AppUpgradeManager",LogUtil.getThreadName() + "Warning: mExectorService is null");
        } else {
            LogUtil.d("AppUpgradeManager",LogUtil.getThreadName() + "Runnable.hashCode:(" + runnable.hashCode() + ")");
            future = executor.submit(runnable);
        }
        return future;
    }

    public boolean isForceMode() {
        // The local flag wins when set; otherwise the component decides.
        return forceMode ? true : gnAppUpgrade.isForceMode();
    }

    public void onDestroy() {
        try {
            LogUtil.d("AppUpgradeManager", LogUtil.getThreadName());
            // Any exception is logged and swallowed, so the constructor keeps going.
            FactoryAppUpgrade.destoryGnAppUpgrade();
        } catch (Exception e) {
            LogUtil.e("AppUpgradeManager", LogUtil.getThreadName() + e);
        }
    }

    /**
     * 获取最新版本号
     */
    public String getNewVersion() {
        // Stays "" when the component throws. needUpgrade then compares "" with the stored
        // version.
        String newVerion = "";
        try {
            newVerion = gnAppUpgrade.getNewVersionNum();
        } catch (Exception e) {
            // 获取失败时返回空字符串
        }
        return newVerion;
    }

    /**
     * 保存最新状态到本地
     */
    public void saveVersionState(Boolean donotShow, String versionName) {
        // versionName is only logged; the version actually stored comes from getNewVersion.
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "isShow:" + donotShow + ",versionName:"
                + versionName);
        // Three separate synchronous commits. The timestamp saved under check_upgrade_interval is
        // what needUpgrade later reads as the last check time.
        mPreferences.edit().putBoolean("upgrade_do_not_show_this_version", donotShow).commit();
        mPreferences.edit().putString("upgrade_last_version", getNewVersion()).commit();
        mPreferences.edit().putLong("check_upgrade_interval",
                new Date().getTime()).commit();
    }

    public boolean isShowEnabled() {
        // True when nothing has been saved yet, so prompts show by default.
        return mPreferences.getBoolean("upgrade_do_not_show_this_version", true);
    }

    /**
     * 判断是否还需要升级：1)时间点到 2)已经检查了的版本不再需要提示；需要提示非本地maven_version
     */
    public boolean needUpgrade() {
        String maven_version = mPreferences.getString("upgrade_last_version", "");
        boolean isShow = mPreferences.getBoolean("upgrade_do_not_show_this_version", true);
        // The flag is reconsidered only when it is off; once the interval passed to
        // isIntervalReached (14) is reached, it is reset to true and the clock restarts.
        if (isShow == false) {
            long lastCheckTime = mPreferences.getLong("check_upgrade_interval", 0l);
            if (CommonUtil.isIntervalReached(new Date().getTime(), lastCheckTime,
                    14L)) {
                LogUtil.d("AppUpgradeManager", LogUtil.getThreadName()
                        + "达到升级检查时间点,更新本地isShow和check_upgrade_interval数据，并重新获取isShow");
                mPreferences.edit().putBoolean("upgrade_do_not_show_this_version", true)
                        .commit();
                mPreferences.edit()
                        .putLong("check_upgrade_interval", new Date().getTime()).commit();

                // Re-reads the value just committed, so isShow becomes true on this path.
                isShow = mPreferences.getBoolean("upgrade_do_not_show_this_version", true);
            } else {
                LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "未达到升级检查时间点");
            }
        }

        String maven_version_new = getNewVersion();
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "isShow:" + isShow + ",LAST version:"
                + maven_version + ",NEW Version:" + maven_version_new);
        // A different version always prompts. For example, with "1.2" stored and the flag off, a
        // new "1.2" returns false but "1.3" returns true.
        if (!maven_version.equals(maven_version_new)) {
            // 最新版本不同于上次已经检查过的版本
            return true;
        } else {
            return isShow;
        }
    }

    /**
     * Synchronized so two callers cannot both see PENDING and start two checks.
     */
    public synchronized void checkUpgrade(boolean isAuto) {
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "isAuto:" + isAuto
                + ",mStatus:" + status);

        // A download still in progress ends the call here, whatever the status is.
        if (isDownloadRunning(isAuto)) {
            return;
        }
        switch (status) {
            case PENDING:
                status = Status.CHECKING;
                setAutoMode(isAuto);
                // 选择：调用框架检查未更新
                submitTask(gnAppUpgrade.checkApkVersion(isAuto, false));
                // On the single-thread executor, CheckTask runs only after the component's check
                // runnable has returned.
                submitTask(new CheckTask(this));
                statusHandler.onCheckStarted(this);
                break;
            case CHECKING:
                LogUtil.d("AppUpgradeManager", LogUtil.getThreadName()
                        + "Cannot execute task: the task is already running.");
                // The same code 12 is also sent for FINISHED and from isDownloadRunning.
                // DOWNLOADING sends 13.
                sendStatus(12);
                break;
            case DOWNLOADING:
                LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "DOWNLOADING");
                sendStatus(13);
                break;
            case DOWNLOAD_COMPLETE:
                LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "DOWNLOAD_COMPLETE");
                // This case only returns to PENDING without starting a check, so a second call is
                // needed to check again. INSTALLING falls to default and does nothing.
                setStatus(Status.PENDING);
                break;
            case FINISHED:
                LogUtil.d("AppUpgradeManager", LogUtil.getThreadName()
                        + "Cannot execute task: the task has already been executed ");
                sendStatus(12);
                break;
            default:
                break;
        }
    }

    /**
     * 点击升级：下载apk
     */
    protected synchronized void startDownloadApk() {
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "mStatus:" + status);
        // Queued first, so it runs before the download. The dialog is reset to 0 of 100 and the
        // status set before the download is submitted.
        submitTask(new DownloadStartTask(this));
        updateProgress(100,0);
        status = Status.DOWNLOADING;
        // 启动下载
        downloadFuture = submitTask(gnAppUpgrade.downLoadApk());

        // 显示进度
        submitTask(new ProgressTask(this));
        submitTask(new CheckTask(this));
    }

    /**
     * 准备下载apk 确定本地存放路径 开始下载
     *
     * @param progressDialog 显示提示信息的对话框
     */
    protected synchronized void downloadApk(ProgressDialog progressDialog) {
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName());
        String localApkPath = "";
        // 获取存放路径
        try {
            // If this throws, the path stays "" and the isNull branch below reports the error.
            localApkPath = Utils.getDownloadFilePath(mActivity,
                    mActivity.getPackageName(), gnAppUpgrade.getNewVersionNum(),false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "下载apk存放地址：" + localApkPath);
        // 路径为空
        if (CommonUtil.isNull(localApkPath)) {
            progressDialog.setMessage(mActivity.getString(R.string.pay_local_apk_path_error));
            // Runs on its own thread, not the executor, so it is not queued behind pending upgrade
            // tasks.
            new Thread( new DialogTask(this,progressDialog)).start();
            return;
        }
        CommonUtil.downloadFile(mActivity, localApkPath, gnAppUpgrade,1000, progressDialog);
    }

    private boolean isDownloadRunning(boolean isAuto ) {
        boolean isRunning = false;
        // Copies the volatile field once, so every check below uses the same Future.
        final Future<?> f = this.downloadFuture;
        if (f != null) {
            // Running means neither done nor cancelled. Only a manual check sends code 12;
            // automatic checks stay silent.
            if( !f.isDone() && !f.isCancelled()){
                isRunning = true;
                if (!isAuto) {
                    sendStatus(12);
                }

                LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() 
                        +"future.isCancelled():"+f.isCancelled()
                        +"future.isDone():"+f.isDone());
            }
        } else {
            // A null Future counts as not running.
            LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "Download future is null");
        }
        return isRunning;
    }

    protected void sendStatus(int state) {
        // Does nothing when no handler exists.
        if (statusHandler != null) {
            statusHandler.sendEmptyMessage(state);
        }
    }

    /**
     * 更新进度条
     * 
     * @param total 最大进度
     * @param progress 当前进度
     */
    public void updateProgress(int total, int progress) {
        try {
            // Skips the update when the dialog is missing or the activity is finishing; any
            // exception is logged and dropped. Max is set before progress.
            if (progressDialog != null && !mActivity.isFinishing()) {
                LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "---------------updateProgressDialog");
                progressDialog.setMax(total);
                progressDialog.setProgress(progress);
            }
        } catch (Exception e) {
            LogUtil.e("AppUpgradeManager", LogUtil.getThreadName() + e);
        }
    }
}
