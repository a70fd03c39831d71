/*
 * Sets up process-wide services when the app starts: it keeps the application context in a static
 * field, installs leak watching and configures crash reporting, then starts the speech and share
 * SDKs. getRefWatcher later reads the watcher that onCreate stored.
 */
package com.sylelin.microexpress;

import android.app.Application;
import android.content.Context;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.sylelin.microexpress.api.MicroExpressApi;
import com.sylelin.microexpress.utils.Utils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;

public class MicroexpressApp extends Application {
    /**
     * Static and null until onCreate runs, so other classes can read it without being handed a
     * Context.
     */
    public static Context mAppContext;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化全局的Context
        mAppContext = getApplicationContext();
        // LeakCanary
        refWatcher = setupLeakCanary();
        // Bugly异常崩溃日志收集
        Context context = getApplicationContext();
        // 获取当前Bundle ID
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = Utils.getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process uploads. With package com.sylelin.microexpress, a process named
        // com.sylelin.microexpress:remote gives false, and a null process name also counts as the
        // main process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, MicroExpressApi.BUGLY_APPID, true, strategy);
        // 设置你申请的应用appid
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.xunfei_appid));
        // 关闭语音云SDK日志打印
        Setting.setShowLog(false);
        // 在application中初始化
        UMShareAPI.get(this);
        // 打开调试
        Config.DEBUG = true;
    }

    /**
     * LeakCanary
     *
     * @return
     */
    private RefWatcher setupLeakCanary() {
        // The LeakCanary analysis process gets a disabled watcher, so leaks are not watched inside
        // that process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return RefWatcher.DISABLED;
        }
        return LeakCanary.install(this);
    }

    /**
     * Casts the application context, so it throws ClassCastException if the running Application is
     * not a MicroexpressApp.
     */
    public static RefWatcher getRefWatcher(Context context) {
        MicroexpressApp application = (MicroexpressApp) context.getApplicationContext();
        return application.refWatcher;
    }

}
