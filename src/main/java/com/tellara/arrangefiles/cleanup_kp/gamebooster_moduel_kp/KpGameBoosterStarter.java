package com.tellara.arrangefiles.cleanup_kp.gamebooster_moduel_kp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Entry of the game booster from the tools tab. The saved games live in games.txt as a
 * serialized list of "package@GAME" entries; KpAppListActivityGame appends to it and
 * KpGameBoostMessage boosts and launches one of them.
 */
public final class KpGameBoosterStarter {

    static final String GAMES_FILEkp = "games.txt";

    private KpGameBoosterStarter() {
    }

    /**
     * Shows the saved games to boost, with a button to add more; with none saved it goes
     * straight to adding games.
     */
    public static void openkp(final Activity activity) {
        ensureGamesFilekp(activity);
        final ArrayList<String> games = readGameskp(activity);
        if (games.isEmpty()) {
            openAddGameskp(activity, games);
            return;
        }
        PackageManager pm = activity.getPackageManager();
        String[] labels = new String[games.size()];
        for (int i = 0; i < games.size(); i++) {
            try {
                labels[i] = "" + pm.getApplicationLabel(pm.getApplicationInfo(games.get(i), 0));
            } catch (PackageManager.NameNotFoundException e) {
                labels[i] = games.get(i);
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("Game Booster")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, KpGameBoostMessage.class).putExtra("PKG", games.get(which)));
                    }
                })
                .setNeutralButton("Add games", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAddGameskp(activity, games);
                    }
                })
                .show();
    }

    /**
     * Offers the launchable user apps that are not saved as games yet.
     */
    private static void openAddGameskp(Activity activity, ArrayList<String> games) {
        PackageManager pm = activity.getPackageManager();
        KpGlobalData.nongameAppskp.clear();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(activity.getPackageName())
                    || games.contains(info.packageName) || pm.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            KpGlobalData.nongameAppskp.add(info.packageName);
        }
        activity.startActivity(new Intent(activity, KpAppListActivityGame.class));
    }

    /**
     * KpAppListActivityGame only appends to an existing list, so an empty one is written first.
     */
    private static void ensureGamesFilekp(Activity activity) {
        File file = activity.getFileStreamPath(GAMES_FILEkp);
        if (file.exists()) {
            return;
        }
        try (ObjectOutputStream oos = new ObjectOutputStream(activity.openFileOutput(GAMES_FILEkp, 0))) {
            oos.writeObject(new ArrayList<String>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package names of the saved games, in the order they were added.
     */
    static ArrayList<String> readGameskp(Activity activity) {
        ArrayList<String> games = new ArrayList<>();
        try (FileInputStream fis = activity.openFileInput(GAMES_FILEkp);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            for (Object entry : (ArrayList<?>) ois.readObject()) {
                String pkg = String.valueOf(entry).split("@")[0];
                if (!games.contains(pkg)) {
                    games.add(pkg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return games;
    }
}
