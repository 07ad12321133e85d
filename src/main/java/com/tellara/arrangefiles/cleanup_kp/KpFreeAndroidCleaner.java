/*
 * Application subclass that keeps a static reference to itself at startup, installs MultiDex and
 * logs memory-trim callbacks through KpUtil. It also has a crash routine that turns a Throwable's
 * stack trace into text, writes it with a timestamp to a crash log and ends the process.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class KpFreeAndroidCleaner extends MultiDexApplication {

    public static final String TAGkp = "KpFreeAndroidCleaner";
    private static KpFreeAndroidCleaner mInstance;


    @Override
    public void onCreate() {

        super.onCreate();

        mInstance = this;
        MultiDex.install(getApplicationContext());
    }


    public void trackEventgoglkp(String category, String action, String label) {

    }

    /**
     * The stack trace is rendered into a string first so it can go to CRASH2.txt twice, once plain
     * and once under a tag with a timestamp.
     */
    private void handleUncaughtException(Thread thread, Throwable e)
    {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        e.printStackTrace();
        String timeStamp = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").format(Calendar.getInstance().getTime());
        KpUtil.appendLog(result.toString(), "CRASH2.txt");


        KpUtil.appendLogcleanupmaster("<<<<<<<CRASH>>>>>>",timeStamp+ " " +result.toString(),"CRASH2.txt");

        // Ends the process with status 0 once both log writes are done.
        System.exit(0);
        Intent goMain = new Intent(this, KpDocumentsActivity.class);
        goMain.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        goMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goMain);
    }


    public void onTrimMemory(int level) {

        super.onTrimMemory(level);
        // Levels below TRIM_MEMORY_UI_HIDDEN (20) are the running-while-visible states, tested
        // from most to least severe so each level lands in the highest bracket it reaches; for
        // example, level 10 is not at least 15 but is at least 10, so it is logged as RUNNING_LOW.
        if (level < TRIM_MEMORY_UI_HIDDEN) {

            if (level >= TRIM_MEMORY_RUNNING_CRITICAL) {
                KpUtil.appendLogcleanupmaster(TAGkp, "!!!!!!!!!!!!!!!!onTrimMemory() TRIM_MEMORY_RUNNING_CRITICAL"+ level , "");
            } else if (level >= TRIM_MEMORY_RUNNING_LOW) {
                KpUtil.appendLogcleanupmaster(TAGkp, "!!!!!!!!!!!!!!!!onTrimMemory() TRIM_MEMORY_RUNNING_LOW"+ level , "");
            } else if (level >= TRIM_MEMORY_RUNNING_MODERATE) {
                KpUtil.appendLogcleanupmaster(TAGkp, "!!!!!!!!!!!!!!!!onTrimMemory() TRIM_MEMORY_RUNNING_MODERATE"+ level , "");
            }

        } else if (level >= TRIM_MEMORY_COMPLETE) {
            KpUtil.appendLogcleanupmaster(TAGkp, "!!!!!!!!!!!!!!!!onTrimMemory() TRIM_MEMORY_COMPLETE"+ level , "");
        } else if (level >= TRIM_MEMORY_MODERATE) {
            KpUtil.appendLogcleanupmaster(TAGkp, "!!!!!!!!!!!!!!!!onTrimMemory() TRIM_MEMORY_MODERATE"+ level , "");
        }
        // Runs on every call, so a level that matched a bracket is logged twice.
        KpUtil.appendLogcleanupmaster(TAGkp, "!!!!!!!!!!!!!!!!onTrimMemory() with level=" + level,"");
        return;
    }





}
