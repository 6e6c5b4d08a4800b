/*
 * Checks for signs that the device is rooted: test-keys in the build tags, a Superuser.apk file,
 * or a shell command that can locate su. The checks run in that order and stop at the first hit.
 * isRootedCalled records that a check has been made.
 */
package com.galvoro.app.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * App的工具包
 */
public class AppUtil {
    public static boolean isRootedCalled = false;

    /**
     * 判断Android手机是否Root
     */
    public static boolean isRooted() {
        isRootedCalled = true;

        if (Build.TAGS != null && Build.TAGS.contains("test-keys"))
            return true;

        try {
            if (new File("/system/app/Superuser.apk").exists())
                return true;
        } catch (Exception e) { }

        // Each command counts as found when it prints any line; a missing binary throws and reads
        // as false, so the next form is tried.
        if (canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su")
                || canExecuteCommand("which su")
                || canExecuteCommand("busybox which su"))
            return true;

        return false;
    }

    /**
     * 检测在命令行能否执行command
     */
    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;

        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();

            if (line != null) executedSuccesfully = true;
            else executedSuccesfully = false;
        } catch (Exception e) {
            executedSuccesfully = false;
        } finally {
            // destroy in finally ends the child process on both success and failure.
            if (process != null) process.destroy();
        }

        return executedSuccesfully;
    }
}
