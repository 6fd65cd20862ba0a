/*
 * On construction, installs itself as the default uncaught-exception handler and remembers the
 * previous one. On a crash, it passes the exception to that previous handler and swallows any
 * Exception it throws. It then waits two seconds and kills its own process.
 */
package com.draralia.module.common.system_application_module;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // With no previous handler, or if that handler throws, the finally block still waits
            // and kills the process.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
        } finally {
            try {
                Thread.sleep(2000); // 稍微休息2秒
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
